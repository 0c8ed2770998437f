/*
 * Decides whether an image URL falls outside CDN handling: true only when its host exactly equals
 * one of four fixed static hosts and its path contains "/other/" in any letter case.
 */
package com.oblaren.reseller.init.img.loader;

import android.net.Uri;
import android.text.TextUtils;

class ConfigHelper {
    public static final String EXTRA_CDN = ",static-01.market-bd.example,static-01.market-np.example,static-01.market-lk.example,static-01.market-pk.example";

    public static boolean checkExcludeCDN(String url) {
        // Null or empty input returns false before any parsing.
        if (TextUtils.isEmpty(url))
            return false;

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        return isCDNHost(host) && isExcludePath(path);
    }

    private static boolean isExcludePath(String path) {
        // Lowercasing makes "/Other/" match too, e.g. "/img/OTHER/a.jpg".
        return TextUtils.indexOf(path.toLowerCase(), "/other/") != -1;
    }

    private static boolean isCDNHost(String host) {
        return TextUtils.equals("static-01.market-bd.example", host)
                || TextUtils.equals("static-01.market-np.example", host)
                || TextUtils.equals("static-01.market-lk.example", host)
                || TextUtils.equals("static-01.market-pk.example", host);
    }
}
