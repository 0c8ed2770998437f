/*
 * Decides whether an image URL should be excluded: true only when its host equals one of four
 * fixed CDN hosts and its lowercased path contains "/other/".
 */
package com.zalnotra.android.phenix;

import android.net.Uri;
import android.text.TextUtils;

class ConfigHelper {

    public static final String EXTRA_CDN = ",static-01.cdn-bd.example,static-01.cdn-np.example,static-01.cdn-lk.example,static-01.cdn-pk.example";

    /**
     * Null or empty URLs return false before any parsing; a matching host with a path like
     * "/OTHER/x.jpg" still matches because the path is lowercased first.
     */
    public static boolean checkExcludeCDN(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();

        return isCDNHost(host) && isExcludePath(path);
    }

    private static boolean isExcludePath(String path) {
        return TextUtils.indexOf(path.toLowerCase(), "/other/") != -1;
    }

    private static boolean isCDNHost(String host) {
       return TextUtils.equals("static-01.cdn-bd.example", host)
                || TextUtils.equals("static-01.cdn-np.example", host)
                || TextUtils.equals("static-01.cdn-lk.example", host)
                || TextUtils.equals("static-01.cdn-pk.example", host);
    }
}
