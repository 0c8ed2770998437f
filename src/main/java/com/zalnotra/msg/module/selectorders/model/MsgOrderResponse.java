/*
 * Response object for the request; getData returns the public data field as an OrderResponseModel.
 */
package com.zalnotra.msg.module.selectorders.model;

import mtopsdk.mtop.domain.BaseOutDo;

public class MsgOrderResponse extends BaseOutDo{

    public OrderResponseModel data;

    @Override
    public OrderResponseModel getData() {
        return data;
    }
}
