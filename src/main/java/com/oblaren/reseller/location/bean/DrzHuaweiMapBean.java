/*
 * Binds the location map bean to an HMS HuaweiMap, mirroring the Google variant. setHuaweiMap
 * applies gesture and zoom limits, picks the marker icon and applies the theme. updateCameraView
 * replaces the marker and moves the camera. Map-touching methods return early without a map,
 * except setLocationTurnOn, which needs one attached.
 */
package com.oblaren.reseller.location.bean;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.location.utils.DrzMapUtils;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.BitmapDescriptor;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MapStyleOptions;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;

public class DrzHuaweiMapBean extends DrzLocationMapBean{
    private HuaweiMap huaweiMap;
    private Marker marker;
    private BitmapDescriptor markersBitmap;

    public DrzHuaweiMapBean(Context context){
        super(context);
    }

    public void setMapType(int type){
        if(huaweiMap == null) return ;
        huaweiMap.setMapType(type);
    }

    public void setAutoFocus(boolean status){
        isAutoFocus = status;
    }

    public LatLng getLatLng(){
        // The base class's float coordinates are widened into a new HMS LatLng on each call.
        return new LatLng(latitude, longitude);
    }

    public String getMarkerTitle(){
        return markerTitle;
    }

    public void updateCameraView() {
        if(huaweiMap == null) return ;
        if(enable){
            // Each call while enabled replaces the previous marker, and the marker field holds the
            // new one.
            if(marker != null) marker.remove();
            marker = huaweiMap.addMarker(new MarkerOptions().position(getLatLng()).title(getMarkerTitle()).icon(markersBitmap));
        }
        // The map is centered instantly, then the camera animates to the same point at the stored
        // zoom.
        huaweiMap.moveCamera(CameraUpdateFactory.newLatLng(getLatLng()));
        huaweiMap.animateCamera(CameraUpdateFactory.newLatLngZoom(getLatLng(), zoom));
    }

    @SuppressLint("MissingPermission")
    public void setLocationTurnOn(){
        // The permission lint check is suppressed, so location permission must already be granted
        // before this call.
        huaweiMap.setMyLocationEnabled(true);
    }

    protected void onThemeUpdate() {
        if(huaweiMap == null) return ;
        // The enable flag picks the style: normal when enabled, silver when disabled.
        MapStyleOptions mapStyleOptions = enable ? MapStyleOptions.loadRawResourceStyle(context, R.raw.hyperlocal_map_normal_theme) :
                MapStyleOptions.loadRawResourceStyle(context, R.raw.hyperlocal_map_silver_theme);
        huaweiMap.setMapStyle(mapStyleOptions);
    }

    public void setHuaweiMap(@NonNull HuaweiMap huaweiMap) {
        this.huaweiMap = huaweiMap;
        this.huaweiMap.getUiSettings().setScrollGesturesEnabled(false); // prohibit gesture
        // isZoom stays true unless something clears it, since the constructor and setZoom both set
        // it.
        this.huaweiMap.getUiSettings().setZoomGesturesEnabled(isZoom);
        this.huaweiMap.setMinZoomPreference(DrzMapUtils.MAP_ZOOM_MIN); // set the minimum value of the listening scale
        this.huaweiMap.setMaxZoomPreference(DrzMapUtils.MAP_ZOOM_MAX); //set the maximum value of the listening scale
        // Mart sources get the grocer pin, and every other source, including null, gets the
        // Huawei-specific pin.
        if (from != null && (from.equals("mart_hp") || from.equals("mart_pdp"))) {
            markersBitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_pinning_mark_grocer);
        } else {
            markersBitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_pinning_mark_hw);
        }
        onThemeUpdate();
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public HuaweiMap getHuaweiMap() {
        return huaweiMap;
    }

    public Marker getMarker() {
        return marker;
    }
}
