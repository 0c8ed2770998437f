// Stand-in for the image strategy library (not served by any registry).
package com.taobao.tao.util;

import android.text.TextUtils;

import com.taobao.tao.image.ImageStrategyConfig;

/**
 * Decides the URL to load for an image shown at width x height. No CDN resize rules are known
 * here, so the URL keeps its path; a scheme-less "//host/..." URL gets https.
 */
public class ImageStrategyDecider {
    public static String decideUrl(String url, int width, int height, ImageStrategyConfig config) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String u = url.trim();
        if (u.startsWith("//")) {
            u = "https:" + u;
        }
        return u;
    }
}
