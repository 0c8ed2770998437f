/*
 * Carries a user's delivery location: the joined tree name and id, a raw type string, a customer
 * id and coordinates. getLocationType parses the raw type through LocationType.fromId, while
 * getDeliveryLocationType returns the string unchanged. Coordinates stay 0.0 when they are never
 * set, and getData always returns null.
 */
package com.oblaren.reseller.location.service.response;

import androidx.annotation.Keep;

import com.oblaren.reseller.location.bean.HySubAddressBean;
import com.oblaren.reseller.location.bean.LocationType;

import java.util.ArrayList;

import mtopsdk.mtop.domain.BaseOutDo;

@Keep
public class GetDeliveryLocationResponse extends BaseOutDo {
    private String locationTreeAddressName;
    private boolean guest;
    private String type;
    private String locationTreeAddressId;
    private String customerId;
    private double latitude;
    private double longitude;

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    @Override
    public ArrayList<HySubAddressBean> getData() {
        return null;
    }

    public String getLocationTreeAddressName() {
        return locationTreeAddressName;
    }

    public String getLocationTreeAddressId() {
        return locationTreeAddressId;
    }

    public String getDeliveryLocationType() {
        return type;
    }

    public LocationType getLocationType() {
        return LocationType.fromId(type);
    }

    public String getCustomerId() {
        return customerId;
    }

}
