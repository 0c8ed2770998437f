/*
 * Records screen views, clicks, impressions, launches and orders through the UT tracker, and links
 * pages together with four-part spm codes. The page-appear methods first close the previously
 * recorded page. They then build a new current spm from the shop's country code and the screen
 * type, and record the page name, type, spm and tracker object in queues created with capacity
 * one. A later page with no cached entry polls that recorded spm as its spm-url, and spmUrlCache
 * pins it per tracker so repeat appearances reuse it. Click helpers write module and position into
 * the current spm object in place, so the next page inherits the clicked element in its spm-url.
 */
package com.zalnotra.core.tracker;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.network.entity.checkout.CheckoutItem;
import com.zalnotra.core.network.entity.checkout.CheckoutSuccess;
import com.zalnotra.core.service.shop.ShopService;
import com.zalnotra.core.tracker.constants.TrackingScreenConstant;
import com.zalnotra.core.utils.GuavaUtils;
import com.zalnotra.core.utils.LazLog;
import com.zalnotra.core.utils.LogTagHelper;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTTracker;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import dagger.Lazy;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;

import javax.inject.Inject;

public class UserTrackImpl implements UserTrack {

    private static final String TAG = LogTagHelper.create(UserTrackImpl.class);

    /**
     * Event ids passed to the tracker for the launch hit, for click-style events (clicks, add to
     * cart, checkout success, as _field_event_id) and for impressions.
     */
    private static final int LAUNCH_EVENT_ID = 1012;
    private static final int CLICK_EVENT_ID = 2101;
    private static final int EXPOSURE_EVENT_ID = 2201;

    private static final String ADJUST_ID = "adid";
    private static final String EVENT_CODE_PARAM = "_field_event_id";
    private static final String WARM_LAUNCH = "warm";
    private static final String COLD_LAUNCH = "cold";
    private static final String SPM_CURRENT = "spm-cnt";
    private static final String SPM_LINK = "spm-url";
    private static final String UNDERSCORE_SEPERATOR = "_";
    private static final String GOOGLE_ID = "gps_adid";
    private static final String APP_LANGUAGE = "language";
    private static final String SORT = "sort";

    /**
     * A segment used when no shop is selected or its country has no entry in spmACodes.
     */
    private static final String UNKNOWN_SPM = "0";

    /**
     * Value given to setDurationOnEvent on click and add-to-cart events.
     */
    private static final long SCREEN_TIME = 1000L;

    private static final int MAX_CACHE_SIZE = 32;

    /**
     * Wrapped in dagger Lazy, so the shop service is only resolved on the first get() and reused
     * after that.
     */
    @Inject
    Lazy<ShopService> shopService;

    /**
     * Country code to spm A segment; read only through getShopCountrySpm.
     */
    private Map<String, String> spmACodes;
    private UTTracker utTracker;
    /**
     * Spm of the page currently shown; cleared and refilled on every appear, and mutated in place
     * by setSpmABCDUrl.
     */
    private Queue<UserTrackSpm> currentSpm;
    /**
     * Pending spm string read and cleared by trackOpenScreen, which parses it with
     * UserTrackSpm(String); this class only ever resets it to null.
     */
    public static String sVoyagerSpm;
    /**
     * lastPageName and lastScreenType feed the event page, screen_name and screen_type of click
     * and impression events.
     */
    private Queue<String> lastPageName;
    private Queue<String> lastScreenType;
    /**
     * Weak reference to the tracker of the last appeared page, so trackClosePrevScreen can send
     * its disappear without keeping the page alive.
     */
    private Queue<WeakReference<Object>> lastPageNavTracker;
    /**
     * Spm of the last appeared page, the same object as currentSpm's, waiting to become the next
     * page's spm-url.
     */
    private Queue<UserTrackSpm> lastNavigation;
    /**
     * Spm-url remembered per page object. Once a tracker has an entry, later appearances reuse it
     * instead of consuming lastNavigation. Entries are added or replaced, and dropped once the
     * page object is collected.
     */
    private Map<Object, UserTrackSpm> spmUrlCache;
    /**
     * Set by onColdStart and consumed by the next trackLaunch.
     */
    private boolean coldStart;
    @Nullable
    private String venture;
    /**
     * Set by a filter or sort catbar click; makes the next trackPageAppear return early and
     * suppresses trackPageDisappear until then.
     */
    private boolean fromFilterOrSortClick;
    /**
     * Params from updateNextPageParams, merged into the next trackOpenScreen page properties and
     * then reset to an empty map.
     */
    private Map<String, String> nextPageStoredParam;
    /**
     * When set, the next non-search, non-PDP trackOpenScreen is skipped and the flag cleared; this
     * class itself only ever sets it false.
     */
    private boolean isLastSearchSuggestion;

