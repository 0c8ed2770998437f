/*
 * Declares the app's event tracking calls: launch, login, sign-up and logout, views of home,
 * product, listing and cart, searches, and cart and wish-list changes. It also covers checkout,
 * sales, order confirmations, recommendation clicks and events sent by token. The transaction V2
 * forms take a UserService in place of the boolean flags, while trackSaleV2 keeps trackSale's
 * parameters. It also exposes getters and update methods for a screen name and a screen type, plus
 * init.
 */
package com.zalnotra.core.tracker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.core.network.entity.cart.ShoppingCart;
import com.zalnotra.core.network.entity.checkout.CheckoutItem;
import com.zalnotra.core.network.entity.checkout.CheckoutSuccess;
import com.zalnotra.core.service.user.UserService;
import com.zalnotra.core.tracking.VoyagerTrackingCart;

import java.util.List;
import java.util.Map;

public interface AdjustTracker {

    void trackLaunch(long launchDate);

    void trackFacebookViewHome();

    void trackFacebookViewProduct(@NonNull TrackingProduct trackingProduct, @Nullable String productAdsToken);

    void trackFacebookViewListing(TrackingCatalogPage catalogPage, String productId, String externalProductId, String productAdsToken);

    void trackSale(double value, String orderNumber, List<CheckoutItem> checkoutItems, boolean isVoyager);

    void trackFacebookViewCart(@NonNull ShoppingCart cart, String productAdsToken);

    /**
     * The VoyagerTrackingCart overloads mirror the ShoppingCart ones, but this one takes no ad
     * token.
     */
    void trackFacebookViewCart(@NonNull VoyagerTrackingCart cart);

    void trackFacebookTransaction(CheckoutSuccess checkoutSuccess, boolean isVoyager);

    void trackFacebookTransactionV2(CheckoutSuccess checkoutSuccess, @NonNull UserService userService);

    void trackRRClick(@NonNull TrackingRecommendation recommendation);

    void trackRecommendationClick(@NonNull TrackingRecommendation recommendation);

    void trackSaleV2(double value, String orderNumber, List<CheckoutItem> checkoutItems, boolean isVoyager);

    void trackLogin();

    void trackCall();

    void trackSignUp();

    void trackViewProduct(@NonNull TrackingProduct trackingProduct);

    void trackSearch(String searchTerm, TrackingCatalogPage catalogPage, boolean hasResult);

    void trackViewListing(TrackingCatalogPage catalogPage, String trackingPageName, String trackingPageType);

    void trackAddToCart(TrackingProduct trackingProduct);

    void trackViewCart(@NonNull ShoppingCart cart);

    void trackViewCart(@NonNull VoyagerTrackingCart cart);

    void trackCheckoutStarted(VoyagerTrackingCart cart);

    void trackTransactionConfirmation(@NonNull CheckoutSuccess checkoutSuccess, boolean isFirstOrder, boolean isVoyager);

    void trackTransactionConfirmationV2(@NonNull CheckoutSuccess checkoutSuccess, @NonNull UserService userService);

    /**
     * Marked deprecated, and it accepts a null map, unlike trackEventByToken, which also requires
     * an event token.
     */
    @Deprecated
    void trackInAppMessage(@Nullable Map<String, String> eventMessage);

    void trackEventByToken(@NonNull String eventToken, @NonNull Map<String, String> eventMessage);

    /**
     * The wish-list and remove-from-cart calls share one signature and take a list of quantities
     * rather than a single count.
     */
    void trackAddToWishList(String sku, String price, String currency, List<Integer> quantity, String productName);

    void trackRemoveFromWishList(String sku, String price, String currency, List<Integer> quantity, String productName);

    void trackRemoveFromCart(String sku, String price, String currency, List<Integer> quantity, String productName);

    void trackLogout();

    String getScreenName();

    String getScreenType();

    /**
     * Pairs with getScreenName. getScreenType and updateScreenType form the same pair for the
     * screen type.
     */
    void updateScreenName(String screenName);

    void updateScreenType(String screenType);

    void init();
}
