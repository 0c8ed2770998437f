/*
 * Adapts info-window requests to a GoogleMap.InfoWindowAdapter. zzb asks the adapter for a whole
 * window and zzc for its contents only. Each wraps the zzx in a new Marker and returns the
 * adapter's result inside an ObjectWrapper.
 */
package com.google.android.gms.maps;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.Marker;

final class zzf extends com.google.android.gms.maps.internal.zzh {
    final GoogleMap.InfoWindowAdapter zza;

    zzf(GoogleMap map, GoogleMap.InfoWindowAdapter adapter) {
        super();
        zza = adapter;
    }

    @Override
    public final IObjectWrapper zzb(com.google.android.gms.internal.maps.zzx marker) {
        return ObjectWrapper.wrap(zza.getInfoWindow(new Marker(marker)));
    }

    @Override
    public final IObjectWrapper zzc(com.google.android.gms.internal.maps.zzx marker) {
        return ObjectWrapper.wrap(zza.getInfoContents(new Marker(marker)));
    }
}
