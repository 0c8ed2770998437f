// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane;

import android.webkit.CookieManager;

/** Cookies of the web views (the system CookieManager). */
public class WVCookieManager {
    public static String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    public static void setCookie(String url, String value) {
        CookieManager.getInstance().setCookie(url, value);
    }
}