    /**
     * Injection runs first so shopService is present before any tracking call reads it.
     */
    public UserTrackImpl(Context context) {
        CoreInjector.from(context).inject(this);
        LazLog.d(TAG, "enabled");

        initSpmACodes();
        isLastSearchSuggestion = false;
        utTracker = UTAnalytics.getInstance().getDefaultTracker();
        currentSpm = GuavaUtils.createEvictingQueue(1);
        lastPageName = GuavaUtils.createEvictingQueue(1);
        lastScreenType = GuavaUtils.createEvictingQueue(1);
        lastPageNavTracker = GuavaUtils.createEvictingQueue(1);
        nextPageStoredParam = Collections.emptyMap();
        coldStart = false;
        fromFilterOrSortClick = false;
        lastNavigation = GuavaUtils.createEvictingQueue(1);
        spmUrlCache = new WeakHashMap<>();
    }

    /**
     * Keys are compared with getCountryCodeNameCap of the current shop in getShopCountrySpm.
     */
    private void initSpmACodes() {
        Map<String, String> aCodes = new HashMap<>();
        aCodes.put("ID", "a2o4j");
        aCodes.put("MY", "a2o4k");
        aCodes.put("PH", "a2o4l");
        aCodes.put("SG", "a2o42");
        aCodes.put("TH", "a2o4m");
        aCodes.put("VN", "a2o4n");
        spmACodes = Collections.unmodifiableMap(aCodes);
    }

    /**
     * The google id is only written when non-empty; the other three properties are written even
     * when their input is null.
     */
    @Override public void setGlobalParams(String adjustId, String googleId, String venture, String appLanguage) {
        utTracker.setGlobalProperty(ADJUST_ID, GuavaUtils.nullToEmpty(adjustId));
        if (!TextUtils.isEmpty(googleId)) {
            utTracker.setGlobalProperty(GOOGLE_ID, GuavaUtils.nullToEmpty(googleId));
        }
        utTracker.setGlobalProperty("venture", GuavaUtils.nullToEmpty(venture));
        utTracker.setGlobalProperty(APP_LANGUAGE, GuavaUtils.nullToEmpty(appLanguage));
    }

    @Override public void trackLanguageChanged(String language) {
        utTracker.setGlobalProperty(APP_LANGUAGE, GuavaUtils.nullToEmpty(language));
    }

    @Override public void trackVentureChanged(String venture) {
        utTracker.setGlobalProperty("venture", GuavaUtils.nullToEmpty(venture));
    }

    @Override public void onColdStart() {
        coldStart = true;
    }

    /**
     * Sends the launch hit on a new thread named trackLaunch; the cold flag is consumed, so only
     * the first launch after onColdStart reports cold and later ones report warm.
     */
    @Override public void trackLaunch() {
        new Thread(new Runnable() {
            @Override public void run() {
                Map<String, String> launchParams = new HashMap<>();
                if (coldStart) {
                    launchParams.put(COLD_LAUNCH, "1");
                    coldStart = false;
                } else {
                    launchParams.put(WARM_LAUNCH, "1");
                }
                UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder("UT", LAUNCH_EVENT_ID, "-", null, null, launchParams);
                utTracker.send(builder.build());
            }
        }, "trackLaunch").start();

    }

    @Override public void updateUserAccount(@Nullable String userId, String nick) {
        UTAnalytics.getInstance().updateUserAccount(GuavaUtils.nullToEmpty(userId), nick);
    }

