/*
 * Instance-based Adjust sender for general app events. Each public track method first requires a
 * non-empty token and the remote Adjust switch to be on. It then builds an event from the given
 * parameters, stamps it with the current time in seconds, and sends it. For three specific tokens
 * the two-argument trackEvent also attaches revenue, while trackRevenue attaches revenue for any
 * token. The static timestamp helpers are also called by AdjustProxy.
 */
package com.zalnotra.core.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.zalnotra.core.tracker.TrackingOrangeConfig;
import com.zalnotra.core.utils.currency.CurrencyFormatter;

import java.util.Map;

import javax.inject.Inject;

public class AdjustTrackerWrapper {
    private final static String TAG = LogTagHelper.create(AdjustTrackerWrapper.class);
    @Inject
    CurrencyFormatter currencyFormatter;
    private final Context context;

    public AdjustTrackerWrapper(Context context, CurrencyFormatter currencyFormatter) {
        this.context = context;
        this.currencyFormatter = currencyFormatter;
    }

    /**
     * Every entry becomes a partner parameter. All entries except the four fb_ keys also become
     * callback parameters. For example, {fb_currency, sku} gives partner parameters fb_currency
     * and sku, but only sku as a callback parameter.
     */
    private static AdjustEvent buildAdjustEvent(String token, Map<String, String> trackingParams) {
        final AdjustEvent adjustEvent = new AdjustEvent(token);
        for (Map.Entry<String, String> entry : trackingParams.entrySet()) {
            adjustEvent.addPartnerParameter(entry.getKey(), entry.getValue());
            if (!GuavaUtils.equal(entry.getKey(), "fb_currency") &&
                    !GuavaUtils.equal(entry.getKey(), "fb_content_id") &&
                    !GuavaUtils.equal(entry.getKey(), "fb_content_type") &&
                    !GuavaUtils.equal(entry.getKey(), "fb_content")) {
                adjustEvent.addCallbackParameter(entry.getKey(), entry.getValue());
            }
        }
        return adjustEvent;
    }

    public static void addEventTimestampParams(AdjustEvent event) {
        addEventTimestampParams(event, false);
    }

    /**
     * Adds the same seconds value under "timestamp" to both the partner and the callback
     * parameters, so both copies always agree.
     */
    public static void addEventTimestampParams(AdjustEvent event, boolean useOnlyPartnerParams) {
        String timestamp = getCurrentTimeSecondsString();
        event.addPartnerParameter("timestamp", timestamp);
        event.addCallbackParameter("timestamp", timestamp);
    }

    @NonNull
    private static String getCurrentTimeSecondsString() {
        // Truncates to whole seconds; for example, 12,999 ms gives "12".
        long timestamp = System.currentTimeMillis() / 1000L;
        return String.valueOf(timestamp);
    }

    private synchronized void trackEvent(String token, Map<String, String> trackingParams, double revenue) {
        final AdjustEvent adjustEvent = buildAdjustEvent(token, trackingParams);
        // Only these three tokens get revenue. On the two-argument trackEvent path that revenue is
        // always 0, in the formatter's currency.
        if (GuavaUtils.equal(token,"yju1bi") || GuavaUtils.equal(token,"yf3bd6") || GuavaUtils.equal(token,"eolld2")) {
            String currencyCode = currencyFormatter.getCurrencyCode();
            adjustEvent.setRevenue(revenue, currencyCode);
        }
        addEventTimestampParams(adjustEvent);
        Adjust.trackEvent(adjustEvent);

    }

    /**
     * Locks on this instance, as trackRevenue does, so these two methods never run concurrently on
     * the same wrapper.
     */
    public synchronized void trackEvent(String eventToken, Map<String, String> trackingParams) {
        if (!shouldSendEvent(eventToken)) {
            return;
        }
        trackEvent(eventToken, trackingParams, 0d);
    }

    /**
     * Sets revenue for any token, unlike the three-token check in the private trackEvent.
     */
    public synchronized void trackRevenue(double revenue, String token, Map<String, String> trackingParams) {
        if (!shouldSendEvent(token)) {
            return;
        }
        final AdjustEvent adjustEvent = buildAdjustEvent(token, trackingParams);
        adjustEvent.setRevenue(revenue, currencyFormatter.getCurrencyCode());
        addEventTimestampParams(adjustEvent, true);
        Adjust.trackEvent(adjustEvent);
    }

    private void addPartnerParams(AdjustEvent adjustEvent, Map<String, String> partnerParams) {
        if (partnerParams != null) {
            for (Map.Entry<String, String> entry : partnerParams.entrySet()) {
                adjustEvent.addPartnerParameter(entry.getKey(), entry.getValue());
            }
        }
    }

    private void addCallBackParams(AdjustEvent adjustEvent, Map<String, String> callBackParams) {
        if (callBackParams != null) {
            for (Map.Entry<String, String> entry : callBackParams.entrySet()) {
                adjustEvent.addCallbackParameter(entry.getKey(), entry.getValue());
            }
        }
    }


    /**
     * The callback and partner maps are added as given, with no fb_ key filtering. A null map is
     * skipped.
     */
    public void trackEvent(String eventToken, @NonNull Map<String, String> callBackParams, @NonNull Map<String, String> partnerParams) {
        if (!shouldSendEvent(eventToken)) {
            return;
        }
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        addCallBackParams(adjustEvent, callBackParams);
        addPartnerParams(adjustEvent, partnerParams);
        addEventTimestampParams(adjustEvent);
        Adjust.trackEvent(adjustEvent);
    }

    public void trackEvent(String eventToken) {
        if (!shouldSendEvent(eventToken)) {
            return;
        }
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        addEventTimestampParams(adjustEvent);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Removes only the session-level user_id parameters; it does not check the tracking switch.
     */
    public static void removeObligatoryUserSessionParams() {
        Adjust.removeSessionCallbackParameter("user_id");
        Adjust.removeSessionPartnerParameter("user_id");
    }

    /**
     * Sends exactly one callback parameter, plus the timestamp.
     */
    public void trackCallbackParamEvent(String eventToken, String key, String value) {
        if (!shouldSendEvent(eventToken)) {
            return;
        }
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        adjustEvent.addCallbackParameter(key, value);
        addEventTimestampParams(adjustEvent);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Uses a fixed token, so the only reason this can skip sending is that the remote switch is
     * off.
     */
    public void trackLaunchEvent(@NonNull Map<String, String> callBackParams) {
        if (!shouldSendEvent("tpl30c")) {
            return;
        }
        AdjustEvent adjustEvent = new AdjustEvent("tpl30c");
        addCallBackParams(adjustEvent, callBackParams);
        addEventTimestampParams(adjustEvent);
        Adjust.trackEvent(adjustEvent);
    }

    private boolean isAdjustTrackingEnabled() {
        return TrackingOrangeConfig.getInstance(context).isAdjustTrackingEnabled();
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null or "" token sends nothing, and the config
     * is then not consulted.
     */
    private boolean shouldSendEvent(CharSequence eventToken) {
        return !TextUtils.isEmpty(eventToken) && isAdjustTrackingEnabled();
    }
}
