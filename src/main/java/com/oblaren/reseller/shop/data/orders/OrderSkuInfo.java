/*
 * Display data for one SKU line of a pre-order, with price and quantity held as strings.
 */
package com.oblaren.reseller.shop.data.orders;

import java.io.Serializable;

public class OrderSkuInfo implements Serializable {
    public String skuPic;
    public String skuTitle;
    public String skuTotalPriceText;
    public String quantity;
}
