/*
 * Implements LazAdjustTracker by forwarding every call to one LazAdjustTrackerWrapper built in the
 * constructor. Each event method passes the caller's map unchanged, together with a fixed short
 * token that selects the event on the wrapper's side.
 */
package com.zalnotra.core.tracker;

import com.zalnotra.android.utils.LazAdjustTrackerWrapper;

import java.util.Map;

class LazAdjustTrackerImpl implements LazAdjustTracker {

    /**
     * Created once per instance and never reassigned, so every event from one instance goes
     * through the same wrapper.
     */
    private LazAdjustTrackerWrapper lazAdjustTrackerWrapper;

    LazAdjustTrackerImpl() {
        lazAdjustTrackerWrapper = new LazAdjustTrackerWrapper();
    }

    @Override
    public void setGlobalProperty(String field, String value) {
        lazAdjustTrackerWrapper.setGlobalProperty(field, value);
    }

    @Override
    public void trackFBViewWishlist(Map<String, String> properties) {
        lazAdjustTrackerWrapper.trackEvent("2ym1zr", properties);
    }

    @Override
    public void trackRemoveFromWishlist(Map<String, String> properties) {
        lazAdjustTrackerWrapper.trackEvent("n7q3my", properties);
    }

    @Override
    public void trackAddToCart(Map<String, String> properties) {
        lazAdjustTrackerWrapper.trackEvent("yf3bd6", properties);
    }

    @Override
    public void trackCheckoutSuccess(Map<String, String> properties) {
        // One checkout success is reported as a sequence of separate helper calls, all given the
        // same properties map, in the order below.
        trackRTCheckoutSuccess(properties);
        trackFBCheckoutSuccess(properties);
        trackCTCheckoutSuccess(properties);
        trackCheckoutSale(properties);
    }

    private void trackRTCheckoutSuccess(Map<String, String> properties) {
        lazAdjustTrackerWrapper.trackEvent("f5xnse", properties);
    }

    private void trackFBCheckoutSuccess(Map<String, String> properties) {
        lazAdjustTrackerWrapper.trackEvent("eolld2", properties);
    }

    private void trackCTCheckoutSuccess(Map<String, String> properties) {

    }

    private void trackCheckoutSale(Map<String, String> properties) {
        lazAdjustTrackerWrapper.trackEvent("syakut", properties);
    }
}
