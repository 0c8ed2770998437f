/*
 * Writes the reseller traffic cookie and a locale cookie for the current country's domain into the
 * WebView cookie store.
 */
package com.oblaren.reseller.utils;

import android.util.Log;
import android.webkit.CookieManager;

import com.zalnotra.android.i18n.Country;
import com.zalnotra.android.i18n.I18NMgt;

public class CookieSyncManager {

    /**
     * 同步cookie
     * @param i18NMgt
     */
    public static void syncCookie(I18NMgt i18NMgt){

        String COOKIE_VALUE = "reseller";

        Country country = i18NMgt.getENVCountry();

        //hng配置
        String hngValue = "hng=" + country + "|" + i18NMgt.getENVLanguage().getTag() + "|" + country.getCurrency() + "|" + country.getCurrencyCode();
        String domain = country.getDomain(".oblaren");
        // Each setCookie call sets one cookie, so the two cookies are written separately for the
        // same domain.
        CookieManager.getInstance().setCookie(domain, "traffic=" + COOKIE_VALUE);
        CookieManager.getInstance().setCookie(domain, hngValue);
        Log.i("updateI18n", "write cookie[" + domain + "][" + hngValue + "]");
    }
}
