/*
 * Page name and SPM strings for the shop. The SPM strings are non-final static fields, so they can
 * be reassigned.
 */
package com.oblaren.reseller.shop.constant;

public class ShopConstant {

    public static final String PAGE_NAME_SHOP = "Page_Shop";

    public static String SPM_AB_SHOP = "a2odre.shop.0.0";
    public static String SPM_AB_SHOP_PRE = "a2odre.shop";
}
