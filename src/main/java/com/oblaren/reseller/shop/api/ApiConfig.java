/*
 * API name and version strings for the add-to-shop request.
 */
package com.oblaren.reseller.shop.api;

public class ApiConfig {
    public static final String ADD_TO_SHOP = "mtop.oblaren.reseller.shop.sharejoin";
    public static final String ADD_TO_SHOP_VERSION = "1.0";
}
