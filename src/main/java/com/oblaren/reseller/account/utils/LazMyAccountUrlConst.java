/*
 * Holds two per-country lookup tables of site names, filled in static blocks for the same four
 * countries, one with the www prefix and one without. A helper adds a fixed query parameter to a
 * URI builder.
 */
package com.oblaren.reseller.account.utils;

import android.net.Uri;

import com.zalnotra.android.i18n.Country;

import java.util.HashMap;
import java.util.Map;

public final class LazMyAccountUrlConst {

    /**
     * This map is public and mutable, and a country not put here maps to null.
     */
    public static final Map<Country, String> BASE_URL_MAPPING = new HashMap<>();

    private static final String PARAM_YATRA_VOYAGER = "yatra_voyager";

    private static final String PARAM_YATRA_VOYAGER_VALUE = "true";

    public static final Map<Country, String> BASE_HOST_MAPPING = new HashMap<>();

    static {
        BASE_URL_MAPPING.put(Country.NP, "www.oblaren.com.np");
        BASE_URL_MAPPING.put(Country.LK, "www.oblaren.lk");
        BASE_URL_MAPPING.put(Country.PK, "www.oblaren.pk");
        BASE_URL_MAPPING.put(Country.BD, "www.oblaren.com.bd");
    }

    static {
        BASE_HOST_MAPPING.put(Country.NP, "oblaren.com.np");
        BASE_HOST_MAPPING.put(Country.LK, "oblaren.lk");
        BASE_HOST_MAPPING.put(Country.PK, "oblaren.pk");
        BASE_HOST_MAPPING.put(Country.BD, "oblaren.com.bd");
    }

    private LazMyAccountUrlConst() {

    }

    /**
     * Appends yatra_voyager=true to the builder's query. Calling it twice on one builder adds the
     * parameter twice.
     */
    public static void appendExtraParameter(Uri.Builder builder) {
        builder.appendQueryParameter(PARAM_YATRA_VOYAGER, PARAM_YATRA_VOYAGER_VALUE);
    }
}
