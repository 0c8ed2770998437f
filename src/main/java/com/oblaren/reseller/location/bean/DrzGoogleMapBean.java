/*
 * Binds the location map bean to a Google Maps GoogleMap. The base class holds coordinates, zoom
 * and the enable flag, and this subclass applies them once setGoogleMap supplies a map.
 * setGoogleMap fixes gesture and zoom limits, picks the marker icon and applies the theme, and
 * updateCameraView then draws the marker and moves the camera. Methods that touch the map return
 * early while none is set, but setLocationTurnOn needs the map attached first.
 */
package com.oblaren.reseller.location.bean;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.location.utils.DrzMapUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class DrzGoogleMapBean extends DrzLocationMapBean{
    private GoogleMap googleMap;
    private Marker marker;
    private BitmapDescriptor markersBitmap;

    public DrzGoogleMapBean(Context context){
        super(context);
    }

    public void setMapType(int type){
        if(googleMap == null) return ;
        googleMap.setMapType(type);
    }

    public void setAutoFocus(boolean status){
        isAutoFocus = status;
    }

    public LatLng getLatLng(){
        // A new LatLng is built on each call from the base class's float fields, widened to
        // double.
        return new LatLng(latitude, longitude);
    }

    public String getMarkerTitle(){
        return markerTitle;
    }

    @SuppressLint("MissingPermission")
    public void setLocationTurnOn(){
       // Needs setGoogleMap first. Because the permission lint check is suppressed here, the
       // caller must already hold location permission.
       googleMap.setMyLocationEnabled(true);
    }

    @Override
    public void updateCameraView() {
        if(googleMap == null) return ;
        if(enable){
            // Each call while enabled replaces the previous marker, and the marker field holds the
            // new one.
            if(marker != null) marker.remove();
            marker = googleMap.addMarker(new MarkerOptions().position(getLatLng()).title(getMarkerTitle()).icon(markersBitmap));
        }
        // The instant move centers the map on the point, and the animation then zooms to the
        // stored zoom. For example, after setEnable(true) that zoom is the default value.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(getLatLng()));
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(getLatLng(), zoom));
    }

    public boolean onCameraChange(int position){
        return super.onCameraChange(position);
    }

    protected void onThemeUpdate() {
        if(googleMap == null) return ;
        // An enabled bean gets the normal style and a disabled one gets the silver style.
        // setEnable calls this hook after every change.
        MapStyleOptions mapStyleOptions = enable ? MapStyleOptions.loadRawResourceStyle(context, R.raw.hyperlocal_map_normal_theme) :  //normal theme
                MapStyleOptions.loadRawResourceStyle(context, R.raw.hyperlocal_map_silver_theme); //silver theme
        googleMap.setMapStyle(mapStyleOptions);
    }

    public void setGoogleMap(@NonNull GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.getUiSettings().setScrollGesturesEnabled(false); // prohibit gesture
        // isZoom is true from the constructor and after every setZoom, so pinch zoom normally
        // stays on.
        this.googleMap.getUiSettings().setZoomGesturesEnabled(isZoom);
        this.googleMap.setMinZoomPreference(DrzMapUtils.MAP_ZOOM_MIN); // set the minimum value of the listening scale
        this.googleMap.setMaxZoomPreference(DrzMapUtils.MAP_ZOOM_MAX); //set the maximum value of the listening scale
        // Only the "mart_hp" and "mart_pdp" sources get the grocer pin. setFrom must run before
        // this call for the choice to take effect.
        if (from != null && (from.equals("mart_hp") || from.equals("mart_pdp"))) {
            markersBitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_pinning_mark_grocer);
        } else {
            markersBitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_pinning_mark);
        }
        // The theme is applied immediately so the map reflects the current enable flag.
        onThemeUpdate();
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    public Marker getMarker() {
        return marker;
    }
}
