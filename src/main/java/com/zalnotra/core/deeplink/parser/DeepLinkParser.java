/*
 * Turns intents and URI strings into deep links by trying registered factories in order, and
 * classifies where an intent's link came from for tracking. getDeepLinkUri takes the Uri from a
 * push extra or from the intent data. Before matching, parseDeepLink unwraps a placeholder path
 * whose real URL is carried in a query parameter. getDeepLinkStatisticInfo reuses the same Uri
 * choice to build its flags.
 */
package com.zalnotra.core.deeplink.parser;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeepLinkParser {
    /**
     * Copy-on-write, so factories can be added while another thread iterates during parsing; the
     * order of add sets match priority.
     */
    private final List<DeepLinkFactory> factoryList = new CopyOnWriteArrayList<>();

    private static final String LAZADA_ORI_URL = "__original_url__";
    private static final String LAZADA_URI_PATH_PATTERN_5 = "/_not_http_found_";
    private static final String APP_INDEXING = "app_index";
    private static final String HTTP_SCHEME="http";

    /**
     * Factories added earlier are tried first, and duplicates are not checked.
     */
    public void add(DeepLinkFactory deepLinkFactory) {
        factoryList.add(deepLinkFactory);
    }

    @Nullable
    public DeepLink parseDeepLink(@NonNull String uri) {
        return parseDeepLink(Uri.parse(uri));
    }

    @Nullable
    public DeepLink parseDeepLink(Intent intent) {
        // When getDeepLinkUri finds no Uri, the result is null.
        return parseDeepLink(getDeepLinkUri(intent));
    }

    @Nullable
    @VisibleForTesting
    DeepLink parseDeepLink(@Nullable Uri uri) {
        if (uri == null) {
            return null;
        }

        // For the placeholder path, restore the original url carried in the query.
        try {
            if (TextUtils.equals(uri.getPath(), LAZADA_URI_PATH_PATTERN_5)) {
                String oriUrl = uri.getQueryParameter(LAZADA_ORI_URL);
                // If the parameter is missing, decode throws; the empty catch then keeps the
                // placeholder Uri, and the factories see it unchanged.
                oriUrl = URLDecoder.decode(oriUrl, "UTF-8");
                if (!TextUtils.isEmpty(oriUrl)) {
                    uri = Uri.parse(oriUrl);
                }
            }
        } catch (Throwable e) {
        }

        // The first factory that returns a deep link wins, and later ones are skipped.
        for (DeepLinkFactory factory : factoryList) {
            DeepLink deepLink = factory.parse(uri);
            if (deepLink != null) {
                return deepLink;
            }
        }

        return null;
    }

    @Nullable
    public Uri getDeepLinkUri(Intent intent) {
        // The push extra is checked first, so an intent that also carries view data is treated as
        // push.
        if (isPushDeepLink(intent)) {
            return intent.getParcelableExtra("pt.rocket.view.NAVIGATION_DEEPLINK");
        } else if (isActionViewLink(intent)) {
            return intent.getData();
        } else if(isDowngradeLink(intent)){
            return intent.getData();
        }

        return null;
    }

    private boolean isPushDeepLink(Intent intent) {
        return intent.hasExtra("pt.rocket.view.NAVIGATION_DEEPLINK");
    }

    private boolean isActionViewLink(Intent intent) {
        return Intent.ACTION_VIEW.equals(intent.getAction())
                && intent.getData() != null;
    }

    private boolean isDowngradeLink(Intent intent){
        return intent.getData() != null
                && "com.zalnotra.wireless.action.navigator.INTERNAL_NAVIGATION".equals(intent.getAction());
    }

    // judge is from app indexing
    private boolean isAppIndexing(Uri uri){
        // A plain substring test on the raw query, so any query containing the marker text counts,
        // whatever the parameter is called.
        String queryStr=uri==null?null:uri.getQuery();
        return queryStr!=null && queryStr.contains(APP_INDEXING);
    }

    private boolean isHTTPUrl(Uri uri){
        if(uri==null){
            return false;
        }
        String scheme=uri.getScheme();
        if(TextUtils.isEmpty(scheme)){
            return false;
        }
        // Uses contains rather than equals, so https also counts as http.
        return scheme.contains(HTTP_SCHEME);
    }


    public UriStatisticInfo getDeepLinkStatisticInfo(Intent intent){
        Uri uri=getDeepLinkUri(intent);
        // Each flag is computed on its own, so push and view flags can both be true;
        // DeepLinkTracker then gives push priority.
        return new UriStatisticInfo(isPushDeepLink(intent),isActionViewLink(intent),isAppIndexing(uri),isHTTPUrl(uri));
    }

}
