/*
 * Contract for sending app-launch and e-commerce events to Firebase Analytics. Cart and checkout
 * calls take a VoyagerTrackingCart or CheckoutSuccess, single-product calls take an attribute map,
 * and cart removal takes a TrackingProduct.
 */
package com.zalnotra.core.tracker;

import com.zalnotra.core.network.entity.checkout.CheckoutSuccess;
import com.zalnotra.core.tracking.VoyagerTrackingCart;

import java.util.Map;

public interface FirebaseAnalyticsTracker {
    void trackAppLaunch();
    void trackCheckoutStarted(VoyagerTrackingCart voyagerTrackingCart);
    void trackPurchase(CheckoutSuccess checkoutSuccess);
    void trackViewItem(Map<String, Object> productAttributes);
    void trackViewCart(VoyagerTrackingCart voyagerTrackingCart);
    void trackAddToCart(Map<String, Object> addToCart);
    void trackRemoveFromCart(TrackingProduct trackingProduct);
    void trackAddToWishlist(Map<String, Object> addToWishList);
}
