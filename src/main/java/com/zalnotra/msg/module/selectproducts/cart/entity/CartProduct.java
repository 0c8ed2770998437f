/*
 * Cart item type with no fields of its own: both constructors forward every argument unchanged to
 * BaseProduct, and Serializable lets instances be serialized.
 */
package com.zalnotra.msg.module.selectproducts.cart.entity;

import com.zalnotra.msg.module.selectproducts.base.BaseProduct;

import java.io.Serializable;

public class CartProduct extends BaseProduct implements Serializable {

    public CartProduct() {
        super();
    }

    public CartProduct(String pic, String title, String price, String itemId, String skuId, String actionUrl, String discountText, String originalPrice) {
        super(pic, title, price, itemId, skuId, actionUrl, discountText, originalPrice);
    }
}
