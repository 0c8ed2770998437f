/*
 * Sends one custom tracking event per local push action, keyed by one of the action constants.
 * Each event carries the current country and, when present, the url and page name.
 */
package com.zalnotra.android.fastinbox.localpush;

import android.text.TextUtils;

import com.zalnotra.msg.track.MsgTrackUtil;
import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;

public class LocalPushReport {
    public static final String LOCAL_PUSH_ACTION_ARRIVE = "localpush_arrive";
    public static final String LOCAL_PUSH_ACTION_NOTIFY = "localpush_notify";
    public static final String LOCAL_PUSH_ACTION_CLICK = "localpush_click";
    public static final String LOCAL_PUSH_ACTION_AUTOCLEAR = "localpush_autoclear";
    public static final String LOCAL_PUSH_ACTION_MANUAL_CLEAR = "localpush_manualclear";

    public static final String LOCAL_PUSH_PAGE = "local_push_page";

    public static void reportLocalPushAction(String agunKey, String url, String currPageName) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("venture", MsgTrackUtil.getCurrentCountry());
            // Empty url or page values are left out of the params rather than sent as empty
            // strings.
            if (!TextUtils.isEmpty(url)) {
                params.put("url", url);
            }

            if (!TextUtils.isEmpty(currPageName)) {
                params.put("page", currPageName);
            }

            // The hit is built under the local push page with the action as its key, and the
            // params travel as its properties.
            Map<String, String> utMap = new UTOriginalCustomHitBuilder(LOCAL_PUSH_PAGE,
                    19999, agunKey, null, null, params).build();
            UTAnalytics.getInstance().getDefaultTracker().send(utMap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
