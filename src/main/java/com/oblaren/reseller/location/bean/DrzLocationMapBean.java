/*
 * Provider-neutral state for the place picker map: coordinates, zoom, enable flag, marker title
 * and source tag. onThemeUpdate and updateCameraView are empty hooks that the Google and Huawei
 * subclasses fill in. setLatLng stores a point and refreshes, and setEnable picks a zoom and
 * reapplies the theme.
 */
package com.oblaren.reseller.location.bean;

import android.content.Context;

import com.oblaren.reseller.location.utils.DrzMapUtils;
import com.oblaren.reseller.location.utils.MapUtils;
import com.zalnotra.android.utils.LLog;

public class DrzLocationMapBean {
    protected float latitude;
    protected float longitude;
    protected boolean isMapTouches;
    protected boolean isZoom;
    protected float zoom;
    protected boolean enable;
    protected boolean isAutoFocus;
    protected String markerTitle;
    protected String from;
    protected Context context;

    public DrzLocationMapBean(Context context){
        this.context = context;
        isMapTouches = true;
        isZoom = true;
        isAutoFocus = false;
    }

    public void setZoom(float zoom){
        isZoom = true;
        this.zoom = zoom;
    }

    /**
     * Longitude comes first in the argument list. The refresh moves the camera only when auto
     * focus is on.
     */
    public void setLatLng(float lon, float lat, String markerTitle){
        this.longitude = lon;
        this.latitude = lat;
        this.markerTitle = markerTitle;
        refresh();
    }

    public void setEnable(boolean enable){
        this.enable = enable;
        // Enabling uses the fixed default zoom. Disabling uses a context-based default and leaves
        // the zoom unchanged if the context is null or the lookup throws.
        if(enable){
            setZoom(DrzMapUtils.MAP_ZOOM_DEFAULT);
        }else{
            defaultZoomValue(context);
        }
        onThemeUpdate() ;
    }

    public void refresh(){
        onThemeUpdate();
        if(isAutoFocus) updateCameraView();
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setAutoFocus(boolean status){
        isAutoFocus = status;
    }

    public String getMarkerTitle(){
        return markerTitle;
    }

    protected void onThemeUpdate() {
    }

    protected void updateCameraView() {
    }

    public boolean onCameraChange(int position){
        return zoomAreaAllow(position);
    }

    /**
     * zooming for place picker is allowed only in the given range
     */
    public boolean zoomAreaAllow(int position){
        // The result is false whenever the bean is disabled, whatever the position.
        return  enable && DrzMapUtils.MAP_ZOOM_MIN <= position && position <= DrzMapUtils.MAP_ZOOM_MAX;
    }


    public void defaultZoomValue(Context context) {
        if (context == null)
            return;

        try {
            setZoom(MapUtils.getDefaultZoomValue(context));
        } catch (Exception e) {
            LLog.e("DrzLocationMap", "", e);
        }
    }

}