    /**
     * The TrackerScreen overloads only unpack name and type; every overload lands in the
     * four-argument trackOpenScreen.
     */
    @Override public void trackOpenScreen(@NonNull TrackingScreenConstant.TrackerScreen screen, @NonNull Object tracker) {
        String screenName = screen.getScreenName();
        TrackingScreenConstant.SCREEN_TYPE screenType = screen.getScreenType();
        trackOpenScreen(screenName, screenType, tracker);
    }

    @Override public void trackOpenScreen(String screenName, TrackingScreenConstant.SCREEN_TYPE screenType, @NonNull Object tracker) {
        trackOpenScreen(screenName, screenType, tracker, null);
    }

    @Override public void trackOpenScreen(@NonNull TrackingScreenConstant.TrackerScreen screen, @NonNull Object tracker, Map<String, String> params) {
        String screenName = screen.getScreenName();
        TrackingScreenConstant.SCREEN_TYPE screenType = screen.getScreenType();
        trackOpenScreen(screenName, screenType, tracker, params);
    }

    @Override public void trackOpenScreen(String screenName, TrackingScreenConstant.SCREEN_TYPE screenType, @NonNull Object tracker, Map<String, String> params) {

        // Runs before the early returns, so even a skipped search page ends the previous page.
        trackClosePrevScreen();

        if (screenType == TrackingScreenConstant.SCREEN_TYPE.Search) {
            // 搜索页不埋
            return;
        } else if (screenType.name().contains("PDP")) {
            // Any type whose name contains PDP is tracked as prod, so its spm B is prod.
            screenType = TrackingScreenConstant.SCREEN_TYPE.prod;
        } else {
            // The flag skips exactly one non-search, non-PDP screen.
            if (isLastSearchSuggestion) {
                isLastSearchSuggestion = false;
                return;
            }
        }

        LazLog.d(TAG, "trackOpenScreen %s %s", screenName, screenType.name());

        // A tracker seen before keeps its cached spm; a new tracker takes a pending voyager spm
        // first, else polls the previous page's spm and sends it as the next-page spm-url; with
        // nothing available it caches an empty spm.
        if (spmUrlCache.get(tracker) == null && !lastNavigation.isEmpty()) {
            // APP内页面间的跳转，使用spm-url跳转链接
            if (!TextUtils.isEmpty(sVoyagerSpm)) {
                spmUrlCache.put(tracker, new UserTrackSpm(sVoyagerSpm));
                // Cleared so the voyager spm applies to one page only; the lastNavigation entry is
                // left in place on this path.
                sVoyagerSpm = null;
            } else {
                Map<String, String> spm = new HashMap<>();
                // poll empties lastNavigation, so a second new tracker before the next appear
                // falls through to the later branches.
                UserTrackSpm order = lastNavigation.poll();
                spm.put(SPM_LINK, order.toString());
                utTracker.updateNextPageProperties(spm);
                spmUrlCache.put(tracker, order);
            }
        } else if (spmUrlCache.get(tracker) != null) {
            UserTrackSpm spm = spmUrlCache.get(tracker);
        } else if (!TextUtils.isEmpty(sVoyagerSpm)) {
            // 从Voyager唤醒
            spmUrlCache.put(tracker, new UserTrackSpm(sVoyagerSpm));
            sVoyagerSpm = null;
        } else { // Activity直接打开
            spmUrlCache.put(tracker, new UserTrackSpm("", ""));
        }

        // Example: shop country MY and type Cart give spm-cnt a2o4k.Cart; with no shop selected it
        // is 0.Cart.
        currentSpm.clear();
        UserTrackSpm newSpm = new UserTrackSpm(getShopCountrySpm(), // a
          screenType.name()); // b
        currentSpm.add(newSpm);
        lastPageName.add(screenName);
        lastScreenType.add(screenType.name());
        // Same object as currentSpm, so C and D written by a later click reach the next page's
        // spm-url.
        lastNavigation.add(currentSpm.peek());
        lastPageNavTracker.add(new WeakReference<>(tracker));
        LazLog.d(TAG, "trackOpenScreen. spm_cnt = %s | %s", currentSpm.peek().toString(), lastPageName);
        Map<String, String> pageParams = new HashMap<>();
        if (params != null) {
            pageParams.putAll(params);
        }
        // Stored next-page params are added after the caller's, so they win on equal keys, and
        // they are used only once.
        if (nextPageStoredParam != null) {
            pageParams.putAll(nextPageStoredParam);
            nextPageStoredParam = Collections.emptyMap();
        }
        // Set last, so spm-cnt overrides any value from either map.
        pageParams.put(SPM_CURRENT, currentSpm.peek().toString());
        utTracker.pageAppear(tracker, screenName);
        utTracker.updatePageProperties(tracker, pageParams);

        // A cart screen is closed straight after opening: lastPageNavTracker now holds the cart's
        // own tracker, so this sends its pageDisAppear.
        if (screenType == TrackingScreenConstant.SCREEN_TYPE.Cart) {
            trackClosePrevScreen();
        }

    }

