/*
 * Google map fragment that hands its GoogleMap to a DrzGoogleMapBean, which then shows locations.
 * Call order matters: setDrzGoogleBean must receive a DrzGoogleMapBean before setMapAsync, because
 * onMapReady ignores the map when no bean is set. Once the map is ready, the bean gets the map,
 * the normal map type and a refresh. setLocation clears the map and passes a user's coordinates
 * and place name to the bean.
 */
package com.oblaren.reseller.location.google;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.location.bean.DrzGoogleMapBean;
import com.oblaren.reseller.location.bean.DrzLocationMapBean;
import com.oblaren.reseller.location.bean.LocalUserMapBean;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

public class DrzGoogleMapFragment extends SupportMapFragment implements OnMapReadyCallback {

    private DrzGoogleMapBean drzGoogleMapBean;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Any other DrzLocationMapBean subtype is ignored, which keeps the previous bean, possibly
     * null.
     */
    public void setDrzGoogleBean(DrzLocationMapBean drzGoogleMapBean) {
        if (drzGoogleMapBean instanceof DrzGoogleMapBean) {
            this.drzGoogleMapBean = (DrzGoogleMapBean) drzGoogleMapBean;
        }
    }

    public void setLocation(LocalUserMapBean userBen) {
        if (drzGoogleMapBean == null) {
            return;
        }
        try {
            // A user without coordinates leaves the map unchanged; getGoogleMap can be null before
            // onMapReady, in which case clear is skipped.
            if (userBen.hasLongNLatitude()) {
                if (drzGoogleMapBean.getGoogleMap() != null) {
                    drzGoogleMapBean.getGoogleMap().clear();
                }
                // The double coordinates are narrowed to float and passed longitude first.
                drzGoogleMapBean.setLatLng((float) userBen.getLongitude(), (float) userBen.getLatitude(), userBen.getLocationName());
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Has no null check, so a bean must be set before this is called; onMapReady calls it only
     * after checking for one.
     */
    public void refresh() {
        drzGoogleMapBean.refresh();
    }


    public void setMapAsync() {
        // Registers this fragment as the callback; onMapReady arrives asynchronously once the map
        // is available.
        getMapAsync(this);
    }


    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        if (drzGoogleMapBean == null) {
            return;
        }
        drzGoogleMapBean.setGoogleMap(googleMap);
        drzGoogleMapBean.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        refresh();
    }

}
