/*
 * Static helpers that answer country and language questions for the selected shop. Country codes
 * come from string-array resources indexed by a shop id that is read from ShopSelector or
 * ShopPreferences. The current language is a single string in "whitelabel_prefs", which the Thai,
 * Vietnamese and language-country helpers all parse. A missing context, a negative id or an
 * out-of-range id mostly yields "", false or null instead of an exception.
 */
package com.zalnotra.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.android.utils.SPUtils;
import com.zalnotra.core.R;
import com.zalnotra.core.service.shop.ShopConfigurationPreference;
import com.zalnotra.core.storage.preferences.ShopPreferences;

@Deprecated
public class CountryHelper {

    private static final String UPDATE_LANGUAGE_CATEOGRY = "UPDATE_LANGUAGE_CATEOGRY";

    /**
     * Indexes "country_codes_cap" by the given position; a null context, a negative position or
     * one past the end returns "".
     */
    public static String getCountryCode(Context context, int countryPosition) {
        String returnValue = "";
        if (context != null && countryPosition >= 0) {
            String[] countryCodes = context.getResources().getStringArray(R.array.country_codes_cap);
            if (countryCodes.length >= 0 && countryCodes.length > countryPosition) {
                returnValue = countryCodes[countryPosition];
            }
        }
        return returnValue;
    }

    public static boolean isBilingualLanguage(@Nullable Context context) {
        // -1 is the sentinel that makes the overload below use the currently selected shop.
        return isBilingualLanguage(context, -1);
    }

    public static boolean isBilingualLanguage(@Nullable Context context, int shopSelectionPosition) {
        if (context == null) {
            return false;
        }

        Resources resources = context.getResources();
        if (resources == null) {
            return false;
        }

        if (shopSelectionPosition == -1) {
            shopSelectionPosition = ShopSelector.getShopId();
        }

        String[] countries = resources.getStringArray(R.array.bilingual_options);
        // The array's entries are never read: its length only bounds the position (inclusively),
        // and the answer comes from ShopConfigurationPreference, with any exception mapped to
        // false.
        if (countries.length >= 0 && countries.length >= shopSelectionPosition && shopSelectionPosition >= 0) {
            try {
                return ShopConfigurationPreference.isBilingualLanguage(shopSelectionPosition);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    @Deprecated
    public static String getCurrentLanguage(@Nullable Context context) {
        if (context == null) {
            return "";
        }

        // Shares its file and key with setCurrentLanguage; returns "" until a language has been
        // saved.
        SharedPreferences prefs = context.getSharedPreferences("whitelabel_prefs", Context.MODE_PRIVATE);
        return prefs.getString(UPDATE_LANGUAGE_CATEOGRY, "");
    }

    @Deprecated
    public static void setCurrentLanguage(@Nullable Context context, @NonNull String currentLanguage) {
        if (context == null) {
            return;
        }

        SharedPreferences.Editor edit = context.getSharedPreferences("whitelabel_prefs", Context.MODE_PRIVATE).edit();
        edit.putString(UPDATE_LANGUAGE_CATEOGRY, currentLanguage);
        SPUtils.commit(edit);
    }

    private static int getCurrentCountry() {
        return ShopPreferences.getShopId();
    }

    public static boolean isUsingThai2(@NonNull Context context) {
        String currentLanguage = getCurrentLanguage(context);
        // Accepts either "th" or "key=th": the text after the first '=' is compared, so "lang=TH"
        // is true but "a=b=th" checks "b" and is false.
        String[] split = currentLanguage.split("=");
        String thai = split.length >= 2 ? split[1] : currentLanguage;
        return "th".equalsIgnoreCase(thai);
    }

    public static boolean isUsingVietnamese(@NonNull Context context) {
        String currentLanguage = getCurrentLanguage(context);
        // Substring test, so any stored value containing "vi", such as "lang=vi", counts.
        return currentLanguage != null && currentLanguage.contains("vi");
    }

    @Deprecated
    public static String getCountryCode(Context context) {
        if (context != null) {
            // Uses the lower-case-named "country_codes" array, unlike the position-based overload
            // above; shop id -1 means no shop is selected, as isCountrySelected also assumes.
            String[] countryCodes = context.getResources().getStringArray(R.array.country_codes);
            if (countryCodes != null) {
                int shopId = ShopSelector.getShopId();
                if (shopId > -1 && shopId < countryCodes.length) {
                    return countryCodes[shopId];
                }
            }
        }
        return "";
    }

    public static boolean isCountrySelected() {
        return ShopSelector.getShopId() > -1;
    }

    /**
     * Unknown codes and "SG" fall back to "en"; "ID" maps to "in", the same code that
     * CountryAndLngSaveUtils later rewrites to "id" for i18n. A null code throws.
     */
    public static String getDefaultLang(@NonNull String countryCode) {
        String ret = "en";
        switch (countryCode.toUpperCase()) {
            case "SG":
                break;
            case "PH":
                ret = "tl";
                break;
            case "TH":
                ret = "th";
                break;
            case "MY":
                ret = "ms";
                break;
            case "ID":
                ret = "in";
                break;
            case "VN":
                ret = "vi";
                break;
        }
        return ret;
    }

    /**
     * Countries that use a zip code.
     */
    public static boolean isUsingZipCode(String selectedCountry) {
        return "TH".equalsIgnoreCase(selectedCountry) || "MY".equalsIgnoreCase(selectedCountry);
    }

    public static boolean isSGVenture(String selectedCountry) {
        return "SG".equalsIgnoreCase(selectedCountry);
    }

    public static String getLanguageCountryCode(Context context) {
        // Joins the stored language and the country code with '_', e.g. "en" and "SG" give
        // "en_SG"; with nothing stored or selected the result is just "_".
        return String.format("%s_%s", CountryHelper.getCurrentLanguage(context), CountryHelper.getCountryCode(context));
    }

    public static String getShopCountry() {
        String returnString = "";
        int shopId = ShopPreferences.getShopId();
        if (shopId >= 0) {
            // Reads the shop id from ShopPreferences rather than ShopSelector, and only negative
            // ids are screened before indexing.
            returnString = LazRes.getResources().getStringArray(R.array.country_codes)[shopId];
        }
        return returnString;
    }

    @Nullable
    public static String getGuestDomain() {
        int shopId = CountryHelper.getCurrentCountry();
        // Depends on ContextProvider.INSTANCE being set; returns null when the id is negative or
        // beyond the resource array.
        String[] guestDomains = ContextProvider.INSTANCE.getResources().getStringArray(R.array.guest_domains);
        if (shopId >= 0 && shopId < guestDomains.length) {
            return guestDomains[shopId];
        }
        return null;
    }
}
