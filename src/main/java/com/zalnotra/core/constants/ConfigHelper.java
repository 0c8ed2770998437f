/*
 * Fixed flags: both feature checks always return false, and the URL scheme and HTTPS default are
 * compile-time constants.
 */
package com.zalnotra.core.constants;

/**
 * Simple helper class with static feature flags.
 */
public class ConfigHelper {

    public static final String APP_SCHEME = "oblaren";
    public static final boolean DEFAULT_HTTPS_PROTOCOL = true;

    public static boolean isStoreCreditEnabled() {
        return false;
    }

    public static boolean isBundlesEnabled() {
        return false;
    }

}
