/*
 * Public tracking contract for wishlist, cart and checkout events plus a global property setter.
 * Event data is passed as string maps, and trackRateProduct is marked deprecated.
 */
package com.zalnotra.core.tracker;

import java.util.Map;

public interface LazTracker {

    void setGlobalProperty(String field, String value);
    void trackViewWishlist(Map<String, String> params);
    void trackRemoveFromWishlist(Map<String, String> properties);
    void trackAddToCart(Map<String, String> properties);
    void trackCheckoutSuccess(Map<String, String> params);
    @Deprecated
    void trackRateProduct(String productId, int stars);
}
