// Stand-in for the Play services maps internal marker delegate: holds one marker's state.
package com.google.android.gms.internal.maps;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class zzx {
    public LatLng position;
    public String title;
    public BitmapDescriptor icon;
    public boolean visible = true;
    public List<zzx> map;
}
