/*
 * Declares tracking calls for product views, listings, searches, cart views and order
 * confirmations. Most of them also take a map of extra string parameters.
 */
package com.zalnotra.core.tracker;

import androidx.annotation.NonNull;

import com.zalnotra.core.network.entity.cart.ShoppingCart;
import com.zalnotra.core.network.entity.checkout.CheckoutItem;
import com.zalnotra.core.service.user.UserService;
import com.zalnotra.core.tracking.VoyagerTrackingCart;

import java.util.List;
import java.util.Map;

public interface AdjustCriteoTracker {

    void trackViewProduct(@NonNull TrackingProduct product, @NonNull Map<String, String> criteoTrack);

    void trackViewListing(TrackingCatalogPage catalogPage);

    void trackSearch(@NonNull Map<String, String> query);

    void trackViewCart(@NonNull ShoppingCart cart, @NonNull Map<String, String> criteoTrack);

    /**
     * Overload for VoyagerTrackingCart, taking the same parameter map as the ShoppingCart version.
     */
    void trackViewCart(@NonNull VoyagerTrackingCart cart, @NonNull Map<String, String> criteoTrack);

    void trackTransactionConfirmation(List<CheckoutItem> items, String payType, String orderId, Map<String, String> currency,
            Map<String, String> criteoTrack);

    /**
     * Takes the same inputs as trackTransactionConfirmation plus a UserService.
     */
    void trackTransactionConfirmationV2(List<CheckoutItem> items, String payType, String orderId, Map<String, String> currency,
            Map<String, String> criteoTrack, @NonNull UserService userService);
}
