// Stand-in for the Play services maps internal info-window callback that the tree's maps.zzf extends.
package com.google.android.gms.maps.internal;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zzx;

public abstract class zzh {

    public zzh() {
    }

    public abstract IObjectWrapper zzb(zzx marker);

    public abstract IObjectWrapper zzc(zzx marker);
}
