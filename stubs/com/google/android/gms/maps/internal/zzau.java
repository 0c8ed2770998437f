// Stand-in for the Play services maps internal marker-drag callback that the tree's maps.zzb extends.
package com.google.android.gms.maps.internal;

import com.google.android.gms.internal.maps.zzx;

public abstract class zzau {

    public zzau() {
    }

    public abstract void zzb(zzx marker);

    public abstract void zzc(zzx marker);

    public abstract void zzd(zzx marker);
}
