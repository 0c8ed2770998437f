/*
 * Handles taps on push notifications. The broadcast that NotificationCenter builds arrives here. A
 * target URL is picked from the intent extras, the tap is recorded for analytics, and the app is
 * routed to that URL. onReceive only logs the URL and delegates to handleNotificationUrl, which
 * does the work. The URL is read from jumpUrl first, then dpJumpUrl, then a fixed main-tab
 * fallback, so a tap that carries no URL still opens the main tab.
 */
package com.oblaren.reseller.messages.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.oblaren.reseller.messages.constant.MessageConstant;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.taobao.accs.utl.ALog;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class NotificationReceiver extends BroadcastReceiver {

    private static final String TAG = "NotificationReceiver";

    public static final String NOTIFY_CONTENT_TARGET_URL_KEY = "jumpUrl";
    public static final String NOTIFY_CONTENT_DP_TARGET_URL_KEY = "dpJumpUrl";

    @Override
    public void onReceive(Context context, Intent intent) {
        // This lookup serves only the log line; handleNotificationUrl repeats the same
        // jumpUrl-then-dpJumpUrl lookup on its own.
        String intentUrl = intent.getStringExtra(NOTIFY_CONTENT_TARGET_URL_KEY);
        if (TextUtils.isEmpty(intentUrl)) {
            intentUrl = intent.getStringExtra(NOTIFY_CONTENT_DP_TARGET_URL_KEY);
        }
        Log.e(TAG, "onReceive intent = " + (TextUtils.isEmpty(intentUrl) ? "null" : intentUrl));
        // Any Throwable from routing or tracking is caught and logged through ALog, so it does not
        // escape onReceive.
        try {
            handleNotificationUrl(context, intent);
        } catch (Throwable throwable) {
            ALog.e(TAG, "NotificationReceiver onUserCommand is error,e=" + throwable.toString());
            ALog.e(TAG, Log.getStackTraceString(throwable));
        }
    }

    public static void handleNotificationUrl(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        String tu = null;
        // If reading jumpUrl throws, tu stays null and the dpJumpUrl and main-tab fallbacks below
        // take over.
        try {
            tu = intent.getStringExtra(NotificationReceiver.NOTIFY_CONTENT_TARGET_URL_KEY);
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(tu)) {
            tu = intent.getStringExtra(NotificationReceiver.NOTIFY_CONTENT_DP_TARGET_URL_KEY);
        }
        if (TextUtils.isEmpty(tu)) {
            // Fall back to the main tab
            tu = "https://native.m.shop.example/main_tab?tabPos=0";
        }
        if (!TextUtils.isEmpty(tu)) {
            // The spm map is handed to the tracker as properties for the next page before Nav
            // navigates, and the click event then records the same URL.
            Map<String, String> spmMap = new HashMap<>();
            spmMap.put("spm-url", MessageConstant.SPM_AB_PUSH_NOTIFY);
            spmMap.put(NOTIFY_CONTENT_TARGET_URL_KEY, tu);
            UTAnalytics.getInstance().getDefaultTracker()
                    .updateNextPageProperties(spmMap);
            Map<String, String> map = new HashMap<>();
            map.put(NOTIFY_CONTENT_TARGET_URL_KEY, tu);
            UTTracker.trackClickEvent(
                    MessageConstant.PAGE_NAME_PUSH_NOTIFY,
                    "myBiz_click_notification_message",
                    map
            );
            Nav.from(context).toUri(tu);
        }
    }

}
