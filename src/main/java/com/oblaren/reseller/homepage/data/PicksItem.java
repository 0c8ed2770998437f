/*
 * Display strings for one pick: image, discount text, price and small price.
 */
package com.oblaren.reseller.homepage.data;

public class PicksItem {
    public String pickImage;
    public String pickOffText;
    public String pickPrice;
    public String pickPriceSmall;
}
