/*
 * Represents one order item as a standalone product that also carries its order's id and title, so
 * a flat list of items can still tell which order each came from.
 */
package com.zalnotra.msg.module.selectproducts.orders.entity;

import com.zalnotra.msg.module.selectproducts.base.BaseProduct;

public class OrderMappedProduct extends OrderProduct {

    public String orderId;
    public String orderTitle;

    public OrderMappedProduct(String orderId, String orderTitle, BaseProduct orderProduct) {
        this.orderId = orderId;
        this.orderTitle = orderTitle;

        // Copies eight product fields from the given product; base fields not listed here keep
        // their defaults, and a null product fails here.
        skuId = orderProduct.skuId;
        actionUrl = orderProduct.actionUrl;
        itemId = orderProduct.itemId;
        pic = orderProduct.pic;
        price = orderProduct.price;
        title = orderProduct.title;
        discountText = orderProduct.discountText;
        originalPrice = orderProduct.originalPrice;
    }
}
