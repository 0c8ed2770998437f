package com.oblaren.reseller.location.service.response;

import androidx.annotation.Keep;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Coordinates of a location tree address. Kept from shrinking so field names stay matchable to
 * the response. getData always returns null; values are read through the getters.
 */
@Keep
public class GetGeoLocationResponse extends BaseOutDo {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public Object getData() {
        return null;
    }
}
