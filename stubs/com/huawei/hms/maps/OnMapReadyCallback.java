// Stand-in for HMS maps: told when the map is ready.
package com.huawei.hms.maps;

import androidx.annotation.NonNull;

public interface OnMapReadyCallback {
    void onMapReady(@NonNull HuaweiMap googleMap);
}
