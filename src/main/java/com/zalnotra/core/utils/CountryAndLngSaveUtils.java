/*
 * Applies a country and language choice in two stages. First it updates the i18n settings, where
 * any failure is only logged. Then it selects the shop whose country matches and whose languages
 * include lng, and throws ShopNotConfiguredException when no pair matches.
 */
package com.zalnotra.core.utils;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.android.i18n.Country;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.i18n.Language;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.core.service.shop.Shop;
import com.zalnotra.core.service.shop.ShopNotConfiguredException;
import com.zalnotra.core.service.shop.ShopService;

public class CountryAndLngSaveUtils {

    public static void saveCountryAndLng(@NonNull String countryCode, @Nullable String lng, @NonNull ShopService service) {
        // i18n uses "id" where the shop language is "in"; the shop lookup below keeps the original value
        String i18nLng = lng;
        try {
            Country country = Country.valueOfCode(countryCode.toLowerCase());
            // A null lng throws here; the Throwable catch swallows it, and later no shop language
            // can equal null, so the method ends in ShopNotConfiguredException.
            i18nLng = TextUtils.equals(lng.toLowerCase(), "in") ? "id" : lng;
            // Builds a language-region tag, e.g. countryCode "id" with lng "in" becomes i18nLng
            // "id" and the tag "id-ID".
            Language language = Language.valueOfTag(i18nLng.toLowerCase() + "-" + countryCode.toUpperCase());
            if (country != null && language != null) {
                // Requires ContextProvider.INSTANCE to be set; otherwise the call fails inside the
                // try and only the warning is logged.
                I18NMgt.getInstance(ContextProvider.INSTANCE).set(country, language);
                Log.d("updateI18n", "saveCountry [" + countryCode + "][" + i18nLng + "]");
            }
        } catch (Throwable t) {
            LLog.w("updateI18n", "saveCountry [" + countryCode + "][" + i18nLng + "] failed", t);
        }

        for (Shop shop : service.getAvailable()) {
            // Case-sensitive comparison against countryCode exactly as passed, unlike the
            // lower-cased lookup used for i18n above.
            if (shop.getCountryCode().toString().equals(countryCode)) {
                for (com.zalnotra.core.service.shop.Language lang : shop.getLanguages()) {
                    // Matches the original lng, not i18nLng, so "in" must still be used for the
                    // shop lookup.
                    if (lang.getLocale().getLanguage().equals(lng)) {
                        service.select(shop, lang);
                        return;
                    }
                }
            }
        }
        throw new ShopNotConfiguredException("cannot select Shop " + countryCode + ", " + lng);
    }
}
