/*
 * Response for the delivery-location update call; it declares no fields and getData returns null.
 */
package com.oblaren.reseller.location.service.response;

import mtopsdk.mtop.domain.BaseOutDo;

public class UpdateDeliveryLocationResponse extends BaseOutDo {
    @Override
    public Object getData() {
        return null;
    }
}
