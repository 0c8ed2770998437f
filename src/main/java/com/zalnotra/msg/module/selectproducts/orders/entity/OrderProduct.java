/*
 * Serializable order item type that adds nothing to the base product, so the order response and
 * order list have their own element type; both constructors leave field setup to the base class.
 */
package com.zalnotra.msg.module.selectproducts.orders.entity;

import com.zalnotra.msg.module.selectproducts.base.BaseProduct;

import java.io.Serializable;

public class OrderProduct extends BaseProduct implements Serializable {

    public OrderProduct() {

    }

    public OrderProduct(String pic, String title, String price, String itemId, String skuId, String actionUrl,
                        String discountText, String originalPrice) {
        super(pic, title, price, itemId, skuId, actionUrl, discountText, originalPrice);
    }


}
