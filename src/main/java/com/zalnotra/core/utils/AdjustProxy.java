/*
 * Static helpers that turn product, listing, cart, checkout and search data into Adjust events
 * carrying Criteo payloads. Each tracking method first checks the remote Adjust switch in
 * TrackingOrangeConfig and returns silently when it is off. It then builds an event with a fixed
 * token and injects Criteo data limited to the first MAX_CART_ITEMS entries. Finally it adds a
 * timestamp through AdjustTrackerWrapper and the caller's parameters, then hands the event to
 * Adjust.trackEvent. The listing, Voyager cart and search paths clear the Criteo customer id to
 * null before injecting their data.
 */
package com.zalnotra.core.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.criteo.AdjustCriteo;
import com.adjust.sdk.criteo.CriteoProduct;
import com.zalnotra.core.network.entity.cart.ShoppingCart;
import com.zalnotra.core.network.entity.cart.ShoppingCartItem;
import com.zalnotra.core.network.entity.checkout.CheckoutItem;
import com.zalnotra.core.tracker.TrackingCatalogPage;
import com.zalnotra.core.tracker.TrackingOrangeConfig;
import com.zalnotra.core.tracker.TrackingProduct;
import com.zalnotra.core.tracking.VoyagerTrackingCart;
import com.zalnotra.core.tracking.VoyagerTrackingProduct;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AdjustProxy {
    private final static String TAG = "AdjustProxy";
    /**
     * Cap on products placed in a Criteo payload by the listing, cart and transaction methods; a
     * listing of 5 SKUs sends only the first 3.
     */
    private final static int MAX_CART_ITEMS = 3;

    /**
     * Returns true unconditionally, without reading the remote switch the tracking methods check.
     */
    public static boolean isEnable() {
        return true;
    }

    public static String getAdid() {
        return Adjust.getAdid();
    }

    public static void injectCustomerIdIntoCriteoEvents(String customerId) {
        AdjustCriteo.injectCustomerIdIntoCriteoEvents(customerId);
    }

    public static void addSessionCallbackParameter(String key, String value) {
        Adjust.addSessionCallbackParameter(key, value);
    }

    public static void addSessionPartnerParameter(String key, String value) {
        Adjust.addSessionPartnerParameter(key, value);
    }

    /**
     * Sends the SKU as a Criteo product view. The trackParams entries go only into partner
     * parameters, not callback parameters.
     */
    public static void trackViewProduct(Context context, @NonNull TrackingProduct product, @NonNull Map<String, String> trackParams) {
        if (!TrackingOrangeConfig.getInstance(context).isAdjustTrackingEnabled()) {
            return;
        }
        AdjustEvent adjustEvent = new AdjustEvent("u50h00");
        AdjustCriteo.injectViewProductIntoEvent(adjustEvent, product.getSku());

        AdjustTrackerWrapper.addEventTimestampParams(adjustEvent);
        for (Map.Entry<String, String> entry : trackParams.entrySet()) {
            adjustEvent.addPartnerParameter(entry.getKey(), entry.getValue());
        }

        Adjust.trackEvent(adjustEvent);
    }

    public static void trackViewListing(Context context, TrackingCatalogPage trackingCatalogPage) {
        if (!TrackingOrangeConfig.getInstance(context).isAdjustTrackingEnabled()) {
            return;
        }
        List<String> skuList = trackingCatalogPage.getProducts();
        // A null or empty SKU list produces no event at all.
        if (!isValidList(skuList)) {
            return;
        }

        AdjustEvent adjustEvent = new AdjustEvent("wftjt9");

        List<String> listingSkus = new ArrayList<>();
        // Re-reads getProducts for the size; this assumes it returns the same list as skuList. For
        // example, 2 SKUs give maxItems = min(2, 3) = 2.
        int maxItems = Math.min(trackingCatalogPage.getProducts().size(), MAX_CART_ITEMS);
        for (int i = 0; i < maxItems; i++) {
            listingSkus.add(skuList.get(i));
        }

        AdjustCriteo.injectCustomerIdIntoCriteoEvents(null);
        AdjustCriteo.injectViewListingIntoEvent(adjustEvent, listingSkus);
        AdjustTrackerWrapper.addEventTimestampParams(adjustEvent);

        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Variant for the network cart model. The price is converted from double to float, and the
     * quantity is cast to int.
     */
    public static void trackViewCart(Context context,
                                     @NonNull ShoppingCart shoppingCart,
                                     @NonNull Map<String, String> trackParams) {
        if (!TrackingOrangeConfig.getInstance(context).isAdjustTrackingEnabled()) {
            return;
        }

        // An empty cart sends nothing. This differs from the VoyagerTrackingCart overload, which
        // has no such check.
        if (shoppingCart.getItemsCount() == 0) {
            return;
        }

        AdjustEvent adjustEvent = new AdjustEvent("7y2nv0");

        List<CriteoProduct> criteoProducts = new ArrayList<>();

        int maxItems = Math.min(shoppingCart.getItemsCount(), MAX_CART_ITEMS);
        for (int index = 0; index < maxItems; index++) {
            ShoppingCartItem shoppingCartItem = shoppingCart.getItem(index);
            CriteoProduct criteoProduct = new CriteoProduct(
                    getFloatValueFromDouble(shoppingCartItem.getPriceVal()),
                    (int) shoppingCartItem.getQuantity(),
                    shoppingCartItem.getConfigSimpleSKU());
            criteoProducts.add(criteoProduct);
        }

        AdjustCriteo.injectCartIntoEvent(adjustEvent, criteoProducts);

        // Unlike trackViewProduct, each entry is copied into both the partner and the callback
        // parameters.
        for (Map.Entry<String, String> entry : trackParams.entrySet()) {
            adjustEvent.addPartnerParameter(entry.getKey(), entry.getValue());
            adjustEvent.addCallbackParameter(entry.getKey(), entry.getValue());
        }

        AdjustTrackerWrapper.addEventTimestampParams(adjustEvent);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * With an empty product list, maxItems is 0 and the event is still sent, carrying an empty
     * Criteo cart.
     */
    public static void trackViewCart(Context context,
                                     @NonNull VoyagerTrackingCart shoppingCart,
                                     @NonNull Map<String, String> trackParams) {
        if (!TrackingOrangeConfig.getInstance(context).isAdjustTrackingEnabled()) {
            return;
        }

        AdjustEvent adjustEvent = new AdjustEvent("7y2nv0");

        List<CriteoProduct> criteoProducts = new ArrayList<>();

        int maxItems = Math.min(shoppingCart.getProducts().size(), MAX_CART_ITEMS);
        for (int index = 0; index < maxItems; index++) {
            VoyagerTrackingProduct product = shoppingCart.getProducts().get(index);
            CriteoProduct criteoProduct = new CriteoProduct(
                    getFloatValueFromString(product.getPrice()),
                    product.getQuantity(),
                    product.getSku());
            criteoProducts.add(criteoProduct);
        }

        AdjustCriteo.injectCustomerIdIntoCriteoEvents(null);
        AdjustCriteo.injectCartIntoEvent(adjustEvent, criteoProducts);

        for (Map.Entry<String, String> entry : trackParams.entrySet()) {
            adjustEvent.addPartnerParameter(entry.getKey(), entry.getValue());
            adjustEvent.addCallbackParameter(entry.getKey(), entry.getValue());
        }

        AdjustTrackerWrapper.addEventTimestampParams(adjustEvent);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Sends a purchase event only when products is non-empty. Revenue comes from parsing
     * orderTotal, and the raw orderTotal string is also attached as transaction_total. The
     * callBackParams and partnerParams maps may be null; a null map is simply skipped.
     */
    public static void trackTransactionConfirmation(Context context,
                                                    List<CheckoutItem> products,
                                                    String orderId,
                                                    String orderTotal,
                                                    Map<String, String> callBackParams,
                                                    Map<String, String> partnerParams,
                                                    String currency,
                                                    String userId) {
        if (!TrackingOrangeConfig.getInstance(context).isAdjustTrackingEnabled()) {
            return;
        }

        if (!isValidList(products)) {
            return;
        }

        AdjustEvent adjustEvent = new AdjustEvent("7wgg3m");
        // An orderTotal that does not parse as a number is logged and sent as revenue 0 in the
        // given currency. For example, "12.50" gives 12.5, but "12,50" gives 0.
        adjustEvent.setRevenue(getDoubleFromString(orderTotal), currency);
        adjustEvent.addCallbackParameter("transaction_total", orderTotal);
        adjustEvent.addPartnerParameter("transaction_total", orderTotal);

        List<CriteoProduct> criteoProducts = new ArrayList<>();

        int maxItems = Math.min(products.size(), MAX_CART_ITEMS);
        for (int index = 0; index < maxItems; index++) {
            CheckoutItem checkoutItem = products.get(index);
            CriteoProduct criteoProduct = new CriteoProduct(
                    getFloatValueFromDouble(Double.valueOf(checkoutItem.getPrice())),
                    checkoutItem.getQuantity(),
                    checkoutItem.getSku());
            criteoProducts.add(criteoProduct);
        }

        if (callBackParams != null) {
            for (Map.Entry<String, String> entry : callBackParams.entrySet()) {
                adjustEvent.addCallbackParameter(entry.getKey(), entry.getValue());
            }
        }

        if (partnerParams != null) {
            for (Map.Entry<String, String> entry : partnerParams.entrySet()) {
                adjustEvent.addPartnerParameter(entry.getKey(), entry.getValue());
            }
        }

        // The Criteo transaction payload, with order and user ids, is injected after the caller's
        // parameters have been added to the event.
        AdjustCriteo.injectTransactionConfirmedIntoEvent(adjustEvent, criteoProducts, orderId, userId);
        AdjustTrackerWrapper.addEventTimestampParams(adjustEvent);

        Adjust.trackEvent(adjustEvent);
    }

    public static void trackSearch(Context context, @NonNull Map<String, String> trackParams) {
        if (!TrackingOrangeConfig.getInstance(context).isAdjustTrackingEnabled()) {
            return;
        }
        AdjustEvent adjustEvent = new AdjustEvent("vznb3b");

        // Today's date in the device's default locale and time zone, formatted like 2024-05-31
        // from the yyyy-MM-dd pattern. It is used as both the start and the end of the Criteo
        // search dates.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        AdjustCriteo.injectCustomerIdIntoCriteoEvents(null);
        AdjustCriteo.injectViewSearchDatesIntoCriteoEvents(today, today);
        AdjustCriteo.injectCustomEventIntoEvent(adjustEvent, "");

        AdjustTrackerWrapper.addEventTimestampParams(adjustEvent);

        for (Map.Entry<String, String> entry : trackParams.entrySet()) {
            adjustEvent.addPartnerParameter(entry.getKey(), entry.getValue());
        }

        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Converts through the double's string form. For example, 19.99 becomes "19.99" and then
     * 19.99f. A null price becomes "null", which fails to parse and yields -1.
     */
    private static float getFloatValueFromDouble(Double price) {
        float result = -1;
        try {
            result = Float.parseFloat(String.valueOf(price));
        } catch (Exception e) {
            // unparsable price falls back to -1
        }
        return result;
    }

    /**
     * Float.parseFloat throws for both null and non-numeric text; the broad catch turns either
     * case into -1.
     */
    private static float getFloatValueFromString(String price) {
        float result = -1;
        try {
            result = Float.parseFloat(price);
        } catch (Exception e) {
            // unparsable price falls back to -1
        }
        return result;
    }

    private static boolean isValidList(List<?> list) {
        return list != null && !list.isEmpty();
    }

    private static double getDoubleFromString(String number) {
        double result = 0;
        try {
            result = Double.valueOf(number);
        } catch (NumberFormatException e) {
            LazLog.e(TAG, e);
        }
        return result;
    }
}