    /**
     * Polls the weak reference, so each recorded page is closed at most once; nothing happens if
     * none is recorded or the page object was collected.
     */
    @Override public void trackClosePrevScreen() {
        WeakReference<Object> prev = lastPageNavTracker.poll();
        if (prev == null) {
            return;
        }
        Object tracker = prev.get();
        if (tracker == null) {
            return;
        }
        utTracker.pageDisAppear(tracker);
    }

    @Override public void trackAddToCart(TrackingProduct product, String screenName) {
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("Add To Cart");
        builder.setEventPage(screenName);
        builder.setDurationOnEvent(SCREEN_TIME);
        builder.setProperty(EVENT_CODE_PARAM, String.valueOf(CLICK_EVENT_ID));
        builder.setProperty("_p_item", product.getSku());
        utTracker.send(builder.build());
    }

    /**
     * params must be non-null. Catalog banners send nothing; otherwise C is
     * banner_type-widget_position_id and D is element_position_id, e.g. hero, 3 and 5 on
     * a2o4k.Cart give a2o4k.Cart.hero-3.5, used as this event's and the next page's spm-url. A
     * missing key appears as null in the string.
     */
    @Override public void trackElementClick(String spma, String spmb, String spmc, Map<String, String> params) {
        if ("catalog".equals(params.get("banner_type"))) {
            // catalog类型的banner不埋Banner Click
            return;
        }

        String spmcd = params.get("banner_type") + '-' + params.get("widget_position_id");
        // Also forwards params into the next page's properties.
        String link = setSpmABCDUrl(spmcd, params.get("element_position_id"), params);

        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("Banner Click");
        builder.setEventPage(lastPageName.peek());
        builder.setProperty(EVENT_CODE_PARAM, String.valueOf(CLICK_EVENT_ID));
        builder.setDurationOnEvent(SCREEN_TIME);
        builder.setProperties(params);
        builder.setProperty(SPM_LINK, link);
        builder.setProperty("venture", spma);
        builder.setProperty("screen_name", spmb);
        builder.setProperty("screen_type", spmc);
        utTracker.send(builder.build());
    }

