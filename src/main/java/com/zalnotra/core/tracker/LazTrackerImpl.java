/*
 * Process-wide LazTracker obtained through getInstance, which lazily builds a single instance that
 * passes every call on to a LazAdjustTrackerImpl created with it. trackViewWishlist maps to
 * trackFBViewWishlist, and the other methods keep their names.
 */
package com.zalnotra.core.tracker;

import java.util.Map;

public class LazTrackerImpl implements LazTracker {

    /**
     * volatile is needed for the double-checked locking in getInstance, so that a thread reading a
     * non-null value also sees the fully constructed object.
     */
    private static volatile LazTracker sLazTracker;
    private LazAdjustTracker lazAdjustTracker;

    private LazTrackerImpl() {
        lazAdjustTracker = new LazAdjustTrackerImpl();
    }

    public static LazTracker getInstance() {
        // The outer check skips the lock once the instance exists; the inner one, under the lock,
        // stops two threads that both saw null from each building an instance.
        if (sLazTracker == null) {
            synchronized (LazTrackerImpl.class) {
                if (sLazTracker == null) {
                    sLazTracker = new LazTrackerImpl();
                }
            }
        }
        return sLazTracker;
    }

    @Override
    public void setGlobalProperty(String field, String value) {
        lazAdjustTracker.setGlobalProperty(field, value);
    }

    @Override
    public void trackViewWishlist(Map<String, String> properties) {
        lazAdjustTracker.trackFBViewWishlist(properties);
    }

    @Override
    public void trackRemoveFromWishlist(Map<String, String> properties) {
        lazAdjustTracker.trackRemoveFromWishlist(properties);
    }

    @Override
    public void trackAddToCart(Map<String, String> properties) {
        lazAdjustTracker.trackAddToCart(properties);
    }

    @Override
    public void trackCheckoutSuccess(Map<String, String> properties) {
        lazAdjustTracker.trackCheckoutSuccess(properties);
    }

    @Deprecated
    @Override
    public void trackRateProduct(String productId, int stars) {

    }

}
