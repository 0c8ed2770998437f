/*
 * Wraps Adjust event tracking so that every event carries a shared set of parameters. Each
 * instance starts with the app version, manufacturer and model as obligatory params, and callers
 * may add more with setGlobalProperty. Sending requires the remote tracking flag to be on and a
 * non-empty token. The event then gets the obligatory params, the caller's params and a timestamp,
 * each added as both a partner and a callback parameter, before Adjust.trackEvent. A checkout
 * variant also attaches up to three products through the Criteo plugin.
 */
package com.zalnotra.android.utils;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.plugin.AdjustCriteo;
import com.adjust.sdk.plugin.CriteoProduct;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.core.Config;
import com.zalnotra.core.tracker.CTCheckoutItem;
import com.zalnotra.core.tracker.TrackingOrangeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LazAdjustTrackerWrapper {
    private static final String TAG = "LazAdjustTrackerWrapper";
    /**
     * Holds key-value pairs copied into every event this instance sends; a null key is never
     * stored, but a null value can be.
     */
    private Map<String, String> obligatoryParams;

    public LazAdjustTrackerWrapper() {
        obligatoryParams = new HashMap<>();
        initGlobalProperties();
    }

    /**
     * Sets a property which is added to all tracking requests as obligatory param.
     *
     * @param key   String.
     * @param value String.
     */
    public void setGlobalProperty(String key, String value) {
        if (key != null) {
            obligatoryParams.put(key, value);
        }
    }

    private void addEventTimestampParams(AdjustEvent event) {
        final String timeInSeconds = getCurrentTimeSecondsString();
        // Seconds since the epoch: 12,345,678 ms becomes "12345", because integer division drops
        // the remainder.
        event.addPartnerParameter("timestamp", timeInSeconds);
        event.addCallbackParameter("timestamp", timeInSeconds);
    }

    @NonNull
    private String getCurrentTimeSecondsString() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private void addObligatoryParams(AdjustEvent event) {
        addParams(event, obligatoryParams);
    }

    private void addParams(AdjustEvent event, Map<String, String> properties) {
        if (properties != null) {
            // Each entry goes into both the partner and the callback parameters; a null map adds
            // nothing.
            for (Map.Entry<String, String> property : properties.entrySet()) {
                event.addPartnerParameter(property.getKey(), property.getValue());
                event.addCallbackParameter(property.getKey(), property.getValue());
            }
        }
    }

    /**
     * Sends Adjust tracking event.
     *
     * @param eventToken Non empty string.
     * @param properties Map, key must contains value, if null value is ignored.
     */
    public void trackEvent(String eventToken, Map<String, String> properties) {
        if (!shouldSendEvent(eventToken)) {
            return;
        }

        AdjustEvent event = new AdjustEvent(eventToken);
        // Obligatory params are added before the caller's, and the timestamp after both.
        addObligatoryParams(event);
        addParams(event, properties);
        addEventTimestampParams(event);
        Adjust.trackEvent(event);
    }

    private boolean isAdjustTrackingEnabled() {
        return TrackingOrangeConfig.getInstance(LazGlobal.sApplication).isAdjustTrackingEnabled();
    }

    private static boolean hasValidToken(CharSequence eventToken) {
        return !TextUtils.isEmpty(eventToken);
    }

    private boolean shouldSendEvent(@NonNull CharSequence eventToken) {
        // Both conditions must hold; with tracking switched off remotely, no event is built at
        // all.
        return isAdjustTrackingEnabled() && hasValidToken(eventToken);
    }

    void updateUserCallbackParams(String userId) {
        // A null id removes user_id from both session parameter sets; otherwise both sets receive
        // the id.
        if (userId == null) {
            Adjust.removeSessionPartnerParameter("user_id");
            Adjust.removeSessionCallbackParameter("user_id");
            return;
        }

        String key = "user_id";
        Adjust.addSessionCallbackParameter(key, userId);
        Adjust.addSessionPartnerParameter(key, userId);
    }

    void trackCTCheckoutEvent(List<CTCheckoutItem> itemsList, String orderId, String transId, double revenue, String currency,
                              Map<String, String> catParams) {
        if (!shouldSendEvent("7wgg3m")) {
            return;
        }

        // A null or empty list sends nothing, even though revenue was given.
        if (itemsList == null || itemsList.isEmpty()) {
            return;
        }

        int itemsMaxSize = 3;
        // At most three items are reported: a list of five yields products for items 0 to 2, and a
        // list of two yields both.
        int size = Math.min(itemsList.size(), itemsMaxSize);

        AdjustEvent event = new AdjustEvent("7wgg3m");
        event.setRevenue(revenue, currency);

        List<CriteoProduct> products = new ArrayList<>();
        CriteoProduct product;
        for (int i = 0; i < size; i++) {
            CTCheckoutItem item = itemsList.get(i);
            product = new CriteoProduct(item.getPrice(), item.getQuantity(), item.getProductID());
            products.add(product);
        }

        addObligatoryParams(event);
        addParams(event, catParams);
        // The product list, order id and transaction id are injected after the shared and category
        // params and before the timestamp.
        AdjustCriteo.injectTransactionConfirmedIntoEvent(event, products, orderId, transId);
        addEventTimestampParams(event);
        Adjust.trackEvent(event);
    }

    private void initGlobalProperties() {
        setGlobalProperty("app_version_short", Config.VERSION_NAME);
        setGlobalProperty("device_manufacturer", Build.MANUFACTURER);
        setGlobalProperty("device_model", Build.MODEL);
    }
}
