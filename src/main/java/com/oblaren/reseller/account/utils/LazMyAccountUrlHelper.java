/*
 * Looks up a country's full site host or bare host name in the tables of LazMyAccountUrlConst, and
 * a country with no entry yields null.
 */
package com.oblaren.reseller.account.utils;

import androidx.annotation.NonNull;

import com.zalnotra.android.i18n.Country;

public final class LazMyAccountUrlHelper {

    private LazMyAccountUrlHelper() {

    }

    public static String getUrlHost(@NonNull final Country country) {
        return LazMyAccountUrlConst.BASE_URL_MAPPING.get(country);
    }

    public static String getHostName(@NonNull final Country country) {
        return LazMyAccountUrlConst.BASE_HOST_MAPPING.get(country);
    }
}
