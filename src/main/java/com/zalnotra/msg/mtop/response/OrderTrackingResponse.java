/*
 * Holds the public data field and returns it as OrderTrackingModel by overriding BaseOutDo's
 * getData.
 */
package com.zalnotra.msg.mtop.response;

import com.zalnotra.msg.mtop.model.OrderTrackingModel;

import mtopsdk.mtop.domain.BaseOutDo;

public class OrderTrackingResponse extends BaseOutDo {

    public OrderTrackingModel data;

    @Override
    public OrderTrackingModel getData() {
        return data;
    }

}
