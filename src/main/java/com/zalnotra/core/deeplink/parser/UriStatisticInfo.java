/*
 * Holds four fixed flags about a deep link's source, built by DeepLinkParser and read by
 * DeepLinkTracker to choose a tracking call.
 */
package com.zalnotra.core.deeplink.parser;

public class UriStatisticInfo {
    private final boolean isFromPush;
    private final boolean isActionViewLink;
    private final boolean isAppIndexing;
    private final boolean isHttp;

    /**
     * Argument order is push, view link, app indexing, http; swapping two silently changes which
     * tracker call is made.
     */
    public UriStatisticInfo(boolean isFromPush, boolean isActionViewLink, boolean isAppIndexing, boolean isHttp) {
        this.isFromPush = isFromPush;
        this.isActionViewLink = isActionViewLink;
        this.isAppIndexing = isAppIndexing;
        this.isHttp = isHttp;
    }

    public boolean isFromPush() {
        return isFromPush;
    }

    public boolean isActionViewLink() {
        return isActionViewLink;
    }

    public boolean isAppIndexing() {
        return isAppIndexing;
    }

    public boolean isHttp() {
        return isHttp;
    }
}
