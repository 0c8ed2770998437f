/*
 * Holds the public data field and returns it as OrderSmartCardModel by overriding BaseOutDo's
 * getData.
 */
package com.zalnotra.msg.mtop.response;

import com.zalnotra.msg.mtop.model.OrderSmartCardModel;

import mtopsdk.mtop.domain.BaseOutDo;

public class OrderSmartCardResponse extends BaseOutDo {

    public OrderSmartCardModel data;

    @Override
    public OrderSmartCardModel getData() {
        return data;
    }

}
