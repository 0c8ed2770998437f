/*
 * Identifies the product a review page is about: ids, title, URL, picture and config SKU.
 */
package com.oblaren.reseller.pdp.data.rate;

public class RateProduct {
    public String itemId;
    public String skuId;
    public String itemTitle;
    public String itemUrl;
    public String itemPic;
    public String configSku;
}
