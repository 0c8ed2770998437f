/*
 * Declares the app-wide tracking contract, grouped by headings into screens, search, catalog,
 * user, recommendation, cart, wishlist, checkout, app events, links and token events. Page-scoped
 * calls take the page as a plain Object, non-null where annotated. trackPageDisappear takes only
 * that object, so the page instance itself is what lets an implementation relate appear, update
 * and disappear calls. Deprecated members are still abstract, so every implementing class must
 * provide them.
 */
package com.zalnotra.core.tracker;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.core.entity.SortDirection;
import com.zalnotra.core.network.entity.cart.ShoppingCart;
import com.zalnotra.core.network.entity.catalog.LazLink;
import com.zalnotra.core.network.entity.checkout.CheckoutStep;
import com.zalnotra.core.network.entity.checkout.CheckoutSuccess;
import com.zalnotra.core.network.entity.customer.Customer;
import com.zalnotra.core.network.entity.homepage.HPModule;
import com.zalnotra.core.service.user.UserService;
import com.zalnotra.core.tracker.constants.TrackingScreenConstant;
import com.zalnotra.core.tracking.VoyagerTrackingCart;

import java.util.List;
import java.util.Map;

public interface Tracker {

    // screens

    /**
     * Track screen view
     * @param screen @link{TrackingConstant.TrackerScreen}
     */
    @Deprecated
    void trackScreenView(@NonNull TrackingScreenConstant.TrackerScreen screen);

    /**
     * Names the view with a free-form string and tags it with a SCREEN_TYPE; LoginTrackerImpl
     * passes itself as the page.
     */
    void trackView(String viewName, TrackingScreenConstant.SCREEN_TYPE type, @NonNull Object page);

    /**
     * Track page view
     * @param screen @link{TrackingConstant.TrackerScreen}
     * @param page target page
     */
    void trackView(TrackingScreenConstant.TrackerScreen screen, @NonNull Object page);
    /**
     * Takes a predefined TrackerScreen instead of a name; LoginTrackerImpl uses it for the sign-up
     * screen.
     */
    void trackOpenScreen(TrackingScreenConstant.TrackerScreen screen, @NonNull Object page);

    /**
     * Track time from app launch to displaying certain home page
     * @param timeInMillis
     */
    void trackLaunch(long timeInMillis);
    /**
     * coldStart separates a launch in a new process from a return to a running one.
     */
    void trackLaunchApp(boolean coldStart);

    /*pdp*/
    void trackPdpPage( @NonNull String simpleProductCode,
                       @NonNull String sellerId, @Nullable String productId);

    // search

    void trackSearch(String keyword, String category, @Nullable TrackingCatalogPage fromPage,boolean isImageSearch);
    void trackSearchClick(String keyword, int position);
    /**
     * The deprecated search members below stay in the contract and must still be implemented.
     */
    @Deprecated
    void trackSearchViewDropdown(@NonNull String page);
    @Deprecated
    void trackSuggestionClicked(@NonNull String keyword, int position, @NonNull List<LazLink> suggestions);
    @Deprecated
    void trackPDPSearch();
    @Deprecated
    void trackPDPBackPressed();

    /**
     * Track time spent loading certain screen
     * @param screen
     * @param timeInMillis
     */
    @Deprecated
    void trackLoadingTime(String screen, long timeInMillis);

    // catalog

    @Deprecated
    void trackCatalogFilter(String appliedFilters, String catalogSpm, String tagColor, String catalogType);
    /**
     * Unlike trackCatalogFilter, this takes a SortDirection instead of a color tag.
     */
    void trackCatalogSort(String appliedFilters, String catalogSpm, SortDirection sortDirection, String catalogType);
    void trackFilterApply(String appliedFilters);
    void trackFilterClick(int index);

    /**
     * params is nullable, so implementations must cope with a missing map of extra values.
     */
    void trackCatalogViewScreen(TrackingCatalogPage fromTrackPage, String currentViewUrl, String keyWord,
                                TrackingScreenConstant.SCREEN_TYPE screenType, String currentTrackingPage,
                                @Nullable Map<String,String> params);

    void trackViewFilterOptionClick(String groupid,int index);

    @Deprecated
    void trackCatalogViewType(String appliedFilters, String catalogSpm);
    /**
     * Reports impressions of a list of homepage modules for the page named by tPage.
     */
    void trackImpressions(String tPage,List<HPModule> videos);



    // user

    void trackSelectLanguage(String language);
    void trackSelectCountry();
    void trackLogout();

    // recommendation

    @Deprecated
    void trackCategoryViewCustomParams(@NonNull String categoryId, @NonNull String recommendationId);
    void trackRecommendationClick(@NonNull TrackingRecommendation recommendation);
    void trackRRClick(@NonNull TrackingRecommendation recommendation);

    // cart

