/*
 * MTOP response wrapper whose getData returns the LocationTreeResponseData held in its data field;
 * this class declares no setter for that field.
 */
package com.oblaren.reseller.address.entities;

import com.oblaren.reseller.address.data.LocationTreeResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetLocationTreeResponse extends BaseOutDo {

    private LocationTreeResponseData data;

    @Override
    public LocationTreeResponseData getData() {
        return data;
    }
}
