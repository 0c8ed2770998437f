/*
 * Reads the current environment's country code and language subtag from I18NMgt for the
 * application in LazGlobal, falling back when lookup fails.
 */
package com.oblaren.reseller.middleware.msg.utils;

import android.text.TextUtils;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.Country;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.i18n.Language;

/**
 * 国家码utils
 */
public class CountryCodeUtils {

    /**
     * 获取国家码
     */
    public static String getCountryCode() {
        try {
            // Any failure here, such as a null country from getENVCountry(), is caught and falls
            // through to the default below. A non-empty code is returned lowercased.
            String countryCode = I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getCode().toLowerCase();
            if (!TextUtils.isEmpty(countryCode)) {
                return countryCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback is the BD constant's code, lowercased.
        return Country.BD.getCode().toLowerCase();
    }

    /**
     * 获取站台默认语言
     */
    public static String getCountryLanguage() {
        try {
            final I18NMgt mgt = I18NMgt.getInstance(LazGlobal.sApplication);
            if (mgt != null) {
                final Language language = mgt.getENVLanguage();
                // A null language throws inside the try and is caught by the Throwable handler,
                // which ends at the empty-string return.
                if (!TextUtils.isEmpty(language.getSubtag())) {
                    return language.getSubtag();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }
}
