/*
 * Static helpers about countries and languages. useDefaultEnglish is the only method whose result
 * depends on its argument. Each language getter and each venture check returns a fixed value
 * whatever it is given.
 */
package com.zalnotra.core.utils;

import androidx.annotation.NonNull;

import com.zalnotra.core.constants.CountryCodes;
import com.zalnotra.core.service.shop.ShopService;

public final class ShopServiceUtil {

    private ShopServiceUtil() {

    }

    /**
     * @param countryCode The country code in {@link CountryCodes} formats.
     *
     * @return {@code false} for Bangladesh ("BD"), {@code true} otherwise
     */
    public static boolean useDefaultEnglish(final String countryCode) {
        // Calls equals on the argument, so a null country code throws NullPointerException. The
        // comparison is case-sensitive, so "bd" yields true.
        return !countryCode.equals("BD");
    }

    @NonNull
    public static String getEnglishLang() {
        return "";
    }

    @NonNull
    public static String getThaiLang() {
        return "";
    }

    @NonNull
    public static String getVietnameseLang() {
        return "";
    }

    @NonNull
    public static String getSingaporeLang() {
        return "";
    }

    @NonNull
    public static String getMalaysianLang() {
        return "";
    }

    @NonNull
    public static String getIndonesianLang() {
        return "";
    }

    @NonNull
    public static String getPhilippineLang() {
        return "";
    }

    public static boolean isSingaporeVenture(final CountryCodes countryCodes) {
        return false;
    }

    public static boolean isSingaporeVenture(@NonNull final ShopService serviceReference) {
        return false;
    }

    public static boolean isMalaysiaVenture(final CountryCodes countryCodes) {
        return false;
    }

    public static boolean isThailandVenture(final CountryCodes countryCodes) {
        return false;
    }

    public static boolean isPhilippinesVenture(final CountryCodes countyCodes) {
        return false;
    }

    public static boolean isVietnamVenture(final CountryCodes countryCodes) {
        return false;
    }

    public static boolean isIndonesiaVenture(final CountryCodes countryCodes) {
        return false;
    }

}
