/*
 * Routes analytics calls to two senders. Most methods ask adjustTracking to turn their arguments
 * into string maps, then pass those maps with a fixed event token to adjustTrackerWrapper. View,
 * search and transaction methods also hand maps to adjustCriteoTracker, or only to it; that
 * tracker is resolved lazily. The constructor must run injection before it builds the wrapper,
 * because the wrapper takes the injected currencyFormatter. Some methods return early when
 * AdjustProxy.isEnable() is false. The class also drives state kept outside it: callback params
 * are rebuilt by init, dropped and restored around trackFacebookViewHome, and a customer id is
 * pushed through AdjustProxy.injectCustomerIdIntoCriteoEvents on init, logout and listing views.
 */
package com.zalnotra.core.tracker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.network.entity.cart.ShoppingCart;
import com.zalnotra.core.network.entity.checkout.CheckoutItem;
import com.zalnotra.core.network.entity.checkout.CheckoutSuccess;
import com.zalnotra.core.service.account.CustomerAccountService;
import com.zalnotra.core.service.user.UserService;
import com.zalnotra.core.tracker.constants.AdjustTrackingEventConstant;
import com.zalnotra.core.tracking.VoyagerTrackingCart;
import com.zalnotra.core.utils.AdjustProxy;
import com.zalnotra.core.utils.AdjustTrackerWrapper;
import com.zalnotra.core.utils.ContextProvider;
import com.zalnotra.core.utils.GuavaUtils;
import com.zalnotra.core.utils.LazLog;
import com.zalnotra.core.utils.LogTagHelper;
import com.zalnotra.core.utils.currency.CurrencyFormatter;

