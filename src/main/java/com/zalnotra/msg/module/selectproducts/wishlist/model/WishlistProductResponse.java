/*
 * Response wrapper that the MTOP library fills from a wishlist call; getData returns the parsed
 * payload, which is null until data is assigned.
 */
package com.zalnotra.msg.module.selectproducts.wishlist.model;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Wishlist Response
 */

public class WishlistProductResponse extends BaseOutDo {

    public WishlistProductResponseModel data;

    public WishlistProductResponse() {
    }

    @Override
    public WishlistProductResponseModel getData() {
        return data;
    }
}
