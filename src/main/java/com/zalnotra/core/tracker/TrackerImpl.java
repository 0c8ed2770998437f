/*
 * Implements Tracker by passing each app event to one or more of three injected sinks
 * (adjustTracker, firebaseAnalyticsTracker and userTrack), often after filtering, reshaping or
 * dropping it. The constructor fills every collaborator through CoreInjector, and shop, language
 * and customer details are read from shopService and accountService at call time. A small
 * screenHistory queue holds the screen type names of recent views; trackView, trackOpenScreen and
 * trackCatalogViewScreen add to it, and trackMenuItemSelected trims its head. Purchase and
 * checkout-success handlers check a shared-preferences key to tell whether the buyer signed up
 * during this checkout. Link handlers inspect the launching Activity's referrer before they build
 * and log campaign query parameters.
 */
package com.zalnotra.core.tracker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.gson.Gson;
import com.zalnotra.android.threadpool.TaskExecutor;
import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.entity.SortDirection;
import com.zalnotra.core.network.entity.cart.ShoppingCart;
import com.zalnotra.core.network.entity.cart.ShoppingCartItem;
import com.zalnotra.core.network.entity.catalog.LazLink;
import com.zalnotra.core.network.entity.checkout.CheckoutStep;
import com.zalnotra.core.network.entity.checkout.CheckoutSuccess;
import com.zalnotra.core.network.entity.customer.Customer;
import com.zalnotra.core.network.entity.homepage.HPModule;
import com.zalnotra.core.network.entity.homepage.HPModuleType;
import com.zalnotra.core.service.account.CustomerAccountService;
import com.zalnotra.core.service.auth.tracking.OnUpdateCustomerTrackingInfoListener;
import com.zalnotra.core.service.shop.Language;
import com.zalnotra.core.service.shop.Shop;
import com.zalnotra.core.service.shop.ShopService;
import com.zalnotra.core.service.user.UserService;
import com.zalnotra.core.tracker.constants.TrackingScreenConstant;
import com.zalnotra.core.tracking.VoyagerTrackingCart;
import com.zalnotra.core.utils.AdjustProxy;
import com.zalnotra.core.utils.AppUtils;
import com.zalnotra.core.utils.GuavaUtils;
import com.zalnotra.core.utils.LazLog;
import com.zalnotra.core.utils.SharedPrefHelper;
import com.zalnotra.core.utils.currency.CurrencyFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class TrackerImpl implements Tracker, OnUpdateCustomerTrackingInfoListener {
    private static final String ANDROID_INTENT_EXTRA_REFERRER_NAME = "android.intent.extra.REFERRER_NAME";

    private static final String ANDROID_INTENT_EXTRA_REFERRER = "android.intent.extra.REFERRER";
    private static final String TAG = TrackerImpl.class.getSimpleName();
    private static final String SEARCH_LIST_TYPE = "Search";
    private static final String SIGNUP_KEY_FOR_CHECKOUT = "signup_for_checkout";
    private static final String POST_TRACK_LAUNCH = "post_track_launch";

    /**
     * isCheckoutUrl uses Matcher.matches, so the whole URL must fit this pattern; a match on only
     * part of the string returns false.
     */
    private static final Pattern CHECKOUT_URL_PATTERN = Pattern.compile("\\S*checkout(p|m)?.lazada.(sg|co.th|co.id|.com.my|com.ph|vn)/payment\\S*");
    private static final int CHUNK_SIZE = 3;
    private static final String SCREEN_SEPERATOR = ": ";

    /**
     * Key for the page type in the parameter maps sent to userTrack; this class sets it to "chk"
     * for checkout steps, "chk_succ" for checkout success and "pdp" for product pages.
     */
    public static final String PAGE_TYPE_PARAM_NAME = "_p_typ";

    private final Context context;

    @Inject
    CustomerAccountService accountService;
    @Inject
    ShopService shopService;
    @Inject
    CurrencyFormatter currencyFormatter;
    @Inject
    AppUtils appUtils;
    @Inject
    AdjustTracker adjustTracker;
    @Inject
    FirebaseAnalyticsTracker firebaseAnalyticsTracker;
    @Inject
    UserTrack userTrack;
    @Inject
    Gson gson;

    private AbandonedCheckoutTrackingInfo abandonedCheckoutTrackingInfo;

    /**
     * Holds SCREEN_TYPE names, not screen names, so trimScreenHistory compares entries such as
     * "UNKNOWN" and "ACCOUNT" as strings. It is created by GuavaUtils.createEvictingQueue with the
     * argument 2.
     */
    private Queue<String> screenHistory;

    public TrackerImpl(Context context) {
        this.context = context;
        // Every @Inject field stays null until this call fills it, so injection must run here
        // before any tracking method can use the sinks or services.
        CoreInjector.from(context).inject(this);
        screenHistory = GuavaUtils.createEvictingQueue(2);
    }

    private int getAppVersionCode() {
        return appUtils.getAppVersionCode();
    }

    private String getLastPurchaseDate() {
        return accountService.getLastPurchaseDate();
    }

    @Override
    public void trackSearchViewDropdown(@NonNull String query) {
        // Nothing
    }

    @Override
    public void trackSuggestionClicked(@NonNull String query, int position, @NonNull List<LazLink> links) {
        // Nothing
    }

    /**
     * geofenceTime is not forwarded; the posted task always passes 0L to
     * adjustTracker.trackLaunch, and TaskExecutor runs it under the POST_TRACK_LAUNCH key instead
     * of inline.
     */
    @Override
    public void trackLaunch(long geofenceTime) {
        TaskExecutor.post(POST_TRACK_LAUNCH, new Runnable() {
            @Override
            public void run() {
                adjustTracker.trackLaunch(0L);
            }
        });

        // Global params (ad ids, shop country code and language code) are set before
        // userTrack.trackLaunch is called. Country and language fall back to "" when no shop is
        // selected.
        userTrack.setGlobalParams(AdjustProxy.getAdid(), appUtils.getGoogleAdId(), getShopCountry(), getCurrentLanguage());
        userTrack.trackLaunch();

        // The account is linked when either the email or the customer id is non-empty. A guest
        // with neither value skips this step.
        if (!GuavaUtils.isNullOrEmpty(accountService.getEmail()) ||
                !GuavaUtils.isNullOrEmpty(accountService.getCustomerId())) {
            userTrack.updateUserAccount(accountService.getEmail(), accountService.getCustomerId());
        }
        firebaseAnalyticsTracker.trackAppLaunch();
    }

    @Override
    public void trackLogout() {
        adjustTracker.trackLogout();
    }

    /**
     * Returns early on a null or empty name. For any other name the screen type is added to
     * screenHistory before the exclusion checks run, so screens that are not reported still enter
     * the history.
     */
    @Override
    public void trackView(String screenName, TrackingScreenConstant.SCREEN_TYPE screenType, @NonNull Object refererModel) {
        if (TextUtils.isEmpty(screenName))
            return;
        screenHistory.offer(screenType.name());

        // Product screens named with the "PRODUCT:" prefix (for example "PRODUCT: shoes") and any
        // name that HPModuleType.fromString maps to a known module are not sent to userTrack from
        // here.
        if (screenName.startsWith("PRODUCT:") || HPModuleType.fromString(screenName) != HPModuleType.UNKNOWN) {
            return;
        }

        switch (screenName) {
            case "INTRO":
            case "Search Suggestions":
            case "SUBCATEGORY":
            case "Category":
            case "PRODUCT":
            case "ACCOUNT":
                // These screens are not tracked here
                return;

            default:
                userTrack.trackOpenScreen(screenName, screenType, refererModel);
                break;
        }
    }

    @Override
    public void trackView(TrackingScreenConstant.TrackerScreen trackerScreen, @NonNull Object refererModel) {
        trackView(trackerScreen.getScreenName(), trackerScreen.getScreenType(), refererModel);
    }

    /**
     * A null CheckoutSuccess is ignored. Otherwise this logs the current shop and sends one sale
     * to adjustTracker; the last argument is the negation of TrackerUtils.isUserLogedIn().
     */
    @Override
    public void trackPurchase(CheckoutSuccess data, Customer customer) {
        LazLog.d(TAG, "trackPurchase: started");
        if (data == null) {
            return;
        }
        Shop shop = shopService.getCurrentShop();

        LazLog.d(TAG, "tracking for %s in country %s", shop.getShopName(), shop.getCountryName());

        String externalTransactionId = data.getTransactionId();
        String total = data.getTransactionTotal();

        double price = 0;
        // A missing or non-numeric total makes parseDouble throw. That includes null, which throws
        // NullPointerException, and the catch then leaves price at 0, so the sale is still sent
        // with zero value.
        try {
            price = Double.parseDouble(total);
        } catch (Exception e) {
            LazLog.e("ERROR", e);
        }
        // Removing the key once it matches the current customer's email means
        // checkCheckoutAfterSignup returns false for that email until the key is written again.
        if (checkCheckoutAfterSignup(accountService.getCustomer().getEmail())) {
            removeKeySignUpProcess();
        }
        adjustTracker.trackSale(price, externalTransactionId, data.getProducts(), !TrackerUtils.isUserLogedIn());
    }

    @Override
    public void trackCheckoutStarted(VoyagerTrackingCart cart) {
        adjustTracker.trackCheckoutStarted(cart);
        firebaseAnalyticsTracker.trackCheckoutStarted(cart);
    }

    private void removeKeySignUpProcess() {
        String key = SIGNUP_KEY_FOR_CHECKOUT;
        SharedPrefHelper.remove(key);
    }

    private boolean checkCheckoutAfterSignup(String email) {
        return checkKeyAfterSignup(email, SIGNUP_KEY_FOR_CHECKOUT);
    }

    /**
     * Returns true only when the preference key exists and its stored value equals email exactly.
     * A missing key, a null email or any exception while reading gives false.
     */
    private boolean checkKeyAfterSignup(String email, String key) {
        try {
            String emailLastLogin;
            if (SharedPrefHelper.contains(key)) {
                emailLastLogin = SharedPrefHelper.getString(key, "");
            } else {
                return false;
            }
            if (emailLastLogin.equals(email)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            LazLog.e("ERROR", e);
            return false;
        }
    }


    /**
     * subtotal is not used. The product goes to adjustTracker, then to userTrack with the
     * add-to-cart reference tag.
     */
    @Override
    public void trackAddItemToCart(@NonNull TrackingProduct product,
                                   double subtotal,
                                   String trackAddToCartRefTag) {
        adjustTracker.trackAddToCart(product);

        userTrack.trackAddToCart(product, trackAddToCartRefTag);
    }

    /**
     * qty and price are ignored; the sku and special price come from product, and the price is
     * passed on as a string.
     */
    @Override
    public void trackRemoveCart(TrackingProduct product, int qty, double price) {
        trackRemoveCart(product.getSku(), String.valueOf(product.getSpecialPrice()));
        firebaseAnalyticsTracker.trackRemoveFromCart(product);
    }

    /**
     * Calls with a null sku are dropped. Other calls pass the shop currency code from
     * currencyFormatter, an empty Integer list and an empty string as the remaining arguments.
     */
    protected void trackRemoveCart(String sku, String price) {
        if(sku != null) {
            adjustTracker.trackRemoveFromCart(sku,
                    currencyFormatter.getCurrencyCode(),
                    price,
                    Collections.<Integer>emptyList(),
                    "");
        }
    }

    /**
     * Queries that match Android's email address pattern return early, so an email typed into
     * search is never passed to adjustTracker.
     */
    @Override
    public void trackSearch(String s, String type, @Nullable TrackingCatalogPage page, boolean isSuggestion) {
        if (isEmailAddress(s)) return;
        if (page != null) {
            page.getTotalNumber();
        }
        LazLog.i(TAG, "trackSearch  type: %s", type);
        adjustTracker.trackSearch(s, page, isSuggestion);
    }

    @Override
    public void trackViewCart(ShoppingCart cart) {
        // Null carts and carts with zero or fewer items send nothing. For a subtotal of 12.5 the
        // second call receives the string "12.5".
        if (cart == null || cart.getItemsCount() <= 0) {
            return;
        }
        adjustTracker.trackViewCart(cart);
        adjustTracker.trackFacebookViewCart(cart, Double.toString(cart.getSubTotal()));
    }

    @Override
    public String getCustomerId() {
        return accountService.getCustomerId();
    }

    @Override
    public void trackViewListingEvent(TrackingCatalogPage page, String sku, String eventTracker, String listName) {
        adjustTracker.trackViewListing(page, eventTracker, listName);
        adjustTracker.trackFacebookViewListing(page, sku, eventTracker, listName);
    }

    @Override
    public void trackSelectCountry() {
        userTrack.trackOpenScreen(TrackingScreenConstant.TrackerScreen.SCREEN_WELCOME, new Object());
    }

    @Override
    public void trackSelectLanguage(String languageCode) {
    }

    @Override
    public void trackChangeLanguage(String languageCode) {
        userTrack.trackLanguageChanged(getCurrentLanguage());
    }

    /**
     * Returns the ISO language part of the selected language's locale, such as "en". It returns ""
     * when no shop is selected or the shop has no selected language.
     */
    private String getCurrentLanguage() {
        Language language = null;
        String countryLanguaeCode = "";
        if (shopService.isShopSelected()) {
            language = shopService.getCurrentShop().getSelectedLanguage();
        }
        if (language != null) {
            countryLanguaeCode = language.getLocale().getLanguage();
        }
        return countryLanguaeCode;
    }

    private String getShopCountry() {
        return shopService.isShopSelected() ? shopService.getCurrentShop().getCountryCodeName() : "";
    }

    @Override
    public void trackChangeCountry(String countryCode) {
        userTrack.trackVentureChanged(countryCode);
    }

    @Override
    public void trackChangeLanguageForAd4Push(@NonNull String uName) {

    }

    private boolean isCheckoutUrl(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Matcher checkoutMatcher = CHECKOUT_URL_PATTERN.matcher(url);
        return checkoutMatcher.matches();
    }

    @NonNull
    private String getCardSkus(@NonNull ShoppingCart cart) {
        List<String> skus = new ArrayList<>();
        for (ShoppingCartItem item : cart) {
            skus.add(item.getConfigSimpleSKU());
        }
        return GuavaUtils.joinList(skus, ", ");
    }


    @TargetApi(8)
    @VisibleForTesting
    boolean isEmailAddress(String email) {
        // Null or empty input gives false without reaching the regex.
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    @Deprecated
    public void trackCatalogViewType(String title, String layoutType) {
    }

    @Override
    public void trackCatalogSort(String sortField, String attributeCode, SortDirection sortDirection, String optionValue) {
        userTrack.trackCatalogSort(attributeCode);
    }

    @Override
    @Deprecated
    public void trackCatalogFilter(String sortField, String optionLabel, String optionCode, String valuePath) {
    }

    /**
     * screenType must be non-null, because it is dereferenced in the log line. Titles that look
     * like an email return before anything is recorded.
     */
    @Override
    public void trackCatalogViewScreen(TrackingCatalogPage page, String screenName, String title, TrackingScreenConstant.SCREEN_TYPE screenType,
                                       String utParamCat, @Nullable Map<String, String> keyValues) {
        LazLog.i(TAG, "trackCatalogViewScreen::screenName: " + screenName + "  title: " + title + " screenType: " + screenType.name());

        if (isEmailAddress(title)) return;

        // The || stops after the first test when screenType is Search, so page is only
        // dereferenced for other types and must be non-null then. A page whose list name is
        // "search" in any case is also recorded as Search.
        if (screenType.equals(TrackingScreenConstant.SCREEN_TYPE.Search) || SEARCH_LIST_TYPE.equalsIgnoreCase(page.getListName())) {
            screenHistory.offer(TrackingScreenConstant.SCREEN_TYPE.Search.name());
        } else {
            screenHistory.offer(screenType.name());
        }
    }

    @Override
    @Deprecated
    public void trackCategoryViewCustomParams(@NonNull String categoryName, @NonNull String categoryId) {
    }

    /**
     * Only non-search clicks are sent, with a 1-based position: index 0 is reported as 1.
     */
    @Override
    public void trackEProductClick(TrackingProduct product, int index, boolean isSearch) {
        if (!isSearch) {
            userTrack.trackProductClick(index + 1);
            LazLog.d(TAG, "trackEProductClick Search: " + product.getSku());
        }
    }

    @Override
    public void trackLazbarCartClicked(TrackingScreenConstant.SCREEN_TYPE actionLocation) {
        userTrack.trackLazbarCartClicked(actionLocation);
    }


    @Override
    public void trackViewCart(@NonNull List<TrackingProduct> cardProducts) {
    }

    /**
     * The link is only logged, and only when trackReferrer returns true; a null deeplink logs
     * nothing.
     */
    @Override
    public void trackDeepLink(@NonNull Activity activity, @Nullable Uri deeplink) {
        if (trackReferrer(activity)) {
            if (deeplink != null) {
                LazLog.d(TAG, "Track campaign: '%s'", deeplink.getQuery());
            }
        }
    }

    @Override
    public void trackHttpLink(@NonNull Activity activity, @Nullable Uri weblink) {
        if (trackReferrer(activity)) {
            if (weblink != null) {
                if (weblink.getQueryParameter("utm_campaign") == null) {
                    weblink = weblink.buildUpon()
                            .appendQueryParameter("utm_campaign", weblink.toString())
                            .appendQueryParameter("utm_source", "google")
                            .appendQueryParameter("utm_medium", "search")
                            .build();
                    // The rebuilt link keeps the original host, so utm_content repeats it; links
                    // with no host, such as an opaque URI, get no utm_content.
                    if (!TextUtils.isEmpty(weblink.getHost())) {
                        weblink = weblink.buildUpon().appendQueryParameter("utm_content", weblink.getHost()).build();
                    }
                }

                LazLog.d(TAG, "Track campaign: '%s'", weblink.getQuery());
            }
        }
    }

    /**
     * A null URI is logged as an error and dropped before any referrer check is made.
     */
    @Override
    public void trackAppIndexing(@NonNull Activity activity, @Nullable Uri uri) {
        if (uri == null) {
            LazLog.e(TAG, "Impossible to track empty deepLink");
            return;
        }
        if (!trackReferrer(activity)) {
            return;
        }
        String deeplinkUrl = uri.toString();
        if (uri.getQueryParameter("utm_campaign") != null) {
            deeplinkUrl = uri.getQueryParameter("utm_campaign");
        }

        String host = Uri.parse(deeplinkUrl).getHost();
        // The builder starts from Uri.EMPTY, so the result holds only the query part, with the
        // campaign, source, medium and optional content parameters. It is logged and not sent
        // anywhere.
        Uri.Builder builder = Uri.EMPTY.buildUpon()
                .appendQueryParameter("utm_campaign", deeplinkUrl)
                .appendQueryParameter("utm_source", "google")
                .appendQueryParameter("utm_medium", "search");
        if (!TextUtils.isEmpty(host)) {
            builder.appendQueryParameter("utm_content", host);
        }
        Uri query = builder.build();

        LazLog.d(TAG, "Track query: '%s'", query);
    }

    /**
     * A missing referrer counts as trackable and returns true. A referrer that isFromRobot accepts
     * returns false, which stops the link handlers from logging the link.
     */
    private boolean trackReferrer(@NonNull Activity activity) {
        Uri referrer = getReferrer(activity);

        if (referrer == null) {
            return true;
        }

        if (isFromRobot(referrer)) {
            LazLog.d(TAG, "It is robot. Track nothing.");
            return false;
        }

        LazLog.d(TAG, "Track referrer: '%s'", referrer);
        return true;
    }

    @Nullable
    private Uri getReferrer(@NonNull Activity activity) {
        // API 22 and above use Activity.getReferrer. Older versions first read a Uri from the
        // REFERRER extra, then parse the REFERRER_NAME string extra, and return null if neither is
        // present.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return activity.getReferrer();

        } else {
            if (activity.getIntent() == null) return null;

            if (activity.getIntent().getExtras() != null) {
                Uri referrer = (Uri) activity.getIntent().getExtras().get(ANDROID_INTENT_EXTRA_REFERRER);

                if (referrer != null) {
                    return referrer;
                }
            }

            String referrerName = activity.getIntent().getStringExtra(ANDROID_INTENT_EXTRA_REFERRER_NAME);

            if (referrerName != null) {
                try {
                    return Uri.parse(referrerName);

                } catch (ParseException e) {
                    return null;
                }
            }
        }

        return null;
    }

    private boolean isFromRobot(Uri referrer) {
        return false;
    }

    @Override
    @Deprecated
    public void initASTracker(@NonNull Activity activity) {
        // Nothing
    }

    @Override
    @Deprecated
    public void stopASTracker(@NonNull Activity activity) {
        // Nothing
    }

    @Override
    @Deprecated
    public void trackPDPBackPressed() {
        // Nothing
    }

    @Override
    public void trackLaunchApp(boolean isBackground) {
        // Nothing
    }

    @Override
    @Deprecated
    public void trackScreenView(@NonNull TrackingScreenConstant.TrackerScreen trackerScreen) {
        // Nothing
    }

    @Override
    public void trackContainerActivityCreate(Activity activity) {
        userTrack.trackContainerActivityCreate(activity);
    }

    @Override
    public void trackContainerActivityPause(Activity activity) {
        userTrack.trackContainerActivityPause(activity);
    }

    /**
     * A null map is ignored rather than passed to userTrack.
     */
    @Override
    public void updateNextPageParams(Map<String, String> nextPageParams) {
        if (nextPageParams == null) {
            return;
        }
        userTrack.updateNextPageParams(nextPageParams);
    }

    @Override
    public void trackFragmentTabPageAppear(@NonNull Object pageTrackKey, String pagePath, TrackingScreenConstant.SCREEN_TYPE screen_type) {
        LazLog.d(TAG, "trackFragmentTabPageAppear: " + pagePath + "   obj: " + pageTrackKey);
        userTrack.trackFragmentTabPageAppear(pageTrackKey, pagePath, screen_type);
    }

    @Override
    public void trackPageDisappear(@NonNull Object pageTrackKey) {
        LazLog.d(TAG, "trackPageDisappear: " + pageTrackKey);
        userTrack.trackPageDisappear(pageTrackKey);
    }

    @Override
    public void trackPageAppear(@NonNull Object pageTrackKey, String pagePath, TrackingScreenConstant.SCREEN_TYPE screen_type) {
        LazLog.d(TAG, "trackPageAppear: " + pageTrackKey);
        userTrack.trackPageAppear(pageTrackKey, pagePath, screen_type);
    }

    @Override
    public void trackPageUpdated(@NonNull Object pageTrackKey, Map<String, String> newParams) {
        userTrack.trackPageUpdated(pageTrackKey, newParams);
    }

    @Override
    public void updatePageSpmB(@NonNull Object pageTrackKey, String spmB) {
        userTrack.updatePageSpmB(pageTrackKey, spmB);
    }

    @Override
    @Deprecated
    public void trackBurger(TrackingScreenConstant.SCREEN_TYPE currentPage) {
    }

    /**
     * itemName is not used; the only effect is removing leading UNKNOWN and ACCOUNT entries from
     * screenHistory.
     */
    @Override
    public void trackMenuItemSelected(String itemName) {
        trimScreenHistory();
    }

    private void trimScreenHistory() {
        // Polls the head while it is "UNKNOWN" or "ACCOUNT" and stops at the first other entry or
        // when the queue is empty. For example, [UNKNOWN, ACCOUNT, Search] becomes [Search].
        while (screenHistory.peek() != null && (screenHistory.peek().equals("UNKNOWN") || screenHistory.peek().equals("ACCOUNT"))) {
            screenHistory.poll();
        }
    }

    /**
     * Steps that map to SCREEN_UNKNOWN are not reported; this includes step "1" and any unlisted
     * value. Others are sent with the page type "chk" and the step as the referer model.
     */
    @Override
    public void trackCheckoutStep(CheckoutStep step) {
        TrackingScreenConstant.TrackerScreen trackerScreen = getCheckoutStepTrackingName(step);

        if (!trackerScreen.getScreenName().equalsIgnoreCase("UNKNOWN")) {
            userTrack.trackOpenScreen(trackerScreen, step, Collections.singletonMap(PAGE_TYPE_PARAM_NAME, "chk"));
        }
    }

    @Override
    public void trackCheckoutStepV2(TrackingScreenConstant.TrackerScreen screenCheckout) {
    }

    @NonNull
    private TrackingScreenConstant.TrackerScreen getCheckoutStepTrackingName(CheckoutStep step) {
        // Switching on a String throws NullPointerException when the value is null, so step
        // numbers must be non-null.
        String stepNumber = step.getStepNumber();
        int stepNumberInt = -1;
        // Step strings map to indexes in two stages: "2" to "5" become 0 to 3, "1" becomes 4, and
        // anything else stays -1. Index 4 and -1 both fall to SCREEN_UNKNOWN; for example "4" maps
        // to 2, which is SCREEN_CHECKOUT_PAYMENT.
        switch (stepNumber) {
            case "2":
                stepNumberInt = 0;
                break;

            case "3":
                stepNumberInt = 1;
                break;

            case "4":
                stepNumberInt = 2;
                break;

            case "5":
                stepNumberInt = 3;
                break;

            case "1":
                stepNumberInt = 4;
                break;

        }

        switch (stepNumberInt) {
            case 0:
                return TrackingScreenConstant.TrackerScreen.SCREEN_CHECKOUT_SHIPPING;
            case 1:
                return TrackingScreenConstant.TrackerScreen.SCREEN_CHECKOUT_DELIVERY;
            case 2:
                return TrackingScreenConstant.TrackerScreen.SCREEN_CHECKOUT_PAYMENT;
            case 3:
                return TrackingScreenConstant.TrackerScreen.SCREEN_CHECKOUT_REVIEW;
            default:
                return TrackingScreenConstant.TrackerScreen.SCREEN_UNKNOWN;
        }
    }

    @Override
    public void trackCheckoutSuccess(CheckoutSuccess checkoutSuccess) {
        LazLog.d(TAG, "trackCheckoutSuccess: started");
        if (checkoutSuccess == null) {
            LazLog.e(TAG, "trackCheckoutSuccess:: checkoutSuccess was null");
            return;
        }
        // The signup flag is read here but the preference key is not removed, so a later
        // trackPurchase for the same email still sees it.
        boolean signup = checkCheckoutAfterSignup(accountService.getCustomer().getEmail());
        userTrack.trackOpenScreen(TrackingScreenConstant.TrackerScreen.SCREEN_CHECKOUT_SUCCESS, checkoutSuccess, Collections.singletonMap(PAGE_TYPE_PARAM_NAME, "chk_succ"));
        userTrack.trackCheckoutSuccess(checkoutSuccess);
        // A guest checkout here means the account service has an empty customer id.
        adjustTracker.trackTransactionConfirmation(checkoutSuccess, signup, isGuestCheckout());
        adjustTracker.trackFacebookTransaction(checkoutSuccess, signup);
    }

    @Override
    public void trackCheckoutSuccessV2(CheckoutSuccess checkoutSuccess, @NonNull UserService userService) {
        LazLog.d(TAG, "trackCheckoutSuccess: started");
        if (checkoutSuccess == null) {
            LazLog.e(TAG, "trackCheckoutSuccess:: checkoutSuccess was null");
            return;
        }
        // Unlike trackCheckoutSuccess, this flag comes from whether userService reports a guest
        // user, not from the shared-preferences key, and it is passed as the last argument to
        // trackSaleV2.
        boolean signup = isGuestCustomer(userService);
        adjustTracker.trackTransactionConfirmationV2(checkoutSuccess, userService);
        adjustTracker.trackFacebookTransactionV2(checkoutSuccess, userService);
        String externalTransactionId = checkoutSuccess.getTransactionId();
        // The total is parsed by GuavaUtils.tryParse, not Double.parseDouble, so trackPurchase's
        // try/catch is not needed here.
        double subTotal = GuavaUtils.tryParse(checkoutSuccess.getTransactionTotal());
        adjustTracker.trackSaleV2(subTotal, externalTransactionId, checkoutSuccess.getProducts(), signup);
        firebaseAnalyticsTracker.trackPurchase(checkoutSuccess);
    }

    private boolean isGuestCustomer(@NonNull UserService userService) {
        return userService.getCustomerInfoAccountService().isGuestUser();
    }

    private boolean isGuestCheckout() {
        return TextUtils.isEmpty(getCustomerId());
    }

    /**
     * A null screen is logged and dropped. Otherwise its screen type always enters screenHistory,
     * including for the three PDP sub screens that are not passed to userTrack.
     */
    @Override
    public void trackOpenScreen(TrackingScreenConstant.TrackerScreen trackerScreen, @NonNull Object refererModel) {
        if (trackerScreen == null) {
            LazLog.e(TAG, "TrackerScreen was null");
            return;
        }
        LazLog.i(TAG, "trackOpenScreen: %s   type: %s", trackerScreen.getScreenName(), trackerScreen.getScreenType());
        screenHistory.offer(trackerScreen.getScreenType().name());

        // PDP sub screens are not reported as opened screens
        if (trackerScreen != TrackingScreenConstant.TrackerScreen.SCREEN_PDP_REVIEW
                && trackerScreen != TrackingScreenConstant.TrackerScreen.SCREEN_PDP_DETAIL
                && trackerScreen != TrackingScreenConstant.TrackerScreen.SCREEN_PDP_QA) {
            userTrack.trackOpenScreen(trackerScreen, refererModel);
        }
    }

    @Override
    public void setAbandonedCheckoutTrackingInfo(@Nullable AbandonedCheckoutTrackingInfo abandonedCheckoutTrackingInfo) {
    }

    @Override
    public void trackAbandonedCheckoutV2(@Nullable String checkoutId) {
    }

    @Override
    public void trackAbandonedCheckout(@NonNull ShoppingCart cart) {
    }

    @Override
    public void trackAbandonedCart(@NonNull ShoppingCart cart) {
    }


    @Override
    public void trackAppStopped() {
    }

    @Override
    @Deprecated
    public void onSuccess() {
    }

    @Override
    @Deprecated
    public void reTrackLatestView() {
    }

    /**
     * Nothing is sent while adjustTracker has no current screen name. Otherwise each module
     * produces its own userTrack impression, so trackingInfo must be non-null.
     */
    @Override
    public void trackImpressions(String mScreenName, List<HPModule> trackingInfo) {
        if (TextUtils.isEmpty(adjustTracker.getScreenName())) {
            return;
        }

        for (HPModule hpModule : trackingInfo) {
            Map<String, String> trackParams = moduleTrackParams(hpModule);
            userTrack.trackImpressions(trackParams);
        }
    }

    /**
     * All three values are converted with String.valueOf, so a null id or type becomes the string
     * "null" and never a missing key.
     */
    private Map<String, String> moduleTrackParams(HPModule hpModule) {
        Map<String, String> trackParams = new HashMap<>();
        trackParams.put("widget_revision_id", String.valueOf(hpModule.getWidgetRevisionId()));
        trackParams.put("widget_position_id", String.valueOf(hpModule.getPositionId()));
        trackParams.put("banner_type", String.valueOf(hpModule.getType()));
        return trackParams;
    }

    @Override
    public void trackCatbarClick(String title) {
        userTrack.trackCatbarClick(title);
    }

    @Override
    public void trackSearchClick(String q, int position) {
        userTrack.trackSearchClick(q, String.valueOf(position));
    }

    @Override
    public void trackFilterApply(String filterVal) {
        userTrack.filterApplyClick(filterVal);
    }

    @Override
    public void trackFilterClick(int index) {
        userTrack.trackFilterClick(index + 1);// tracked index starts from 1, given index starts from 0
    }

    @Override
    public void trackViewFilterOptionClick(String filterName, int index) {
        userTrack.trackFilterOptionClick(filterName, index + 1);
    }

    @Override
    public void trackPdpPage(@NonNull String productName, @NonNull String productItemId, @Nullable String sellerId) {
        Map<String, String> utParams = new HashMap<>();
        utParams.put(PAGE_TYPE_PARAM_NAME, "pdp");
        utParams.put("_p_ispdp", "1");
        utParams.put("_p_item", productItemId);

        // A null or empty seller id is sent as "0", so _p_slr is always present.
        if(TextUtils.isEmpty(sellerId)){
            sellerId = "0";
        }
        utParams.put("_p_slr", sellerId);
        userTrack.trackOpenScreen("PDP: " + productName, TrackingScreenConstant.SCREEN_TYPE.PDP, this, utParams);
    }

    /**
     * Every recommendation goes to adjustTracker. The element click goes to userTrack only when
     * adjustTracker has a screen name, but the current shop is read before that check.
     */
    @Override
    public void trackRecommendationClick(@NonNull TrackingRecommendation recommendationTracking) {
        adjustTracker.trackRecommendationClick(recommendationTracking);

        String shopCountryCodeName = shopService.getCurrentShop().getCountryCodeNameCap();
        String screenName = adjustTracker.getScreenName();
        String screenType = adjustTracker.getScreenType();
        if (!TextUtils.isEmpty(screenName)) {
            userTrack.trackElementClick(shopCountryCodeName, screenName, screenType, recommendationTracking.getUTParams());
        }
    }

    @Override
    public void trackRRClick(@NonNull TrackingRecommendation recommendationTracking) {
        // Unlike trackRecommendationClick, adjustTracker only gets the click when a click URL is
        // present; the shop is read only after the screen name check passes.
        if (!TextUtils.isEmpty(recommendationTracking.getClickUrl())) {
            adjustTracker.trackRRClick(recommendationTracking);
        }

        String screenName = adjustTracker.getScreenName();
        if (!TextUtils.isEmpty(screenName)) {
            String shopCountryCodeName = shopService.getCurrentShop().getCountryCodeNameCap();
            String screenType = adjustTracker.getScreenType();
            userTrack.trackElementClick(shopCountryCodeName, screenName, screenType, recommendationTracking.getUTParams());
        }
    }

    /**
     * Element clicks are tied to the screen name and type that adjustTracker currently holds. With
     * no screen name the click is dropped.
     */
    @Override
    public void trackElementClick(Map<String, String> trackParams) {
        String shopCountryCodeName = shopService.getCurrentShop().getCountryCodeNameCap();
        String screenName = adjustTracker.getScreenName();
        String screenType = adjustTracker.getScreenType();
        if (!TextUtils.isEmpty(screenName)) {
            userTrack.trackElementClick(shopCountryCodeName, screenName, screenType, trackParams);
        }
    }

    @Override
    public void trackEventByToken(@NonNull String transactionToken, @NonNull Map<String, String> payload) {
        adjustTracker.trackEventByToken(transactionToken,payload);
    }

    @Override
    public void trackViewInAd4Push(String from) {

    }

    @Override
    @Deprecated
    public void trackTopUpBannerClick() {

    }

    @Override
    @Deprecated
    public void trackPDPSearch() {

    }

    @Override
    public void trackLoadingTime(String url, long time) {

    }

    /**
     * Reuses the sku and price overload, so a null sku also sends nothing here.
     */
    @Override
    public void trackRemoveCart(VoyagerTrackingSimpleProduct trackingSimpleProducts) {
        trackRemoveCart(trackingSimpleProducts.getSku(), String.valueOf(trackingSimpleProducts.getPrice()));
    }

    /**
     * Unlike the ShoppingCart overload, this has no empty-cart check; the cart goes to both sinks
     * unchanged.
     */
    @Override
    public void trackViewCart(@NonNull VoyagerTrackingCart cart) {
        adjustTracker.trackViewCart(cart);
        adjustTracker.trackFacebookViewCart(cart);
        firebaseAnalyticsTracker.trackViewCart(cart);
    }

    @Override
    public void trackAddToWishlist(@NonNull VoyagerTrackingSimpleProduct trackingSimpleProducts) {
        adjustTracker.trackAddToWishList(trackingSimpleProducts.getSku(),
                currencyFormatter.getCurrencyCode(),
                String.valueOf(trackingSimpleProducts.getPrice()),
                Collections.<Integer>emptyList(),
                "");
    }

    private int getWishlistItemCount() {
        return 0;
    }


}
