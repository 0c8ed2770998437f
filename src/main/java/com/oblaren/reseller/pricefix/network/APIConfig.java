/*
 * Fixed API name and version used for the price-fix request.
 */
package com.oblaren.reseller.pricefix.network;

public class APIConfig {
    public static final String PRICE_FIX_API = "mtop.reseller.app.pdp.price.service";
    public static final String PRICE_FIX_API_VERSION = "1.0";
}