    @Deprecated
    void trackAbandonedCart(@NonNull ShoppingCart shoppingCart);
    /**
     * Three trackViewCart overloads exist, so passing a bare null literal is ambiguous and does
     * not compile. Only the VoyagerTrackingCart and List forms require non-null.
     */
    void trackViewCart(ShoppingCart shoppingCart);
    void trackViewCart(@NonNull VoyagerTrackingCart cart);
    @Deprecated
    void trackViewCart(@NonNull List<TrackingProduct> products);

    /**
     * The price is passed as a double separately from the product; source is a free string.
     */
    void trackAddItemToCart(@NonNull TrackingProduct product, double price, String source);
    /**
     * The two removal overloads differ: this one takes a count and a price alongside the product,
     * and the other takes a single VoyagerTrackingSimpleProduct.
     */
    void trackRemoveCart(TrackingProduct trackingProduct, int count, double price);
    void trackRemoveCart(VoyagerTrackingSimpleProduct voyagerTrackingSimpleProduct);

    // wishlist

    void trackAddToWishlist(@NonNull VoyagerTrackingSimpleProduct sp);

    // checkout

    void trackCheckoutStarted(VoyagerTrackingCart cart);
    /**
     * Attaches the params map to the given non-null page object.
     */
    void trackPageUpdated(@NonNull Object page, Map<String, String> params);

    // App events

    void trackAbandonedCheckout(@NonNull ShoppingCart cart);
    /**
     * checkoutId may be null, unlike the non-null ShoppingCart taken by trackAbandonedCheckout.
     */
    void trackAbandonedCheckoutV2(@Nullable String checkoutId);
    void trackChangeLanguage(String language);
    void trackChangeCountry(String country);
    void trackMenuItemSelected(String title);
    void trackBurger(TrackingScreenConstant.SCREEN_TYPE screenType);

    /**
     * Pairs with trackPageDisappear, which receives only the same page object.
     */
    void trackPageAppear(@NonNull Object page, String pageName,
                         TrackingScreenConstant.SCREEN_TYPE type);

    void trackLazbarCartClicked(TrackingScreenConstant.SCREEN_TYPE type);

    /**
     * Track start of fragment page for further tab fragment.
     *
     * @param page
     * @param pageName
     * @param type
     */
    void trackFragmentTabPageAppear(@NonNull Object page, String pageName,
                                    TrackingScreenConstant.SCREEN_TYPE type);

    void trackPageDisappear(@NonNull Object page);

    void setAbandonedCheckoutTrackingInfo(@Nullable AbandonedCheckoutTrackingInfo trackingInfo);

    // E-product interactions
    void trackEProductClick(TrackingProduct trackingProduct,int pos,boolean isSponsored);
    /**
     * params is a free-form string map, while trackCatbarClick takes a single string.
     */
    void trackElementClick(Map<String, String> params);
    void trackCatbarClick(String params);
    /**
     * The three link methods take the Activity handling the link, and only trackDeepLink requires
     * a non-null Uri.
     */
    void trackHttpLink(@NonNull Activity activity, @Nullable Uri uri);
    void trackDeepLink(@NonNull Activity activity, @NonNull Uri uri);
    void trackAppIndexing(@NonNull Activity activity, @Nullable Uri uri);

    // App indexing
    @Deprecated
    void initASTracker(@NonNull Activity activity);
    @Deprecated
    void stopASTracker(@NonNull Activity activity);

    // tracking tokens
    void trackEventByToken(@NonNull String token, @NonNull Map<String, String> params);

    /**
     * Takes a CheckoutStep entity; the deprecated trackCheckoutStepV2 takes a TrackerScreen
     * instead.
     */
    void trackCheckoutStep(CheckoutStep checkoutStep);

    @Deprecated
    void trackCheckoutStepV2(TrackingScreenConstant.TrackerScreen screen);

    @Deprecated
    void trackAppStopped();

    @Deprecated
    void trackTopUpBannerClick();

    /**
     * The V2 variant also requires a non-null UserService, while trackCheckoutSuccess takes only
     * the CheckoutSuccess.
     */
    void trackCheckoutSuccessV2(CheckoutSuccess checkoutSuccess,@NonNull UserService userService);

    void trackCheckoutSuccess(CheckoutSuccess checkoutSuccess);

    @Deprecated
    void reTrackLatestView();
    /**
     * The only member that returns a value; all the others are void.
     */
    String getCustomerId();

    void trackPurchase(CheckoutSuccess checkoutSuccess, Customer customer);
    void trackViewListingEvent(TrackingCatalogPage fromTrackPage,String reqFrom, String keyWord, String listType);
    void updatePageSpmB(@NonNull Object page, String spmB);
    void trackViewInAd4Push(String pageName);
    void trackContainerActivityCreate(Activity activity);
    void trackContainerActivityPause(Activity activity);
    @Deprecated
    void trackChangeLanguageForAd4Push(@NonNull String language);
    /**
     * Sets params for the next page, unlike trackPageUpdated and updatePageSpmB, which take a
     * specific page object.
     */
    void updateNextPageParams(Map<String, String> params);
}
