/*
 * Lets an outside map bean drive a Huawei map fragment. The caller hands in the bean with
 * setDrzHuaweiBean, then calls setMapAsync. When the map is ready, onMapReady gives the map to the
 * bean, sets its type and refreshes it. The bean is the only shared state, and setLocation and
 * onMapReady do nothing until it is set.
 */
package com.oblaren.reseller.location.huawei;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.location.bean.DrzHuaweiMapBean;
import com.oblaren.reseller.location.bean.DrzLocationMapBean;
import com.oblaren.reseller.location.bean.LocalUserMapBean;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.huawei.hms.maps.SupportMapFragment;

public class DrzHuaweiMapFragment extends SupportMapFragment implements OnMapReadyCallback {

    private DrzHuaweiMapBean drzHuaweiMapBean;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setDrzHuaweiBean(DrzLocationMapBean drzInternalMapBean){
        // Only a DrzHuaweiMapBean is kept. Any other subtype, or null, leaves the earlier bean in
        // place.
        if(drzInternalMapBean instanceof DrzHuaweiMapBean){
            this.drzHuaweiMapBean = (DrzHuaweiMapBean) drzInternalMapBean;
        }
    }
    public void setLocation(LocalUserMapBean localUserMapBean)
    {
        if(this.drzHuaweiMapBean == null){
            return;
        }
        try {
            if(localUserMapBean.hasLongNLatitude()) {
                // The bean takes longitude first and then latitude, both narrowed to float, which
                // keeps about seven significant digits. Coordinates are passed only when the bean
                // says it has both.
                this.drzHuaweiMapBean.setLatLng((float) localUserMapBean.getLongitude(), (float) localUserMapBean.getLatitude(), localUserMapBean.getLocationName());
            }
        }catch (Exception e)
        {
            // Any exception from the bean is caught here and not rethrown, so the caller sees no
            // failure.
            e.fillInStackTrace();
        }
    }

    public void refresh() {
        this.drzHuaweiMapBean.refresh();
    }

    public void setMapAsync()
    {
        // Registers this fragment as the ready callback, so onMapReady runs once the map exists.
        this.getMapAsync(this);
    }

    @Override
    public void onMapReady(@NonNull HuaweiMap huaweiMap)
    {
        if(this.drzHuaweiMapBean == null){
            return;
        }
        // The map must be set before the type and refresh, because both act on the map the bean
        // holds.
        this.drzHuaweiMapBean.setHuaweiMap(huaweiMap);
        // 1 = normal map type
        this.drzHuaweiMapBean.setMapType(1);
        this.refresh();
    }


}
