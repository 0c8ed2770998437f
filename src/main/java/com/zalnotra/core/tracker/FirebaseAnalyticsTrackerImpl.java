/*
 * Builds Firebase Analytics bundles for launch, item view, cart, wishlist, checkout and purchase
 * events, then logs them. Most methods put the currency code from the injected CurrencyFormatter
 * into a params Bundle, add an ITEMS array of per-product Bundles, and log under the matching
 * standard Firebase event name. Prices held as strings go through getDoubleFromString, which
 * yields 0 for null or non-numeric text. getInstance hands out one lazily created shared instance,
 * while the public constructor still allows separate ones.
 */
package com.zalnotra.core.tracker;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.network.entity.checkout.CheckoutSuccess;
import com.zalnotra.core.tracking.VoyagerTrackingCart;
import com.zalnotra.core.utils.LazLog;
import com.zalnotra.core.utils.currency.CurrencyFormatter;

import java.util.Map;

import javax.inject.Inject;

public class FirebaseAnalyticsTrackerImpl implements FirebaseAnalyticsTracker {

    private static final String TAG = "FirebaseAnlaytics";

    @Inject CurrencyFormatter currencyFormatter;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Filled on the first getInstance call and returned by every later one.
     */
    private static FirebaseAnalyticsTrackerImpl instance;

    public FirebaseAnalyticsTrackerImpl(Context context) {
        // Injection comes first so currencyFormatter is set before any event method runs. The
        // analytics handle is taken from LazGlobal.sApplication, not from the context argument.
        CoreInjector.from(context).inject(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(LazGlobal.sApplication);
    }

    /**
     * Builds the instance from the application held in LazGlobal on the first call, then returns
     * that same object.
     */
    public static FirebaseAnalyticsTrackerImpl getInstance() {
        if(instance == null) {
            instance = new FirebaseAnalyticsTrackerImpl(LazGlobal.sApplication);
        }
        return instance;
    }

    @Override
    public void trackAppLaunch() {
        Bundle params = new Bundle();
        // APP_OPEN is logged with an empty bundle, so no parameters are sent.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, params);
    }

    @Override
    public void trackCheckoutStarted(VoyagerTrackingCart voyagerTrackingCart) {
        //Logging an ecommerce begin_checkout event by passing in items bundle.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CURRENCY, currencyFormatter.getCurrencyCode());
        // The array is sized from the cart's product list, so an empty cart still logs
        // BEGIN_CHECKOUT with an empty ITEMS array.
        Bundle [] items = new Bundle[voyagerTrackingCart.getProducts().size()];
        for(int i = 0; i < items.length; i++) {
            items[i] = new Bundle();
            items[i].putString(FirebaseAnalytics.Param.ITEM_ID, voyagerTrackingCart.getProducts().get(i).getSku());
            items[i].putString(FirebaseAnalytics.Param.ITEM_NAME, voyagerTrackingCart.getProducts().get(i).getName());
            items[i].putString(FirebaseAnalytics.Param.ITEM_BRAND, voyagerTrackingCart.getProducts().get(i).getBrand());
            items[i].putString(FirebaseAnalytics.Param.ITEM_VARIANT, voyagerTrackingCart.getProducts().get(i).getProductVariation());
            items[i].putInt(FirebaseAnalytics.Param.QUANTITY, voyagerTrackingCart.getProducts().get(i).getQuantity());
            // The string price is parsed to a double, for example "19.90" gives 19.9, while null
            // or "abc" gives 0.
            items[i].putDouble(FirebaseAnalytics.Param.PRICE, getDoubleFromString(voyagerTrackingCart.getProducts().get(i).getPrice()));
        }
        params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params);
    }

