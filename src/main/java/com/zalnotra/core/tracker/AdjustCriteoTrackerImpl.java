/*
 * Implements AdjustCriteoTracker by forwarding calls, together with the stored Context, to static
 * AdjustProxy methods. The constructor has CoreInjector fill the account service and currency
 * formatter fields. Only the V2 transaction method reads those fields, to add the currency code
 * and customer id. That call is forwarded only while AdjustProxy.isEnable() returns true, and the
 * other forwarding calls pass on without that check.
 */
package com.zalnotra.core.tracker;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.network.entity.cart.ShoppingCart;
import com.zalnotra.core.network.entity.checkout.CheckoutItem;
import com.zalnotra.core.service.account.CustomerAccountService;
import com.zalnotra.core.service.user.UserService;
import com.zalnotra.core.tracking.VoyagerTrackingCart;
import com.zalnotra.core.utils.AdjustProxy;
import com.zalnotra.core.utils.LogTagHelper;
import com.zalnotra.core.utils.currency.CurrencyFormatter;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AdjustCriteoTrackerImpl implements AdjustCriteoTracker {

    private static final String TAG = LogTagHelper.create(AdjustCriteoTrackerImpl.class);

    private final Context context;

    /**
     * Package-visible and non-final so the members injector can assign it after construction.
     */
    @Inject
    CustomerAccountService accountService;

    @Inject
    CurrencyFormatter currencyFormatter;

    public AdjustCriteoTrackerImpl(Context context) {
        // Injection runs in the constructor, so both injected fields are set before
        // trackTransactionConfirmationV2 can read them.
        CoreInjector.from(context).inject(this);
        this.context = context;
    }

    @Override
    public void trackViewProduct(@NonNull TrackingProduct product, @NonNull Map<String, String> criteoTrack) {
        AdjustProxy.trackViewProduct(context, product, criteoTrack);
    }

    @Override
    public void trackViewListing(TrackingCatalogPage catalogPage) {
        AdjustProxy.trackViewListing(context, catalogPage);
    }

    @Override
    public void trackSearch(@NonNull Map<String, String> query) {
        AdjustProxy.trackSearch(context, query);
    }

    @Override
    public void trackViewCart(@NonNull ShoppingCart cart, @NonNull Map<String, String> criteoTrack) {
        AdjustProxy.trackViewCart(context, cart, criteoTrack);
    }

    @Override
    public void trackViewCart(@NonNull VoyagerTrackingCart cart, @NonNull Map<String, String> criteoTrack) {
        AdjustProxy.trackViewCart(context, cart, criteoTrack);
    }

    @Override
    public void trackTransactionConfirmation(List<CheckoutItem> items, String payType, String orderId,
                                  Map<String, String> currency, Map<String, String> criteoTrack) {
    }

    @Override
    public void trackTransactionConfirmationV2(List<CheckoutItem> items, String payType, String orderId,
                                    Map<String, String> currency, Map<String, String> criteoTrack, @NonNull UserService userService) {
        // When this returns false, nothing is sent and the injected services are not queried.
        if (AdjustProxy.isEnable()) {
            // Adds the currency code and customer id to the caller's data before forwarding.
            AdjustProxy.trackTransactionConfirmation(context, items, payType, orderId, currency, criteoTrack,
                    currencyFormatter.getCurrencyCode(), accountService.getCustomerId());
        }
    }
}
