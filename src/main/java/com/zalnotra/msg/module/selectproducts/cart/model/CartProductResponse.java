/*
 * Response envelope for cart products; getData returns the public data field typed as
 * CartProductResponseModel.
 */
package com.zalnotra.msg.module.selectproducts.cart.model;

import mtopsdk.mtop.domain.BaseOutDo;

public class CartProductResponse extends BaseOutDo {

    public CartProductResponseModel data;

    @Override
    public CartProductResponseModel getData() {
        return data;
    }
}
