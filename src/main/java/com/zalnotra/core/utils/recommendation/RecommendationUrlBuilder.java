/*
 * Declares the contract that turns an order number and its checkout items into a purchase-tracking
 * URL string.
 */
package com.zalnotra.core.utils.recommendation;

import androidx.annotation.NonNull;

import com.zalnotra.core.network.entity.checkout.CheckoutItem;

import java.util.List;

public interface RecommendationUrlBuilder {

    @NonNull
    String buildPurchaseUrl(@NonNull String orderNumber, @NonNull List<CheckoutItem> items);
}