import dagger.Lazy;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AdjustTrackerImpl implements 
        AdjustTrackingEventConstant,
        AdjustTracker {
    private static final String TAG = LogTagHelper.create(AdjustTrackerImpl.class);
    /**
     * Built once in the constructor from the injected currencyFormatter, and used by every method
     * that sends an event directly rather than through adjustCriteoTracker.
     */
    private AdjustTrackerWrapper adjustTrackerWrapper;
    /**
     * Stays null until updateScreenName is called; only the getter reads it back, and no tracking
     * method here uses it.
     */
    private String screenName;
    private String screenType;

    /**
     * Builds every parameter map this class sends; it is resolved during injection, so it is
     * usable from the constructor onward.
     */
    @Inject
    AdjustTracking adjustTracking;
    /**
     * Wrapped in Lazy, so the tracker is created on the first get() call and that same instance is
     * returned on later calls.
     */
    @Inject
    Lazy<AdjustCriteoTracker> adjustCriteoTracker;
    @Inject
    CurrencyFormatter currencyFormatter;
    @Inject
    CustomerAccountService accountService;
    /**
     * Read only by trackEventByToken; getCustomerId fetches its UserService through CoreInjector
     * instead.
     */
    @Inject
    Lazy<UserService> userServiceLazy;


    /**
     * Injection has to come first: the wrapper is given currencyFormatter, which would still be
     * null if the two steps were swapped.
     */
    public AdjustTrackerImpl(Context context) {
        super();

        CoreInjector.from(context).inject(this);

        adjustTrackerWrapper = new AdjustTrackerWrapper(context, currencyFormatter);
    }

    /**
     * Rebuilds the obligatory callback params and then refreshes the customer id for
     * adjustCriteoTracker events; trackLogin and trackSignUp call it before sending so their
     * events reflect the new account.
     */
    @Override
    public void init() {
        adjustTracking.buildObligatoryCallbackParams();
        setAdjustCriteoCustomerId();
    }

    /**
     * Sends nothing when AdjustProxy is disabled; otherwise the launch duration is folded into the
     * params by buildLaunchParams.
     */
    @Override
    public void trackLaunch(long duration) {

        if (!AdjustProxy.isEnable()) {
            return;
        }

        Map<String, String> params = adjustTracking.buildLaunchParams(duration);
        adjustTrackerWrapper.trackLaunchEvent(params);
    }

    @Override
    public void trackLogin() {

        if (!AdjustProxy.isEnable()) {
            return;
        }

        // rebuild callback params for the current customer_id
        init();

        String token = "etngh1";
        adjustTrackerWrapper.trackEvent(token);
    }

    /**
     * Sends no event; it only refreshes the customer id, which getCustomerId now takes from
     * accountService once the user service holds no id.
     */
    @Override
    public void trackLogout() {
        setAdjustCriteoCustomerId();
    }

    @Override
    public void trackSignUp() {
        // rebuild callback params for the current customer_id
        init();

        String token = "du7f3k";
        adjustTrackerWrapper.trackEvent(token);
    }

    /**
     * Only writes a log line. A null map logs an empty joined string, so callers may pass null.
     */
    @Override
    public void trackInAppMessage(@Nullable Map<String, String> params) {
        String joinedParams = "";
        if (params != null) {
            joinedParams = GuavaUtils.joinMap(params, ", ", ":");
        }
        LazLog.i(TAG, "trackInAppMessage: %s", joinedParams);
    }

    /**
     * The second argument to trackRevenue is an empty string for a new customer and a fixed token
     * for a returning one.
     */
    @Override
    public void trackSale(double price, String orderNumber, List<CheckoutItem> products, boolean isNewCustomer) {

        Map<String, String> params = adjustTracking.buildParams(orderNumber, products);
        String newCustomerStr = (isNewCustomer) ? "" : "syakut";

        adjustTrackerWrapper.trackRevenue(price, newCustomerStr, params);
    }

    /**
     * Matches trackSale except that the params come from buildParamsV2.
     */
    @Override
    public void trackSaleV2(double price, String orderNumber, List<CheckoutItem> products, boolean isNewCustomer) {

        Map<String, String> params = adjustTracking.buildParamsV2(orderNumber, products);
        String newCustomerStr = (isNewCustomer) ? "" : "syakut";

        adjustTrackerWrapper.trackRevenue(price, newCustomerStr, params);
    }

    /**
     * Both maps get the same currency code, read from currencyFormatter at call time, and go out
     * together in one event.
     */
    @Override
    public void trackAddToCart(TrackingProduct trackingProduct) {

        Map<String, String> params = adjustTracking.buildParametersForAddToCart(trackingProduct, currencyFormatter.getCurrencyCode());
        Map<String, String> partnerParams = adjustTracking.buildPartnerParametersForAddToCart(trackingProduct, currencyFormatter.getCurrencyCode());
        String token = "yf3bd6";
        adjustTrackerWrapper.trackEvent(token, params, partnerParams);
    }

    @Override
    public void trackCheckoutStarted(VoyagerTrackingCart trackingCart) {

        Map<String, String> params = adjustTracking.buildParametersForCheckoutStarted(trackingCart);
        Map<String, String> partnerParams = adjustTracking.buildPartnerParametersForCheckoutStarted(trackingCart);
        String token = "c9t1ii";
        adjustTrackerWrapper.trackEvent(token, params, partnerParams);
    }

    /**
     * The position list is joined into one string with ", " before it reaches the builder; the
     * partner params use the four-argument overload, which includes the brand.
     */
    @Override
    public void trackRemoveFromCart(String sku, String brandName, String categoryName, List<Integer> positions, String price) {
        Map<String, String> params = adjustTracking.buildParams(sku, brandName, categoryName, GuavaUtils.joinList(positions, ", "), price);
        Map<String, String> partnerParams = adjustTracking.buildPartnerParams(sku, brandName, categoryName, price);
        String token = "n7q3my";
        adjustTrackerWrapper.trackEvent(token, params, partnerParams);
    }

    /**
     * Unlike trackRemoveFromCart, the partner params here come from the three-argument overload,
     * which leaves out the brand name.
     */
    @Override
    public void trackAddToWishList(String sku, String brandName, String categoryName, List<Integer> positions, String price) {
        Map<String, String> params = adjustTracking.buildParams(sku, brandName, categoryName, GuavaUtils.joinList(positions, ", "), price);
        Map<String, String> partnerParams = adjustTracking.buildPartnerParams(sku, categoryName, price);
        String token = "xz5amg";
        adjustTrackerWrapper.trackEvent(token, params, partnerParams);
    }

    @Override
    public void trackRemoveFromWishList(String sku, String brandName, String categoryName, List<Integer> positions, String price) {
        Map<String, String> params = adjustTracking.buildParams(sku, brandName, categoryName, GuavaUtils.joinList(positions, ", "), price);
        Map<String, String> partnerParams = adjustTracking.buildPartnerParams(sku, categoryName, price);
        String token = "n7q3my";
        adjustTrackerWrapper.trackEvent(token, params, partnerParams);
    }

   @Override
    public void trackCall() {
        String token = "";
        adjustTrackerWrapper.trackEvent(token);
    }

    /**
     * Nothing goes through adjustTrackerWrapper here; the product event goes only to
     * adjustCriteoTracker.
     */
    @Override
    public void trackViewProduct(@NonNull TrackingProduct trackingProduct) {
        Map<String, String> criteoParams = adjustTracking.buildParametersForCriteoViewProduct(trackingProduct);
        adjustCriteoTracker.get().trackViewProduct(trackingProduct, criteoParams);
    }

    @Override
    public void trackViewListing(TrackingCatalogPage catalogPage, String categoryId, String query) {
        LazLog.i(TAG, "trackViewListing: " + catalogPage.toString());
        adjustCriteoTracker.get().trackViewListing(catalogPage);
        // Runs after the listing event so that user callback params and the customer id are
        // restored for later events.
        revertCallbackParams();
    }

    /**
     * One minimized map is built and sent both as a direct event and to adjustCriteoTracker.
     */
    @Override
    public void trackSearch(String query, TrackingCatalogPage catalogPage, boolean alternateCatalog) {
        Map<String, String> reTargetingSearchParamsMinimized = adjustTracking.buildReTargetingSearchParamsMinimized(catalogPage, alternateCatalog);
        adjustTrackerWrapper.trackEvent("on9185", reTargetingSearchParamsMinimized);
        adjustCriteoTracker.get().trackSearch(reTargetingSearchParamsMinimized);
    }

    /**
     * The false flag is the isFacebookEnabled argument; trackFacebookViewCart builds the same map
     * with true.
     */
    @Override
    public void trackViewCart(@NonNull ShoppingCart cart) {
        Map<String, String> criteoShoppingCartEvent = adjustTracking.buildParametersForViewCart(cart, false);

        adjustCriteoTracker.get().trackViewCart(cart, criteoShoppingCartEvent);
    }

    @Override
    public void trackViewCart(@NonNull VoyagerTrackingCart trackingCart) {

        // The two false values are isFacebook and isGuest.
        Map<String, String> criteoShoppingCartEvent = adjustTracking.buildParametersForViewCart(trackingCart, false, false);
        adjustCriteoTracker.get().trackViewCart(trackingCart, criteoShoppingCartEvent);
    }

    /**
     * The adjustCriteoTracker event is sent before the direct retargeting event, and the two use
     * separately built maps.
     */
    @Override
    public void trackTransactionConfirmation(@NonNull CheckoutSuccess checkoutSuccess, boolean isNewCustomer, boolean isEmailChanged) {
        Map<String, String> reTargetingParams = adjustTracking.buildParametersForTransaction(checkoutSuccess, isNewCustomer, isEmailChanged);

        Map<String, String> transactionCriteoParams = adjustTracking.buildParametersForCriteoTransaction();
        Map<String, String> transactionPartnerCriteoParams = adjustTracking.buildPartnerParametersForCriteoTransaction(isNewCustomer, checkoutSuccess);

        adjustCriteoTracker.get().trackTransactionConfirmation(checkoutSuccess.getProducts(), checkoutSuccess.getTransactionId(),
                checkoutSuccess.getTransactionTotal(), transactionCriteoParams, transactionPartnerCriteoParams);
        adjustTrackerWrapper.trackEvent("f5xnse", reTargetingParams);
    }

    @Override
    public void trackTransactionConfirmationV2(@NonNull CheckoutSuccess checkoutSuccess, @NonNull UserService userService) {
        Map<String, String> transactionCriteoParams = adjustTracking.buildParametersForCriteoTransactionV2(userService);
        Map<String, String> transactionCriteoPartnerParams = adjustTracking.buildPartnerParametersForCriteoTransactionV2(userService, checkoutSuccess);

        adjustCriteoTracker.get().trackTransactionConfirmationV2(checkoutSuccess.getProducts(), checkoutSuccess.getTransactionId(), checkoutSuccess.getTransactionTotal(), transactionCriteoParams, transactionCriteoPartnerParams, userService);

        Map<String, String> reTargetingParams = adjustTracking.buildParametersForTransactionV2(checkoutSuccess, userService);
        adjustTrackerWrapper.trackEvent("f5xnse", reTargetingParams);

        // The "new_customer" value from the retargeting map decides whether one more event
        // follows.
        trackNewCustomerIfRequired(reTargetingParams.get("new_customer"));
    }

    /**
     * Sends the extra event only when the value is "0", compared without case. A null or empty
     * value returns early, and so does any other value: "0" sends, "1" does not.
     */
    private void trackNewCustomerIfRequired(String isNewCustomer) {
        if (TextUtils.isEmpty(isNewCustomer) || !isNewCustomer.equalsIgnoreCase("0")) {
            return;
        }
        Map<String, String> params = adjustTracking.buildCustomerParams();
        adjustTrackerWrapper.trackEvent("fdxm47", params);
    }

    /**
     * The map is built before the obligatory session params are removed. Only this event goes out
     * without them, because buildUserCallbackParams restores the user callback params right after;
     * without that step, every later event would also lack them.
     */
    @Override
    public void trackFacebookViewHome() {
        Map<String, String> facebookVH = adjustTracking.buildParametersForFacebookViewHome();

        AdjustTrackerWrapper.removeObligatoryUserSessionParams();
        adjustTrackerWrapper.trackEvent("uhkf1l", facebookVH);
        adjustTracking.buildUserCallbackParams();
    }

    @Override
    public void trackFacebookViewListing(TrackingCatalogPage page, String categoryId, String query, String price) {
        Map<String, String> facebookVC = adjustTracking.buildParametersForFacebookViewListing(page, categoryId, query, price);
        adjustTrackerWrapper.trackEvent("u9bei5", facebookVC);
    }

    /**
     * The revenue amount comes from the built map's "price" entry; for example "12.5" sends
     * revenue 12.5. If the entry is missing or not numeric, the event is dropped and the error is
     * only logged.
     */
    @Override
    public void trackFacebookViewProduct(@NonNull TrackingProduct trackingProduct, @Nullable String nativeCurrencyCode) {
        Map<String, String> facebookVP = adjustTracking.buildParametersForFacebookViewProduct(trackingProduct, nativeCurrencyCode);

        try {
            double price = Double.parseDouble(facebookVP.get("price"));
            adjustTrackerWrapper.trackRevenue(price, "yju1bi", facebookVP);
        } catch (Exception e) {// NullPointerException, NumberFormatException
            LazLog.e("ERROR", e);
        }

    }

    @Override
    public void trackFacebookViewCart(@NonNull ShoppingCart cart, String nativeCurrencyCode) {
        // The true flag makes this the isFacebookEnabled variant of the map that trackViewCart
        // builds with false.
        Map<String, String> facebookVC = adjustTracking.buildParametersForViewCart(cart, true);
        adjustTrackerWrapper.trackEvent("mkb6ir", facebookVC);
    }

    @Override
    public void trackFacebookViewCart(@NonNull VoyagerTrackingCart trackingCart) {
        Map<String, String> facebookVC = adjustTracking.buildParametersForViewCart(trackingCart, true, false);
        adjustTrackerWrapper.trackEvent("mkb6ir", facebookVC);
    }

    @Override
    public void trackFacebookTransaction(CheckoutSuccess checkoutSuccess, boolean isNewCustomer) {

        if (!AdjustProxy.isEnable()) {
            return;
        }

        // A null checkoutSuccess or an empty product list sends no revenue event.
        if(checkoutSuccess == null || checkoutSuccess.getProducts().isEmpty()) {
            return;
        }

        Map<String, String> facebookVT = adjustTracking.buildParametersForFacebookTransaction(checkoutSuccess, isNewCustomer);

        adjustTrackerWrapper.trackRevenue(Double.valueOf(checkoutSuccess.getTransactionTotal()), "eolld2", facebookVT);
    }

    @Override
    public void trackFacebookTransactionV2(CheckoutSuccess checkoutSuccess, @NonNull UserService userService) {

        if (!AdjustProxy.isEnable()) {
            return;
        }

        // Same guards as trackFacebookTransaction; the only difference is that the params come
        // from buildParametersForFacebookTransactionV2 using userService.
        if(checkoutSuccess == null || checkoutSuccess.getProducts().isEmpty()) {
            return;
        }

        Map<String, String> params = adjustTracking.buildParametersForFacebookTransactionV2(checkoutSuccess, userService);
        adjustTrackerWrapper.trackRevenue(Double.valueOf(checkoutSuccess.getTransactionTotal()), "eolld2", params);
    }

    /**
     * updateScreenName, updateScreenType and their getters only store and return values for
     * callers; no event depends on them.
     */
    @Override
    public void updateScreenName(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public void updateScreenType(String screenType) {
        this.screenType = screenType;
    }

    @Override
    public String getScreenName() {
        return screenName;
    }

    @Override
    public String getScreenType() {
        return screenType;
    }

    @Override
    public void trackRecommendationClick(@NonNull TrackingRecommendation trackingRecommendation) {

        if (!AdjustProxy.isEnable()) {
            return;
        }

        // The token is looked up by recommendation source in RECOMMENDATION_CLICK. A source with
        // no entry yields null, and the click is silently not tracked.
        String token = RECOMMENDATION_CLICK.get(trackingRecommendation.getSource());

        if (token == null) {
            return;
        }

        Map<String, String> params = adjustTracking.buildParamsForRecommendationClick(trackingRecommendation);
        adjustTrackerWrapper.trackEvent(token, params);
    }

    @Override
    public void trackRRClick(@NonNull TrackingRecommendation trackingRecommendation) {

        if (!AdjustProxy.isEnable()) {
            return;
        }

        Map<String, String> params = adjustTracking.buildParamsForRecommendationClick(trackingRecommendation);

        String eventToken = "";

        if (trackingRecommendation.isTaobaoWidget()) {
            eventToken = "";
        }

        adjustTrackerWrapper.trackEvent(eventToken, params);
    }

    /**
     * When a user is logged in, the caller's map is replaced by the result of
     * buildParamsWithCustomerServiceInfoParams; otherwise the map is sent unchanged. Disabled
     * tracking sends nothing.
     */
    @Override
    public void trackEventByToken(@NonNull String token, @NonNull Map<String, String> params) {

        if (!AdjustProxy.isEnable()) {
            return;
        }

        Map<String, String> finalParams = params;

        if (userServiceLazy.get() != null && userServiceLazy.get().isLoggedIn()) {
            finalParams = adjustTracking.buildParamsWithCustomerServiceInfoParams(params);
        }

        adjustTrackerWrapper.trackEvent(token, finalParams);
    }

    /**
     * Skipped entirely when AdjustProxy is disabled, so getCustomerId is not called in that case.
     */
    private void setAdjustCriteoCustomerId() {
        if (AdjustProxy.isEnable()) {
            AdjustProxy.injectCustomerIdIntoCriteoEvents(getCustomerId());
        }
    }

    /**
     * Prefers the id from the user service's customer info account service, taken from
     * CoreInjector via ContextProvider.INSTANCE. It falls back to accountService when the service
     * is null or that id is empty.
     */
    private String getCustomerId() {
        UserService userService = CoreInjector.from(ContextProvider.INSTANCE).getUserService();

        if (userService != null && !TextUtils.isEmpty(userService.getCustomerInfoAccountService().getId())) {
            return userService.getCustomerInfoAccountService().getId();
        }

        return accountService.getCustomerId();
    }

    private void revertCallbackParams() {
        // restore user callback params and the customer id
        adjustTracking.buildUserCallbackParams();
        setAdjustCriteoCustomerId();
    }
}
