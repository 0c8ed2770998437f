package com.zalnotra.android.utils;

import android.net.Uri;

/**
 * Builds the URI of a page for Dragon.navigation(context, NavUri).
 */
public class NavUri {

    private final Uri.Builder builder = new Uri.Builder();

    public static NavUri get() {
        return new NavUri();
    }

    public NavUri scheme(String scheme) {
        builder.scheme(scheme);
        return this;
    }

    public NavUri host(String host) {
        builder.authority(host);
        return this;
    }

    public NavUri path(String path) {
        builder.path(path);
        return this;
    }

    public Uri build() {
        return builder.build();
    }
}
