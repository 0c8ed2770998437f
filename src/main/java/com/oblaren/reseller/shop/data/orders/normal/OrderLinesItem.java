/*
 * Display data for one line of a normal order. Fee, quantity and delivery status are held as
 * strings, not numbers.
 */
package com.oblaren.reseller.shop.data.orders.normal;

import java.io.Serializable;

public class OrderLinesItem implements Serializable {
    public String itemPicUrl;
    public String itemTitle;

    public String unitFee;
    public String quantity;
    public String skuInfo;
    public String deliveryDetailStatus;
}
