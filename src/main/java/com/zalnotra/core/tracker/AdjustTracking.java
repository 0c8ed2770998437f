/*
 * Declares the builders that turn products, carts, checkouts, catalog pages and recommendations
 * into string-keyed parameter maps. AdjustTrackerImpl calls them and forwards the results to its
 * wrappers. Three methods return nothing, because they rebuild callback params kept outside the
 * maps. Extending AdjustTrackingParameterConstant gives implementations direct access to the
 * parameter constants.
 */
package com.zalnotra.core.tracker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.core.network.entity.cart.ShoppingCart;
import com.zalnotra.core.network.entity.catalog.LazLink;
import com.zalnotra.core.network.entity.checkout.CheckoutItem;
import com.zalnotra.core.network.entity.checkout.CheckoutSuccess;
import com.zalnotra.core.service.user.UserService;
import com.zalnotra.core.tracker.constants.AdjustTrackingParameterConstant;
import com.zalnotra.core.tracker.recommendation.VoyagerRRTrackingProduct;
import com.zalnotra.core.tracking.VoyagerTrackingCart;

import java.util.List;
import java.util.Map;

public interface AdjustTracking extends AdjustTrackingParameterConstant {

    Map<String, String> buildParams(String skuId);

    /**
     * AdjustTrackerImpl passes position as an already joined string, made from a list of integers
     * with ", " as the separator.
     */
    Map<String, String> buildParams(String sku, String brandName, String categoryName, String position, String platformPrice);

    /**
     * AdjustTrackerImpl uses this three-argument form for wish-list events and the four-argument
     * form with the brand for remove-from-cart.
     */
    Map<String, String> buildPartnerParams(String sku, String categoryName, String platformPrice);

    Map<String, String> buildPartnerParams(String sku, String brandName, String categoryName, String platformPrice);

    Map<String, String> buildCartPartnerParams(String sku, String skuId, String brandName, String categoryName, String platformPrice);

    Map<String, String> buildParamsForCatalogFilter(String filters);

    /**
     * AdjustTrackerImpl calls this to restore user callback params after trackFacebookViewHome and
     * after a listing view.
     */
    void buildUserCallbackParams();

    /**
     * This overload and buildParamsV2 supply the params for trackSale and trackSaleV2
     * respectively.
     */
    Map<String, String> buildParams(String orderNumber, List<CheckoutItem> productList);

    Map<String, String> buildParamsV2(String orderNumber, List<CheckoutItem> productList);

    Map<String, String> buildLaunchParams(long duration);

    Map<String, String> buildParametersForViewProduct(@NonNull TrackingProduct trackingProduct);

    Map<String, String> buildParametersForCriteoViewProduct(@NonNull TrackingProduct trackingProduct);

    Map<String, String> buildReTargetingParams();

    Map<String, String> buildReTargetingParams(String pageType, String query);

    Map<String, String> buildReTargetingParams(TrackingCatalogPage catalogPage, String query, String pageType);

    /**
     * trackSearch sends the returned map both as a direct event and to adjustCriteoTracker.
     */
    Map<String, String> buildReTargetingSearchParamsMinimized(TrackingCatalogPage catalogPage, boolean alternateCatalog);

    Map<String, String> buildReTargetingSearchParams(String searchKey, TrackingCatalogPage catalogPage, boolean alternateCatalog);

    Map<String, String> buildRTParamsMinusUserInfo();

    /**
     * Called from AdjustTrackerImpl.init, so it runs on init, login and sign-up.
     */
    void buildObligatoryCallbackParams();

    /**
     * AdjustTrackerImpl passes false for the adjustCriteoTracker cart view and true for the
     * Facebook cart event.
     */
    Map<String, String> buildParametersForViewCart(@NonNull ShoppingCart cart, boolean isFacebookEnabled);

    /**
     * AdjustTrackerImpl always passes false for isGuest.
     */
    Map<String, String> buildParametersForViewCart(@NonNull VoyagerTrackingCart trackingCart, boolean isFacebook, boolean isGuest);

    Map<String, String> buildCustomerParams();

    Map<String, String> buildParametersForTransaction(CheckoutSuccess checkoutSuccess, boolean isNewCustomer, boolean isEmailChanged);

    /**
     * AdjustTrackerImpl reads the "new_customer" entry of this map, and a value of "0" triggers an
     * extra customer event.
     */
    Map<String, String> buildParametersForTransactionV2(CheckoutSuccess checkoutSuccess, @NonNull UserService userService);

    Map<String, String> buildParametersForCriteoTransaction();

    Map<String, String> buildParametersForCriteoTransactionV2(@NonNull UserService userService);

    Map<String, String> buildPartnerParametersForCriteoTransaction(boolean isNewCustomer, @NonNull CheckoutSuccess checkoutSuccess);

    Map<String, String> buildPartnerParametersForCriteoTransactionV2(@NonNull UserService userService, @NonNull CheckoutSuccess checkoutSuccess);

    Map<String, String> buildParametersForFacebookViewHome();

    Map<String, String> buildParametersForFacebookViewListing(TrackingCatalogPage page, String query, String categoryId, String price);

    /**
     * AdjustTrackerImpl parses the returned "price" entry as a double; if it is missing or not
     * numeric, the event is dropped.
     */
    Map<String, String> buildParametersForFacebookViewProduct(@NonNull TrackingProduct trackingProduct, @Nullable String nativeCurrencyCode);

    Map<String, String> buildParametersForFacebookTransaction(@NonNull CheckoutSuccess checkoutSuccess, boolean isNewCustomer);

    Map<String, String> buildParametersForFacebookTransactionV2(@NonNull CheckoutSuccess checkoutSuccess, @NonNull UserService userService);

    Map<String, String> buildParametersForViewScreen(String screenName, String screenType);

    Map<String, String> buildParametersForBannerClick(String creativeId, String promoId, String slotId, String linkValue, String batchId);

    Map<String, String> buildParametersForBannerImpression(String creativeId, String promoId, String slotId, String batchId);

    Map<String, String> buildParametersForSuggestionClicked(String searchSource, int number, List<LazLink> clickedItems);

    boolean isUselessSize(String size);

    Map<String, String> buildParametersForAddToCart(TrackingProduct trackingProduct, String currencyCode);

    Map<String, String> buildPartnerParametersForAddToCart(TrackingProduct trackingProduct, String currencyCode);

    Map<String, String> buildParametersForCheckoutStarted(VoyagerTrackingCart trackingCart);

    Map<String, String> buildPartnerParametersForCheckoutStarted(VoyagerTrackingCart trackingCart);

    Map<String, String> buildParamsForRecommendationClick(@NonNull VoyagerRRTrackingProduct product);

    Map<String, String> buildParamsForRecommendationProduct(@NonNull TrackingRecommendation trackingRecommendation);

    /**
     * Also used by trackRRClick, whose map is sent with a token that does not depend on the
     * source.
     */
    Map<String, String> buildParamsForRecommendationClick(@NonNull TrackingRecommendation trackingRecommendation);

    /**
     * AdjustTrackerImpl calls this only for logged-in users in trackEventByToken and sends the
     * returned map in place of baseParams.
     */
    Map<String, String> buildParamsWithCustomerServiceInfoParams(Map<String, String> baseParams);
}
