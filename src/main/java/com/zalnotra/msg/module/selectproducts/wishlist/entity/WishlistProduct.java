/*
 * Wishlist product entity that adds no fields of its own and passes every constructor argument
 * straight to BaseProduct, so wishlist screens can carry a distinct Serializable product type.
 */
package com.zalnotra.msg.module.selectproducts.wishlist.entity;

import com.zalnotra.msg.module.selectproducts.base.BaseProduct;

import java.io.Serializable;

public class WishlistProduct extends BaseProduct implements Serializable {

    public WishlistProduct() {
    }

    /**
     * The arguments go to BaseProduct in the same order; swapping two String arguments still
     * compiles but stores the values in the wrong fields.
     */
    public WishlistProduct(String pic, String title, String price, String itemId, String skuId, String actionUrl, String discountText, String originalPrice) {
        super(pic, title, price, itemId, skuId, actionUrl, discountText, originalPrice);
    }

    /**
     * Same as the eight-argument form, plus showCheckout, which is forwarded as the ninth
     * BaseProduct argument.
     */
    public WishlistProduct(String pic, String title, String price, String itemId, String skuId, String actionUrl, String discountText, String originalPrice, String showCheckout) {
        super(pic, title, price, itemId, skuId, actionUrl, discountText, originalPrice, showCheckout);
    }
}
