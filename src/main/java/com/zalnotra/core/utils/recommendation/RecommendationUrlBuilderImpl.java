/*
 * Builds recommendation tracking URLs by merging shared account parameters with request-specific
 * ones and appending them as query parameters to a base URL plus an event path. The constructor
 * first injects the services. It then reads the shop keys, user id, language, base URL, event path
 * and force-display flag once into a tracking-data object that every later URL reuses. A purchase
 * URL groups the checkout items and joins their SKUs, prices and quantities into pipe-separated
 * parallel lists. The category builder adds a category id and two placements instead.
 */
package com.zalnotra.core.utils.recommendation;

import android.content.ContentValues;
import android.content.res.Resources;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.zalnotra.core.R;
import com.zalnotra.core.constants.RichRelevanceConstants;
import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.network.auth.AuthToken;
import com.zalnotra.core.network.entity.checkout.CheckoutItem;
import com.zalnotra.core.service.account.CustomerAccountService;
import com.zalnotra.core.service.shop.Shop;
import com.zalnotra.core.service.shop.ShopService;
import com.zalnotra.core.tracker.recommendation.RecommendationTrackingData;
import com.zalnotra.core.utils.AppUtils;
import com.zalnotra.core.utils.ContextProvider;
import com.zalnotra.core.utils.GroupCheckoutItemHelper;
import com.zalnotra.core.utils.LazRes;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class RecommendationUrlBuilderImpl extends RichRelevanceConstants implements RecommendationUrlBuilder {

    /**
     * Package-private so the member injector can assign it, like the other two injected fields; it
     * is null until the constructor's inject call runs.
     */
    @Inject
    CustomerAccountService customerAccountService;

    @Inject
    AppUtils appUtils;

    @Inject
    ShopService shopService;

    /**
     * Read once in the constructor, so a later login, logout or shop switch does not change the
     * user id or keys in URLs built by this instance.
     */
    private final RecommendationTrackingData recommendationTrackingData;

    public RecommendationUrlBuilderImpl() {
        // Injection must come first, because the tracking-data lookup on the next line reads
        // appUtils, shopService and customerAccountService, which are null before this call.
        CoreInjector.from(ContextProvider.INSTANCE).inject(this);
        recommendationTrackingData = getRRTrackingDataFromRes(appUtils.getDeviceId());
    }

    @Override
    @NonNull
    public String buildPurchaseUrl(@NonNull String orderNumber, @NonNull List<CheckoutItem> items) {
        return buildCompleteUrl(buildPurchaseValues(orderNumber, items));
    }

    @NonNull
    @VisibleForTesting
    ContentValues buildGetCategoryValues(@NonNull String catId) {
        ContentValues values = getGeneralValues(recommendationTrackingData);
        // Two placements joined by a pipe; the pipe is percent-encoded when the value is appended
        // as a query parameter.
        values.put("placements", "category_page.M3_bottom|category_page.M3_bottom2");
        values.put("categoryId", catId);
        return values;
    }

    @NonNull
    private ContentValues buildPurchaseValues(@NonNull String orderNumber, @NonNull List<CheckoutItem> items) {
        ContentValues values = getGeneralValues(recommendationTrackingData);
        values.put("o", orderNumber);
        values.put("placements", "purchase_complete_page.tracker");
        // The separator starts empty so the first entry has no leading pipe. For example, items
        // (A, 10, 1) and (B, 5, 2) give productId "A|B", pp "10|5" and q "1|2". An empty list
        // leaves all three values as empty strings.
        String productId = "";
        String price = "";
        String quantity = "";
        String separator = "";
        // Walks the grouped list rather than the raw input, so the three strings stay aligned
        // position by position with the entries the helper returns.
        for (CheckoutItem item : GroupCheckoutItemHelper.groupCheckoutItem(items)) {
            productId += separator + item.getSku();
            price += separator + item.getPrice();
            quantity += separator + item.getQuantity();
            separator = "|";
        }
        values.put("productId", productId);
        values.put("pp", price);
        values.put("q", quantity);
        return values;
    }

    private RecommendationTrackingData getRRTrackingDataFromRes(@NonNull String deviceId) {
        Shop shop = shopService.getCurrentShop();
        Resources res = LazRes.getResources();
        String apiClientKey = shop.getRichApiClientKey();
        // A logged-in user is identified by the customer id; otherwise the device id passed from
        // the constructor is used.
        String userId = AuthToken.isAuthorized() ? customerAccountService.getCustomer().getIdAsString() : deviceId;
        boolean isForceDisplayMode = res.getBoolean(R.bool.rich_force_display_mode);
        String baseRichUrl = LazRes.getString(R.string.rich_base_url);
        String apiKey = shop.getRichApiKey();
        // The language comes from the current configuration locale of the app resources at
        // construction time.
        String lang = res.getConfiguration().locale.getLanguage();
        String richLogEvent = LazRes.getString(R.string.rich_log_event_path);
        return new RecommendationTrackingData(apiClientKey, userId, isForceDisplayMode, baseRichUrl,
                apiKey, richLogEvent, lang);
    }

    private String buildCompleteUrl(@NonNull ContentValues contentValues) {
        return buildCompleteUrl(buildCompleteBaseUrl(), contentValues);
    }

    /**
     * The two parts are concatenated with no separator added, so the resource strings themselves
     * must supply any slash between them.
     */
    private String buildCompleteBaseUrl() {
        return recommendationTrackingData.getBaseRichUrl() + recommendationTrackingData.getRichLogEventPath();
    }

    private String buildCompleteUrl(@NonNull String urlString, @NonNull ContentValues values) {
        // appendQueryParameter percent-encodes each key and value; a null value is sent as an
        // empty parameter rather than the text null.
        final Uri.Builder uriBuilder = Uri.parse(urlString).buildUpon();
        Set<Map.Entry<String, Object>> items = values.valueSet();
        for (Map.Entry<String, Object> item : items) {
            Object value = item.getValue() == null ? "" : item.getValue();
            uriBuilder.appendQueryParameter(item.getKey(), value.toString());
        }
        return uriBuilder.toString();
    }

    private ContentValues getGeneralValues(@NonNull RecommendationTrackingData data) {
        ContentValues values = new ContentValues();
        values.put("apiKey", data.getApiKey());
        values.put("apiClientKey", data.getApiClientKey());
        values.put("cts", getClickThroughServerValues());
        values.put("userId", data.getUserId());
        // fdm is present only when the force-display resource flag is true; otherwise the key is
        // left out entirely rather than sent as false.
        if (data.getIsForceDisplayMode()) {
            values.put("fdm", "t");
        }
        return values;
    }

    private String getClickThroughServerValues() {
        return String.format("https://%s/mobapi/", shopService.getCurrentShop().getAliceHost());
    }

}