    /**
     * Shared by the search, product, catbar, filter and sort clicks; page, screen_name and
     * screen_type come from the last appeared page.
     */
    private void trackOtherClick(String eventName, String link) {
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventName);
        builder.setEventPage(lastPageName.peek());
        builder.setProperty(EVENT_CODE_PARAM, String.valueOf(CLICK_EVENT_ID));
        builder.setDurationOnEvent(SCREEN_TIME);
        builder.setProperty(SPM_LINK, link);
        builder.setProperty("venture", getVenture());
        builder.setProperty("screen_name", lastPageName.peek());
        builder.setProperty("screen_type", lastScreenType.peek());
        utTracker.send(builder.build());
    }

    /**
     * Resolved once from the selected shop and then kept; stays null while no shop is selected,
     * and trackVentureChanged does not alter it.
     */
    private String getVenture() {
        if (venture == null && shopService.get().isShopSelected()) {
            venture = shopService.get().getCurrentShop().getCountryCodeNameCap();
        }
        return venture;
    }

    /**
     * Skipped until a page has appeared. The link is built without touching the current spm:
     * a2o4k.Cart with banner_type hero gives a2o4k.Cart.hero.
     */
    @Override public void trackImpressions(Map<String, String> params) {
        if (currentSpm.isEmpty()) {
            return;
        }
        LazLog.d(TAG, "trackImpressions " + lastPageName.peek());
        Map<String, String> spmParams = new HashMap<>();
        spmParams.putAll(params);

        String link = buildSpmABC(params.get("banner_type"));

        spmParams.put(SPM_LINK, link);
        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(lastPageName.peek(), EXPOSURE_EVENT_ID,
          params.get("banner_type"), null, null, spmParams);
        utTracker.send(builder.build());
    }

    @Override public void trackSearchClick(String keywordSource, String keyword) {

        String value = updateSpmCD(keywordSource, keyword);

        trackOtherClick(keywordSource, value);
    }

    /**
     * The position becomes D under C searchresult, e.g. position 4 appends .searchresult.4 to the
     * current A.B.
     */
    @Override public void trackProductClick(int position) {
        String value = updateSpmCD("searchresult", String.valueOf(position));

        trackOtherClick("searchresult", value);
    }

    /**
     * The page is the checkout-success screen; _p_items holds the order skus joined by
     * underscores.
     */
    @Override public void trackCheckoutSuccess(@NonNull CheckoutSuccess checkoutSuccess) {

        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("checkout success");
        builder.setProperty("_p_ord_id", checkoutSuccess.getTransactionId());
        builder.setEventPage(TrackingScreenConstant.TrackerScreen.SCREEN_CHECKOUT_SUCCESS.getScreenName());
        builder.setProperty(EVENT_CODE_PARAM, String.valueOf(CLICK_EVENT_ID));
        builder.setProperty("_p_items", getOrderSkus(checkoutSuccess.getProducts()));
        utTracker.send(builder.build());
    }

    /**
     * A null or empty list gives an empty string; skus A1 and B2 give A1_B2.
     */
    private String getOrderSkus(@Nullable List<CheckoutItem> items) {
        if (items == null) return "";
        StringBuilder sb = new StringBuilder();
        for (CheckoutItem item : items) {
            if (sb.length() > 0) {
                sb.append(UNDERSCORE_SEPERATOR);
            }
            sb.append(item.getSku());
        }
        return sb.toString();
    }

    /**
     * A filter or sort action, in any case, sets fromFilterOrSortClick so the page refresh that
     * follows is not counted as a new page.
     */
    @Override public void trackCatbarClick(String action) {
        String value = updateSpmCD("searchbar", action);

        trackOtherClick("searchbar", value);

        if ("filter".equalsIgnoreCase(action) || "sort".equalsIgnoreCase(action)) {
            this.fromFilterOrSortClick = true;
        }
    }

    /**
     * Example: filter name Price gives C filter-Price and D apply.
     */
    @Override public void filterApplyClick(String filterName) {
        String module = "filter-" + filterName;
        String value = updateSpmCD(module, "apply");

        trackOtherClick(module, value);
    }

    @Override public void trackFilterClick(int position) {
        String value = updateSpmCD("filter", String.valueOf(position));

        trackOtherClick("filter", value);
    }

    @Override public void trackFilterOptionClick(String filterOptionValue, int position) {
        String module = "filter-" + filterOptionValue;
        String value = updateSpmCD(module, String.valueOf(position));

        trackOtherClick(module, value);
    }

    /**
     * Only writes top and cart into the current spm for the next page's spm-url; no click event is
     * sent.
     */
    @Override
    public void trackLazbarCartClicked(TrackingScreenConstant.SCREEN_TYPE screenType) {
        LazLog.d(TAG, "trackLazbarCartClicked: " + screenType);
        String module = "top";
        String action = "cart";

        updateSpmCD(module, action);
    }

    /**
     * Returns null when no page has appeared yet.
     */
    @Override public String updateSpmCD(String spmC, String spmD) {
        return setSpmABCDUrl(spmC, spmD, null);
    }

    @Override public void trackCatalogSort(String sort) {
        String value = updateSpmCD(SORT, sort);
        trackOtherClick(SORT, value);
    }

    @Override public void trackContainerActivityCreate(Activity activity) {
        utTracker.skipPage(activity);
    }

    /**
     * Pausing the container closes whichever page was recorded last.
     */
    @Override public void trackContainerActivityPause(Activity activity) {
        trackClosePrevScreen();
    }

    @Override public void trackWebviewUrl(@NonNull Object tracker, @NonNull String url) {
        Uri uri = Uri.parse(url);
        utTracker.updatePageUrl(tracker, uri);
    }

    /**
     * Sent to the tracker now and also kept, by reference, for the next trackOpenScreen.
     */
    @Override public void updateNextPageParams(@NonNull Map<String, String> params) {
        utTracker.updateNextPageProperties(params);
        nextPageStoredParam = params;
    }

    @Override
    public void trackFragmentTabPageAppear(@NonNull Object tracker, String screenName, TrackingScreenConstant.SCREEN_TYPE screenType) {
        trackFragmentTabPageAppear(tracker, screenName, screenType, null);
    }

    /**
     * Re-shows a tab page: closes the previous page and this tracker, appears with
     * pageAppearDonotSkip, and at once offers its own A.B as the next page's spm-url.
     */
    @Override public void trackFragmentTabPageAppear(@NonNull Object tracker, String screenName, TrackingScreenConstant.SCREEN_TYPE screenType, @Nullable Map<String, String> params) {
        Map<String, String> pageProps = new HashMap<>();
        LazLog.d(TAG, "trackFragmentTabPageAppear: " + screenName);
        trackClosePrevScreen();
        utTracker.pageDisAppear(tracker);

        // A cached tracker, or no pending navigation, resets the cache entry to an empty spm.
        if (spmUrlCache.get(tracker) != null || lastNavigation.isEmpty()
          || spmUrlCache.get(tracker) != null) {

            spmUrlCache.put(tracker, new UserTrackSpm("", ""));
        }

        // B is prod for PDP, otherwise type and screen name joined by an underscore with spaces
        // replaced, e.g. Cart and My Cart give Cart_My_Cart.
        String spm = TrackingScreenConstant.SCREEN_TYPE.PDP == screenType
          ? "prod"
          : (screenType.name() + "_" + screenName).replaceAll(" ", "_");
        currentSpm.clear();
        UserTrackSpm newSpm = new UserTrackSpm(getShopCountrySpm(), spm);
        currentSpm.add(newSpm);
        Map<String, String> nextSpm = new HashMap<>();
        nextSpm.put(SPM_LINK, currentSpm.peek().toABString());
        lastNavigation.add(currentSpm.peek());
        lastPageName.add(screenName);
        lastScreenType.add(screenType.name());
        lastPageNavTracker.add(new WeakReference<>(tracker));
        // spm-cnt is A.B only, and caller params are added after it, so they can replace it.
        UserTrackSpm userTrackSpm = new UserTrackSpm(getShopCountrySpm(), spm);
        pageProps.put(SPM_CURRENT, userTrackSpm.toABString());
        if (params != null) {
            pageProps.putAll(params);
        }
        utTracker.pageAppearDonotSkip(tracker, screenName);
        utTracker.updatePageProperties(tracker, pageProps);
        utTracker.updateNextPageProperties(nextSpm);
    }

    /**
     * Returns early once after a filter or sort click, clearing the flag. The polled spm goes into
     * this page's own spm-url property, not next-page properties, and no voyager spm is consulted.
     */
    @Override public void trackPageAppear(@NonNull Object tracker, String screenName, TrackingScreenConstant.SCREEN_TYPE screenType) {
        LazLog.d(TAG, "trackPageAppear: " + tracker + "   pageName:" + screenName);
        if (fromFilterOrSortClick) {
            fromFilterOrSortClick = false;
            return;
        }

        trackClosePrevScreen();
        utTracker.pageAppear(tracker, screenName);
        Map<String, String> params = new HashMap<>();

        if (spmUrlCache.get(tracker) == null && !lastNavigation.isEmpty()) {
            // APP内页面间的跳转，使用spm-url跳转链接
            UserTrackSpm order = lastNavigation.poll();
            params.put(SPM_LINK, order.toString());
            spmUrlCache.put(tracker, order);
        } else if (spmUrlCache.get(tracker) != null) {
            UserTrackSpm spm = spmUrlCache.get(tracker);
            if (spm != null) {
                params.put(SPM_LINK, spm.toString());
            }
        } else {
            // Nothing to link: an empty spm is cached and no spm-url is set.
            spmUrlCache.put(tracker, new UserTrackSpm("", ""));
        }

        currentSpm.clear();
        UserTrackSpm newSpm = new UserTrackSpm(getShopCountrySpm(), // a
          screenType.name()); // b
        currentSpm.add(newSpm);
        lastNavigation.add(currentSpm.peek());
        lastPageName.add(screenName);
        lastScreenType.add(screenType.name());
        lastPageNavTracker.add(new WeakReference<>(tracker));

        // Only A.B, since a fresh spm has no C or D yet.
        params.put(SPM_CURRENT, currentSpm.peek().toABString());
        utTracker.updatePageProperties(tracker, params);

    }

    /**
     * Swaps spm B of the current page to screenType without a new pageAppear; page name and
     * tracker stay as they were.
     */
    @Override public void updatePageSpmB(@NonNull Object tracker, String screenType) {

        currentSpm.clear();
        UserTrackSpm newSpm = new UserTrackSpm(getShopCountrySpm(),
          screenType);
        currentSpm.add(newSpm);

        lastScreenType.add(screenType);
        lastNavigation.add(currentSpm.peek());
        Map<String, String> params = new HashMap<>();
        params.put(SPM_CURRENT, currentSpm.peek().toString());
        utTracker.updatePageProperties(tracker, params);
    }

    /**
     * params may be null and is passed to the tracker as is.
     */
    @Override public void trackPageUpdated(@NonNull Object tracker, Map<String, String> params) {
        if (params != null) {
            LazLog.d(TAG, "trackPageUpdated " + params.toString());
        }
        utTracker.updatePageProperties(tracker, params);
    }

    /**
     * Suppressed while a filter or sort click is pending.
     */
    @Override public void trackPageDisappear(@NonNull Object tracker) {
        LazLog.d(TAG, "trackPageDisappear: " + tracker);
        if (!fromFilterOrSortClick) {
            utTracker.pageDisAppear(tracker);
        }
    }

    /**
     * Writes C and D into the current spm object in place, so they persist for the next page via
     * lastNavigation and for later clicks until another write or a new appear. Extra params go in
     * after spm-url and can replace it; the return value is read back from the map.
     */
    private String setSpmABCDUrl(String spmC, String spmD, Map<String, String> params) {

        if (currentSpm.isEmpty()) {
            return null;
        }

        UserTrackSpm curSpm = currentSpm.peek();

        Map<String, String> spmParams = new HashMap<>();
        curSpm.addC(spmC);
        curSpm.addD(spmD);
        spmParams.put(SPM_LINK, curSpm.toString());
        if (params != null) {
            spmParams.putAll(params);
        }
        utTracker.updateNextPageProperties(spmParams);

        return spmParams.get(SPM_LINK);
    }

    /**
     * Returns null when no page has appeared; spmD is appended even if null.
     */
    private String buildSpmABC(String spmD) {
        if (currentSpm.isEmpty()) {
            return null;
        }
        return currentSpm.peek().toABString() + '.' + spmD;
    }

    /**
     * No selected shop gives an empty code, which is not a key, so both that case and unknown
     * countries yield 0.
     */
    private String getShopCountrySpm() {
        String countryCodeNameCap = "";
        if (shopService.get().isShopSelected()) {
            countryCodeNameCap = shopService.get().getCurrentShop().getCountryCodeNameCap();
        }

        return spmACodes.containsKey(countryCodeNameCap) ? spmACodes.get(countryCodeNameCap) : UNKNOWN_SPM;
    }

}
