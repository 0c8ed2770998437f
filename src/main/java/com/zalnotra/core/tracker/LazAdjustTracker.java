/*
 * Contract for sending wishlist, cart and checkout events, each carrying a string map of
 * properties, plus a setter for one global string property.
 */
package com.zalnotra.core.tracker;

import java.util.Map;

public interface LazAdjustTracker {

    void setGlobalProperty(String field, String value);
    void trackFBViewWishlist(Map<String, String> properties);
    void trackRemoveFromWishlist(Map<String, String> properties);
    void trackAddToCart(Map<String, String> properties);
    void trackCheckoutSuccess(Map<String, String> properties);
}
