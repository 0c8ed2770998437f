package com.zalnotra.android.utils;

/**
 * Configuration of third-party domains, SPM values, etc.
 *
 */
public class ConfigHelper {

    /**
     * Public mutable flag; it starts false until some caller assigns it.
     */
    public static boolean isEnableShopConfigCheck;
    public static final String SPMA = "a2a0e";
    public static final String URL_MESSAGE = "oblaren://pk/inbox";
    public static final String URL_CART = "oblaren://pk/cart";

    // third-party navigation is disabled, so no url counts as a different domain
    public static boolean isDifferentDomain(String url) {
        return false;
    }
}
