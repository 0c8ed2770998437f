/*
 * Adapts marker drag callbacks to a GoogleMap.OnMarkerDragListener. Each override wraps the
 * incoming zzx in a new Marker and forwards it to the listener's drag start, drag end or
 * in-progress drag method.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

final class zzb extends com.google.android.gms.maps.internal.zzau {
    final GoogleMap.OnMarkerDragListener zza;

    zzb(GoogleMap map, GoogleMap.OnMarkerDragListener listener) {
        super();
        zza = listener;
    }

    /**
     * A new Marker wrapper is built on every call, so each callback hands the listener a distinct
     * Marker object.
     */
    @Override
    public final void zzb(com.google.android.gms.internal.maps.zzx marker) {
        this.zza.onMarkerDragStart(new Marker(marker));
    }

    @Override
    public final void zzc(com.google.android.gms.internal.maps.zzx marker) {
        this.zza.onMarkerDragEnd(new Marker(marker));
    }

    @Override
    public final void zzd(com.google.android.gms.internal.maps.zzx marker) {
        this.zza.onMarkerDrag(new Marker(marker));
    }
}
