/*
 * Picks which tracker call reports a deep link navigation, based on the flags in UriStatisticInfo.
 */
package com.zalnotra.core.deeplink;

import android.app.Activity;
import android.net.Uri;

import com.zalnotra.core.deeplink.parser.UriStatisticInfo;
import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.tracker.Tracker;
import com.zalnotra.core.utils.ContextProvider;

import javax.inject.Inject;

public class DeepLinkTracker {

    @Inject
    Tracker tracker;

    public DeepLinkTracker() {
        CoreInjector.from(ContextProvider.INSTANCE)
                .inject(this);
    }

    /**
     * Push beats every other flag; for view links an http scheme goes to trackHttpLink, otherwise
     * app indexing or a plain deep link. Example: a view link with an https scheme and app_index
     * in its query is tracked as http, not as app indexing.
     */
    void trackNavigationToAnalytics(Activity activity, Uri uri, UriStatisticInfo uriStatisticInfo) {
        if (uriStatisticInfo.isFromPush()) {
            tracker.trackDeepLink(activity, uri);
        } else if (uriStatisticInfo.isActionViewLink()) {
            if (uriStatisticInfo.isHttp()) {
                tracker.trackHttpLink(activity, uri);
            } else {
                if (uriStatisticInfo.isAppIndexing()) {
                    tracker.trackAppIndexing(activity, uri);
                } else {
                    tracker.trackDeepLink(activity, uri);
                }
            }
        }
    }
}
