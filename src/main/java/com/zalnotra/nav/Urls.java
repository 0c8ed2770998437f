package com.zalnotra.nav;

import android.net.Uri;

public class Urls {

    /**
     * @param uri "app://open/path?a=1"
     * @return "/path"
     */
    public static String indexUrl(Uri uri) {

        // Drops scheme, host and query, and returns null when the URI has no path.
        return uri.getPath();
    }

    /**
     * @param url "app://open/path?a=1"
     * @return "/path"
     */
    public static String indexUrl(String url) {
        return indexUrl(Uri.parse(url));
    }

}
