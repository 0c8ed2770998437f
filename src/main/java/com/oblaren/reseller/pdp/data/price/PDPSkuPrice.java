/*
 * Per-SKU price line; count and price are both held as strings.
 */
package com.oblaren.reseller.pdp.data.price;

public class PDPSkuPrice {
    public String skuId;
    public String count;
    public String price;
    public String priceText;

}
