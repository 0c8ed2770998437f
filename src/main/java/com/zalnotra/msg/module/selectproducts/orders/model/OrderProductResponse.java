/*
 * Typed response for the order products request, whose getData returns the public data field as
 * the order list model.
 */
package com.zalnotra.msg.module.selectproducts.orders.model;

import mtopsdk.mtop.domain.BaseOutDo;

public class OrderProductResponse extends BaseOutDo {

    public OrderProductResponseModel data;

    @Override
    public OrderProductResponseModel getData() {
        return data;
    }

}
