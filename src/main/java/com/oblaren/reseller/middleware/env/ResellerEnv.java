/*
 * Integer codes for the three environments, compared against readEnv and getLocalEnv.
 */
package com.oblaren.reseller.middleware.env;

public class ResellerEnv {
    public static final int ENV_RELEASE = 0;

    public static final int ENV_PRE = 1;

    public static final int ENV_DAILY = 2;
}
