/*
 * Flat set of public string fields for one card; prices and ids stay strings and are not parsed
 * here.
 */
package com.zalnotra.msg.mtop.model;

import java.io.Serializable;

public class SmartCardModel implements Serializable {
    public String configId;
    public String title;
    public String price;
    public String originalPrice;
    public String discountText;
    public String pic;
    public String itemId;
    public String actionUrl;
    public String skuId;

}
