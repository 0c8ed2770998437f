package com.oblaren.reseller.utils;

import android.text.TextUtils;

/**
 * The backend often serves scheme-relative links ("//host/path"); they get "https:" in front.
 * Links that already carry a scheme, and empty ones, are returned as they are.
 */
public class UrlCheckUtil {

    private UrlCheckUtil() {
    }

    public static String ensureHttpFormat(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }
}
