/*
 * Declares the tracking operations the app calls. They cover screen opening and closing; page
 * appear, update and disappear events; clicks on search, filters, products and bars; add to cart
 * and checkout success; global and per-user parameters; and launch events. Pages are passed as
 * plain Objects marked non-null, so implementations get no shared page type. Every method returns
 * nothing except updateSpmCD, which returns a String.
 */
package com.zalnotra.core.tracker;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.core.network.entity.checkout.CheckoutSuccess;
import com.zalnotra.core.tracker.constants.TrackingScreenConstant;

import java.util.Map;

/**
 * Tracking Facade
 */
public interface UserTrack {

    /**
     * The trackOpenScreen overloads take either a TrackerScreen constant or a page name with a
     * SCREEN_TYPE. Each form can optionally take a key-value map.
     */
    void trackOpenScreen(@NonNull TrackingScreenConstant.TrackerScreen screen, @NonNull Object page);

    void trackOpenScreen(@NonNull TrackingScreenConstant.TrackerScreen screen, @NonNull Object page, Map<String, String> kv);

    void trackOpenScreen(String pageName, TrackingScreenConstant.SCREEN_TYPE screenType, @NonNull Object page);

    void trackPageAppear(@NonNull Object page, String pageName, TrackingScreenConstant.SCREEN_TYPE screenType);

    void trackPageUpdated(@NonNull Object page, Map<String, String> kv);

    void trackFragmentTabPageAppear(@NonNull Object page, String pageName, TrackingScreenConstant.SCREEN_TYPE screenType);

    void trackFragmentTabPageAppear(@NonNull Object page, String pageName, TrackingScreenConstant.SCREEN_TYPE screenType, @Nullable Map<String, String> kv);

    /**
     * Takes only the page object, with no name or screen type.
     */
    void trackPageDisappear(@NonNull Object page);

    void trackLanguageChanged(String language);

    void trackVentureChanged(String country);

    void trackWebviewUrl(@NonNull Object page, @NonNull String url);

    void trackSearchClick(String destination, String keyword);

    void trackAddToCart(TrackingProduct product, String price);

    void trackOpenScreen(String pageNamePublic, TrackingScreenConstant.SCREEN_TYPE screenType, @NonNull Object fragment, @Nullable Map<String, String> kv);

    void trackClosePrevScreen();

    void updateUserAccount(String userId, String mobile);

    void setGlobalParams(String language, String country, String siteId, String appVersion);

    void trackImpressions(Map<String, String> data);

    void filterApplyClick(String filtersIds);

    void trackCatalogSort(String sortType);

    void trackCheckoutSuccess(CheckoutSuccess checkoutSuccess);

    void trackProductClick(int position);

    void trackCatbarClick(String catbarName);

    void trackFilterClick(int position);

    void trackFilterOptionClick(String optionName, int position);

    void trackContainerActivityCreate(Activity containerActivity);

    /**
     * The map is marked non-null, so pass an empty map rather than null.
     */
    void updateNextPageParams(@NonNull Map<String, String> params);

    void trackContainerActivityPause(Activity containerActivity);

    void trackElementClick(String jumpURL, String version, String pageInstance, Map<String, String> data);

    void updatePageSpmB(@NonNull Object page, String pageName);

    String updateSpmCD(String cls, String position);

    void trackLazbarCartClicked(TrackingScreenConstant.SCREEN_TYPE screenType);

    void onColdStart();

    void trackLaunch();
}