    @Override
    public void trackPurchase(CheckoutSuccess checkoutSuccess) {
        // Logging an ecommerce purchase event by passing in transaction and items bundles.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.COUPON, checkoutSuccess.getVoucherName());
        params.putString(FirebaseAnalytics.Param.CURRENCY, currencyFormatter.getCurrencyCode());
        params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, checkoutSuccess.getTransactionId());
        // Shipping, tax and total arrive as strings and are parsed the same way, so a malformed
        // total is sent as VALUE 0.
        params.putDouble(FirebaseAnalytics.Param.SHIPPING, getDoubleFromString(checkoutSuccess.getTransactionShipping()));
        params.putDouble(FirebaseAnalytics.Param.TAX, getDoubleFromString(checkoutSuccess.getTransactionTax()));
        params.putDouble(FirebaseAnalytics.Param.VALUE, getDoubleFromString(checkoutSuccess.getTransactionTotal()));
        Bundle [] items = new Bundle[checkoutSuccess.getProducts().size()];
        for(int i = 0; i < items.length; i++) {
            items[i] = new Bundle();
            items[i].putString(FirebaseAnalytics.Param.ITEM_NAME, checkoutSuccess.getProducts().get(i).getName());
            items[i].putString(FirebaseAnalytics.Param.ITEM_BRAND, checkoutSuccess.getProducts().get(i).getBrand());
            items[i].putString(FirebaseAnalytics.Param.ITEM_CATEGORY, checkoutSuccess.getProducts().get(i).getCategory());
            items[i].putInt(FirebaseAnalytics.Param.QUANTITY, checkoutSuccess.getProducts().get(i).getQuantity());
            // Purchase items already carry a numeric price, so it is stored directly without
            // parsing. These items also carry a category but no ITEM_ID.
            items[i].putDouble(FirebaseAnalytics.Param.PRICE, checkoutSuccess.getProducts().get(i).getPrice());
        }
        params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params);
    }

    @Override
    public void trackViewItem(Map<String, Object> productAttributes) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CURRENCY, currencyFormatter.getCurrencyCode());
        // The map must hold both productPrice and productTitle. A missing key makes toString()
        // throw NullPointerException before anything is logged. Any value type works through
        // toString(): an Integer 25 becomes "25" and then 25.0, used for both VALUE and the item
        // price.
        params.putDouble(FirebaseAnalytics.Param.VALUE, getDoubleFromString(productAttributes.get("productPrice").toString()));
        Bundle [] items = new Bundle[1];
        items[0] = new Bundle();
        items[0].putString(FirebaseAnalytics.Param.ITEM_NAME, productAttributes.get("productTitle").toString());
        items[0].putDouble(FirebaseAnalytics.Param.PRICE, getDoubleFromString(productAttributes.get("productPrice").toString()));
        params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }

    @Override
    public void trackAddToCart(Map<String, Object> addToCart) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CURRENCY, currencyFormatter.getCurrencyCode());
        // VALUE is the single productPrice, with no quantity applied, so it equals the one item's
        // price.
        params.putDouble(FirebaseAnalytics.Param.VALUE, getDoubleFromString(addToCart.get("productPrice").toString()));
        Bundle [] items = new Bundle[1];
        items[0] = new Bundle();
        items[0].putString(FirebaseAnalytics.Param.ITEM_NAME, addToCart.get("productTitle").toString());
        items[0].putDouble(FirebaseAnalytics.Param.PRICE, getDoubleFromString(addToCart.get("productPrice").toString()));
        params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, params);
    }

    @Override
    public void trackAddToWishlist(Map<String, Object> addToWishList) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CURRENCY, currencyFormatter.getCurrencyCode());
        // Uses the same two map keys and the same null rule as trackViewItem and trackAddToCart.
        params.putDouble(FirebaseAnalytics.Param.VALUE, getDoubleFromString(addToWishList.get("productPrice").toString()));
        Bundle [] items = new Bundle[1];
        items[0] = new Bundle();
        items[0].putString(FirebaseAnalytics.Param.ITEM_NAME, addToWishList.get("productTitle").toString());
        items[0].putDouble(FirebaseAnalytics.Param.PRICE, getDoubleFromString(addToWishList.get("productPrice").toString()));
        params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_WISHLIST, params);
    }

    @Override
    public void trackRemoveFromCart(TrackingProduct trackingProduct) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CURRENCY, currencyFormatter.getCurrencyCode());
        // The special price fills both VALUE and the item price and is passed without string
        // parsing.
        params.putDouble(FirebaseAnalytics.Param.VALUE, trackingProduct.getSpecialPrice());
        Bundle [] items = new Bundle[1];
        items[0] = new Bundle();
        items[0].putString(FirebaseAnalytics.Param.ITEM_NAME, trackingProduct.getName());
        items[0].putDouble(FirebaseAnalytics.Param.PRICE, trackingProduct.getSpecialPrice());
        params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART, params);
    }

    @Override
    public void trackViewCart(VoyagerTrackingCart voyagerTrackingCart) {
        //Tracking users viewing cart
        Bundle params = new Bundle();

        params.putString(FirebaseAnalytics.Param.CURRENCY, currencyFormatter.getCurrencyCode());
        // Item layout matches trackCheckoutStarted field for field; only the event name differs.
        Bundle [] items = new Bundle[voyagerTrackingCart.getProducts().size()];
        for(int i = 0; i < items.length; i++){
            items[i] = new Bundle();
            items[i].putString(FirebaseAnalytics.Param.ITEM_ID, voyagerTrackingCart.getProducts().get(i).getSku());
            items[i].putString(FirebaseAnalytics.Param.ITEM_NAME, voyagerTrackingCart.getProducts().get(i).getName());
            items[i].putString(FirebaseAnalytics.Param.ITEM_BRAND, voyagerTrackingCart.getProducts().get(i).getBrand());
            items[i].putString(FirebaseAnalytics.Param.ITEM_VARIANT, voyagerTrackingCart.getProducts().get(i).getProductVariation());
            items[i].putInt(FirebaseAnalytics.Param.QUANTITY, voyagerTrackingCart.getProducts().get(i).getQuantity());
            items[i].putDouble(FirebaseAnalytics.Param.PRICE, getDoubleFromString(voyagerTrackingCart.getProducts().get(i).getPrice()));
        }
        params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_CART, params);
    }

    /**
     * Returns 0 both for null and for text Double.valueOf rejects, such as "12,50" or "$12". It
     * logs the exception only in the rejected case. Surrounding whitespace is accepted, so " 12.5
     * " gives 12.5.
     */
    private static double getDoubleFromString(String priceStr) {
        if (priceStr != null) {
            try {
                return Double.valueOf(priceStr);
            } catch (NumberFormatException e) {
                LazLog.e(TAG, e);
            }
        }

        return 0;
    }
}
