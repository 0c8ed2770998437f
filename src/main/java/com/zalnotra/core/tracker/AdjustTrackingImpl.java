/*
 * Builds the string-to-string parameter maps that the app attaches to its tracking events: session
 * setup, add to cart, cart view, product view, listing, search, checkout start, purchase, banners,
 * recommendations and launch. Most builders start from buildReTargetingParams, which holds
 * shop_country, the customer id and an optional gender, then add customer, product and transaction
 * keys on top. A later non-empty value replaces an earlier one under the same key. Per-item
 * details are written as JSON text, and cart, listing and purchase items are capped at three under
 * keys product, product1 and product2. Customer facts come from the injected account service, the
 * currency formatter and the "customer_prefs" shared preferences, whose stored city and region are
 * blanked whenever an empty customer id is seen.
 */
package com.zalnotra.core.tracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.gson.Gson;
import com.zalnotra.android.utils.SPUtils;
import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.network.entity.cart.ShoppingCart;
import com.zalnotra.core.network.entity.cart.ShoppingCartItem;
import com.zalnotra.core.network.entity.catalog.LazLink;
import com.zalnotra.core.network.entity.checkout.CheckoutItem;
import com.zalnotra.core.network.entity.checkout.CheckoutSuccess;
import com.zalnotra.core.network.entity.customer.CustomerGender;
import com.zalnotra.core.network.entity.customer.CustomerLocation;
import com.zalnotra.core.service.account.CustomerAccountService;
import com.zalnotra.core.service.customer.CustomerInfoAccountService;
import com.zalnotra.core.service.shop.ShopService;
import com.zalnotra.core.service.user.UserService;
import com.zalnotra.core.tracker.constants.AdjustTrackingParameterConstant;
import com.zalnotra.core.tracker.constants.ProductSimpleConstant;
import com.zalnotra.core.tracker.recommendation.VoyagerRRTrackingProduct;
import com.zalnotra.core.tracking.VoyagerTrackingCart;
import com.zalnotra.core.tracking.VoyagerTrackingProduct;
import com.zalnotra.core.utils.AdjustProxy;
import com.zalnotra.core.utils.AppUtils;
import com.zalnotra.core.utils.ContextProvider;
import com.zalnotra.core.utils.GroupCheckoutItemHelper;
import com.zalnotra.core.utils.GuavaUtils;
import com.zalnotra.core.utils.LazLog;
import com.zalnotra.core.utils.LogTagHelper;
import com.zalnotra.core.utils.ShopServiceUtil;
import com.zalnotra.core.utils.StringUtils;
import com.zalnotra.core.utils.currency.CurrencyFormatter;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AdjustTracking and takes its shared key names from the two constant interfaces. It
 * keeps no per-event state, only injected collaborators and the context, so every builder reads
 * fresh values from the services on each call and two calls may differ if the account changes in
 * between.
 */
public class AdjustTrackingImpl implements AdjustTrackingParameterConstant, ProductSimpleConstant, AdjustTracking {

    private static final String TAG = LogTagHelper.create(AdjustTrackingImpl.class);
    public static final String REGION = "region";
    public static final String CITY = "city";
    /**
     * Value of app_signature in buildLaunchParams when the package signatures are absent or
     * reading them throws.
     */
    private static final String APP_SIGNATURE_NONE = "Unable to retrieve app signature";
    /**
     * Cap on how many items the listing, cart and purchase builders emit. With five cart items,
     * only product, product1 and product2 are written and the last two items are dropped.
     */
    private static final int MAX_LISTING_SKU = 3;
    private static final String VENTURE = "venture";
    public static final String POSITION = "position";
    public static final String PLACEMENT = "placement";
    /**
     * Fallback for order count and last purchase date when the account has no value or the user
     * has no customer id.
     */
    public static final String ZERO_STRING = "0";
    /**
     * ARRAY_PREFIX and ARRAY_POSTIX wrap a comma-joined SKU list, so skus A and B become the text
     * "[A,B]" and an empty list becomes "[]".
     */
    public static final String ARRAY_PREFIX = "[";
    public static final String ARRAY_POSTIX = "]";
    public static final String JOIN_SEPARATOR = ",";
    /**
     * Day/month/year with 24-hour time, used for the time keys; a no-argument Joda DateTime is
     * formatted in the device's default time zone.
     */
    private static final String DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";
    /**
     * Placeholder size labels checked by isUselessSize, compared ignoring case.
     */
    private static final String[] USELESS_SIZE_CONSTANTS = {"...", "null", "---", "…"};

    /**
     * Used only to open the "customer_prefs" shared preferences that hold the stored city and
     * region.
     */
    private final Context context;

    @Inject
    CurrencyFormatter currencyFormatter;
    @Inject
    CustomerAccountService accountService;
    @Inject
    ShopService shopService;
    @Inject
    Gson gson;
    @Inject
    AppUtils appUtils;
    /**
     * Held as a dagger Lazy, so the service is resolved only when
     * buildParamsWithCustomerServiceInfoParams first calls get().
     */
    @Inject
    Lazy<CustomerInfoAccountService> customerInfoAccountServiceLazy;

    public AdjustTrackingImpl(Context context) {
        this.context = context;
        CoreInjector.from(context).inject(this);
    }

    /**
     * Joins up to the first three SKUs with commas, skipping nulls. For example, ["A", null, "B",
     * "C"] looks only at A, null and B and yields "A,B". A null or empty list gives "". Callers
     * wrap the result in brackets.
     */
    private static String getSKUsFromProducts(List<String> products) {
        if (products == null || products.size() == 0) {
            return "";
        }

        List<String> productSkus = new ArrayList<>();
        // Only the first MAX_LISTING_SKU entries are examined, so a null among them lowers the
        // count rather than pulling in a later SKU.
        int size = limitTrackingListingSize(products);
        for (int i = 0; i < size; i++) {
            String sku = products.get(i);
            if (sku != null) {
                productSkus.add(sku);
            }
        }

        // A single SKU is returned as it is, with no separator, so ["A"] gives "A".
        if (productSkus.size() > 1) {
            return GuavaUtils.joinList(productSkus, JOIN_SEPARATOR);
        } else {
            return productSkus.size() > 0 ? productSkus.get(0) : "";
        }
    }

    /**
     * Returns the list size capped at MAX_LISTING_SKU, or 0 for a null list. For example, size 2
     * gives 2 and size 7 gives 3.
     */
    private static int limitTrackingListingSize(List<?> data) {
        return (data != null && data.size() >= 0) ? Math.min(data.size(), MAX_LISTING_SKU) : 0;
    }

    @Override
    public void buildObligatoryCallbackParams(){
        String venture = getCountryCodeCap();
        String displaySize = getDisplaySize();

        // No emptiness check is applied here: with no shop selected, shop_country and venture are
        // sent as "", and the same applies to a missing region or city.
        AdjustProxy.addSessionCallbackParameter("shop_country", venture);
        AdjustProxy.addSessionCallbackParameter(VENTURE, venture);
        AdjustProxy.addSessionCallbackParameter("app_version_short", appUtils.getAppVersion());
        AdjustProxy.addSessionCallbackParameter("display_size", displaySize);
        AdjustProxy.addSessionCallbackParameter("device_manufacturer", appUtils.getManufacturer());
        AdjustProxy.addSessionCallbackParameter("device_model", appUtils.getDeviceModel());
        AdjustProxy.addSessionCallbackParameter("device", appUtils.getScreenType());
        AdjustProxy.addSessionCallbackParameter(REGION, getAccountRegion());
        AdjustProxy.addSessionCallbackParameter(CITY, getAccountCity());

        AdjustProxy.addSessionPartnerParameter("shop_country", venture);
        AdjustProxy.addSessionPartnerParameter(VENTURE, venture);
        AdjustProxy.addSessionPartnerParameter("app_version_short", appUtils.getAppVersion());
        AdjustProxy.addSessionPartnerParameter("display_size", displaySize);
        AdjustProxy.addSessionPartnerParameter("device_manufacturer", appUtils.getManufacturer());
        AdjustProxy.addSessionPartnerParameter("device_model", appUtils.getDeviceModel());
        AdjustProxy.addSessionPartnerParameter("device", appUtils.getScreenType());
        AdjustProxy.addSessionPartnerParameter(REGION, getAccountRegion());
        AdjustProxy.addSessionPartnerParameter(CITY, getAccountCity());

        buildUserCallbackParams();
    }

    @NonNull
    private String getDisplaySize() {
        String displaySize = "";
        try {
            double size = appUtils.getScreenSize();
            // Locale.US fixes the decimal mark as a dot, whatever the device locale.
            displaySize = String.format(Locale.US, "%.2f", size);
        } catch (Exception e) {
            // ignore to not to break app
        }
        return displaySize;
    }

    @Override
    public void buildUserCallbackParams(){
        AdjustProxy.addSessionCallbackParameter("user_id", accountService.getCustomerId());
        AdjustProxy.addSessionPartnerParameter("user_id", accountService.getCustomerId());
    }

    /**
     * Walks from the customer location to its city and returns "" when either is null. A city
     * whose name is null returns null.
     */
    private String getAccountCity() {
        String city = "";
        CustomerLocation customerLocation = accountService.getCustomerLocation();
        if (customerLocation != null) {
            CustomerLocation.City customerCity = customerLocation.getCity();
            if (customerCity != null) {
                city = customerCity.getName();
            }
        }
        return city;
    }

    /**
     * Same walk as getAccountCity, but through the location's region (province) name.
     */
    private String getAccountRegion() {
        String region = "";
        CustomerLocation customerLocation = accountService.getCustomerLocation();
        if (customerLocation != null) {
            CustomerLocation.Province customerRegion = customerLocation.getRegion();
            if (customerRegion != null) {
                region = customerRegion.getName();
            }
        }
        return region;
    }

    /**
     * Checks isShopSelected before getCurrentShop, so with no shop selected the country code is ""
     * and no shop is read.
     */
    private String getCountryCodeCap() {
        return shopService.isShopSelected() ? shopService.getCurrentShop().getCountryCodeNameCap() : "";
    }

    @NonNull
    @Override
    public Map<String, String> buildParams(String customerId) {
        Map<String, String> params = new HashMap<>();

        params.put("shop_country", getCountryCodeCap());

        // The trim check treats a whitespace-only id such as "  " like null, so user_id is left
        // out and only shop_country remains.
        if (customerId != null && customerId.trim().length() > 0) {
            params.put("user_id", customerId);
        }

        return params;
    }

    @Override
    public Map<String, String> buildParams(String sku, String currencyCode, String specialPrice, String categoryId, String category) {
        HashMap<String, String> params = new HashMap<>();

        addToMapIfNotNullOrEmpty(params, "sku", sku);
        addToMapIfNotNullOrEmpty(params, "currency_code", currencyCode);
        addToMapIfNotNullOrEmpty(params, "price", specialPrice);
        addToMapIfNotNullOrEmpty(params, "category_id", categoryId);
        addToMapIfNotNullOrEmpty(params, "category", category);

        return params;
    }

    @Override
    public Map<String, String> buildParametersForAddToCart(TrackingProduct trackingProduct, String currencyCode) {
        HashMap<String, String> params = new HashMap<>();

        if (trackingProduct == null) {
            return params;
        }

        // Prefers the chosen simple SKU whenever it is non-null, even if it is empty, in which
        // case the sku key is then skipped.
        String sku = trackingProduct.getSelectedSimpleSKU() != null ?
                trackingProduct.getSelectedSimpleSKU() :
                trackingProduct.getSku();
        // The special price wins only when above zero. For example, special 0 and normal 19.9 give
        // 19.9; special 15 and normal 19.9 give 15.
        double price = trackingProduct.getSpecialPrice() > 0 ?
                trackingProduct.getSpecialPrice() :
                trackingProduct.getNormalPrice();

        addToMapIfNotNullOrEmpty(params, "sku", sku);
        addToMapIfNotNullOrEmpty(params, "currency_code", currencyCode);
        // String.valueOf of a double is never empty, so price is always present, as "0.0" when
        // both prices are zero.
        addToMapIfNotNullOrEmpty(params, "price", String.valueOf(price));
        addToMapIfNotNullOrEmpty(params, "product_brand", trackingProduct.getBrand());
        addToMapIfNotNullOrEmpty(params, "product_brand_id", trackingProduct.getBrandId());
        addToMapIfNotNullOrEmpty(params, "product_seller_name", trackingProduct.getSeller());
        addToMapIfNotNullOrEmpty(params, "product_seller_id", trackingProduct.getSellerId());
        addToMapIfNotNullOrEmpty(params, "fb_content_type", "product");

        return params;
    }

    @Override
    public Map<String, String> buildPartnerParametersForAddToCart(TrackingProduct trackingProduct, String currencyCode) {
        Map<String, String> params = new HashMap<>();

        if (trackingProduct == null) {
            return params;
        }

        params.putAll(buildParametersForAddToCart(trackingProduct, currencyCode));
        addToMapIfNotNullOrEmpty(params, "fb_currency", currencyCode);
        addToMapIfNotNullOrEmpty(params, "product", "product");
        // Unlike sku, this key takes the chosen simple SKU with no fallback, so it is omitted when
        // no simple SKU is chosen.
        addToMapIfNotNullOrEmpty(params, "fb_content_id", trackingProduct.getSelectedSimpleSKU());

        return params;
    }

    @Override
    public Map<String, String> buildParametersForCheckoutStarted(VoyagerTrackingCart voyagerTrackingCart) {
        Map<String, String> params = new HashMap<>();

        addToMapIfNotNullOrEmpty(params, "fb_currency", currencyFormatter.getCurrencyCode());
        addToMapIfNotNullOrEmpty(params, "currency_code", currencyFormatter.getCurrencyCode());
        addToMapIfNotNullOrEmpty(params, "fb_content_type", "product");
        params.putAll(buildBrandSkuParamsForFacebookCheckoutStart(voyagerTrackingCart));
        // Counts product entries, not summed quantities. For example, one product with quantity 3
        // gives "1".
        addToMapIfNotNullOrEmpty(params, "fb_num_items", Integer.toString(voyagerTrackingCart.getProducts().size()));

        List<String> productSkus = new ArrayList<>();
        for (VoyagerTrackingProduct trackingProduct : voyagerTrackingCart.getProducts()) {
            productSkus.add(trackingProduct.getSku());
        }
        // For SKUs S1 and S2 the value is "['S1','S2']". An empty cart formats to null and the key
        // is skipped.
        addToMapIfNotNullOrEmpty(params, "fb_content_id", formatAdjustObjectArrayParam(productSkus));

        return params;
    }

    @Override
    public Map<String, String> buildPartnerParametersForCheckoutStarted(VoyagerTrackingCart voyagerTrackingCart) {
        Map<String, String> params = new HashMap<>();

        addToMapIfNotNullOrEmpty(params, "fb_currency", currencyFormatter.getCurrencyCode());
        addToMapIfNotNullOrEmpty(params, "currency_code", currencyFormatter.getCurrencyCode());
        addToMapIfNotNullOrEmpty(params, "fb_content_type", "product");
        params.putAll(buildBrandSkuParamsForFacebookCheckoutStart(voyagerTrackingCart));
        addToMapIfNotNullOrEmpty(params, "fb_num_items", Integer.toString(voyagerTrackingCart.getProducts().size()));

        List<String> productSkus = new ArrayList<>();
        for (VoyagerTrackingProduct trackingProduct : voyagerTrackingCart.getProducts()) {
            productSkus.add(trackingProduct.getSku());
        }
        addToMapIfNotNullOrEmpty(params, "fb_content_id", formatAdjustObjectArrayParam(productSkus));

        return params;
    }

    @NonNull
    @Override
    public Map<String, String> buildReTargetingParams() {
        String customerId = accountService.getCustomerId();
        Map<String, String> params = buildParams(customerId);

        String gender = accountService.getCustomerGender();
        if (gender != null && gender.trim().length() > 0) {
            // Gender is sent only when non-blank and different from the text of both
            // CustomerGender.UNKNOWN and CustomerGender.Gender. For example, "UNKNOWN" is dropped.
            if (!CustomerGender.UNKNOWN.toString().equals(gender) && !CustomerGender.Gender.toString().equals(gender)) {
                params.put("gender", gender);
            }
        }

        return params;
    }

    @Override
    public Map<String, String> buildRTParamsMinusUserInfo() {
        return buildParams(null);
    }

    @Override
    public Map<String, String> buildReTargetingParams(String product, String regCategoryId) {
        Map<String, String> params = buildReTargetingParams();
        addToMapIfNotNullOrEmpty(params, "product", product);
        addToMapIfNotNullOrEmpty(params, "regCategoryId", regCategoryId);
        return params;
    }

    @Override
    public Map<String, String> buildReTargetingParams(TrackingCatalogPage trackingPageCategory, String regCategoryId, String Main_regCategoryId) {
        Map<String, String> params = buildReTargetingParams();
        // Always written, even for an empty listing, which gives "[]". At most three SKUs are
        // included, for example "[A,B,C]". The page must not be null.
        params.put("products", ARRAY_PREFIX + getSKUsFromProducts(trackingPageCategory.getProducts()) + ARRAY_POSTIX);
        addToMapIfNotNullOrEmpty(params, "regCategoryId", regCategoryId);
        addToMapIfNotNullOrEmpty(params, "Main_regCategoryId", Main_regCategoryId);
        return params;
    }

    @NonNull
    private Map<String, String> buildSearchParamsFromCatalog(@NonNull TrackingCatalogPage page) {
        Map<String, String> map = new HashMap<>();
        if (page.getTrackingProducts() == null) {
            return map;
        }
        String keyName = "product";
        // The first key has no index, so item 0 maps to "product" and item 2 maps to "product2".
        for (int i = 0; i < page.getTrackingProducts().size(); i++) {
            if (i > 0) {
                keyName = "product" + i;
            }
            map.put(keyName, buildTrackingProductParams(page.getTrackingProducts().get(i)));
        }
        return map;
    }

    /**
     * Returns "" for a null product. Otherwise it returns a JSON object whose null fields are left
     * out, because JSONObject.put with a null value stores nothing.
     */
    private String buildTrackingProductParams(@Nullable TrackingProduct product) {
        if (product == null) {
            return "";
        }
        JSONObject object = new JSONObject();
        try {
            object.put("product_sku", product.getSku());
            object.put("product_brand", product.getBrand());
            object.put("product_brand_id", product.getBrandId());
            object.put("product_seller_name", product.getSeller());
            object.put("product_seller_id", product.getSellerId());
        } catch (JSONException e) {
            LazLog.e(TAG, e);
        }
        return object.toString();
    }

    @Override
    public Map<String, String> buildReTargetingSearchParams(String searchKeyword, TrackingCatalogPage page, boolean searchInContext) {
        Map<String, String> params = buildReTargetingParams();
        params.putAll(buildCustomerParams());
        // Always present, as "true" or "false".
        params.put("search_in_context", String.valueOf(searchInContext));
        addToMapIfNotNullOrEmpty(params, "searchKeyword", searchKeyword);
        if (page != null) {
            params.putAll(buildSearchParamsFromCatalog(page));
        }
        return params;
    }

    @Override
    public Map<String, String> buildReTargetingSearchParamsMinimized(TrackingCatalogPage page, boolean searchInContext) {
        Map<String, String> params = buildReTargetingParams();
        params.put("search_in_context", String.valueOf(searchInContext));
        if (page != null) {
            params.putAll(buildSearchParamsFromCatalog(page));
        }
        return params;
    }

    @Override
    public Map<String, String> buildParametersForViewCart(@NonNull ShoppingCart shoppingCart, boolean spread) {
        Map<String, String> params = buildReTargetingParams();
        params.putAll(buildCustomerParams());

        int pointer = 0;
        // getItemsCount is trusted as the number of items readable by getItem. A cart of 5 yields
        // indexes 0 to 2.
        int size = Math.min(shoppingCart.getItemsCount(), MAX_LISTING_SKU);
        for (int i = 0; i < size; i++) {
            ShoppingCartItem cartItem = shoppingCart.getItem(i);
            String keyName = "product";
            // pointer rises together with i, so keys follow the same product, product1, product2
            // pattern as the other builders.
            if (pointer > 0) {
                keyName = "product" + pointer;
            }
            params.put(keyName, buildAdjustShoppingCartValue(cartItem, spread));
            pointer++;
        }
        return params;
    }

    @Override
    public Map<String, String> buildParametersForViewCart(@NonNull VoyagerTrackingCart trackingCart, boolean spread, boolean isNewVoyagerProductDetails) {
        Map<String, String> params = new HashMap<>();
        params.put("transaction_count", String.valueOf(trackingCart.getTransactionCount()));
        if(isNewVoyagerProductDetails){
            params.put("last_purchase_date", String.valueOf(trackingCart.getLastPurchaseDate()));
            // The flags are inverted: a customer with delivered orders gets "0", and one without
            // gets "1". The next line applies the same rule to app orders.
            params.put("net_new_customer", trackingCart.isUserHasDeliveredOrders()?"0":"1");
            params.put("new_app_customer", trackingCart.isUserHasDeliveredAppOrders()?"0":"1");
            params.put("customer_id", trackingCart.getCustomerId());
        }

        // Caps at three products. Each value is the JSON from
        // buildAdjustShoppingCartValue(VoyagerTrackingProduct).
        for (int i = 0, size = Math.min(trackingCart.getProducts().size(), MAX_LISTING_SKU); i < size; i++) {
            VoyagerTrackingProduct cartItem = trackingCart.getProducts().get(i);
            String keyName = "product";
            if (i > 0) {
                keyName = "product" + i;
            }
            params.put(keyName, buildAdjustShoppingCartValue(cartItem));
        }
        return params;
    }

    @Override
    public Map<String, String> buildParametersForViewProduct(@NonNull TrackingProduct trackingProduct) {
        Map<String, String> params = buildReTargetingParams(trackingProduct.getSku(), trackingProduct.getRegionalKey());
        params.putAll(buildCustomerParams());

        addToMapIfNotNullOrEmpty(params, "product_brand", trackingProduct.getBrand());
        addToMapIfNotNullOrEmpty(params, "product_brand_id", trackingProduct.getBrandId());
        addToMapIfNotNullOrEmpty(params, "product_seller_name", trackingProduct.getSeller());
        addToMapIfNotNullOrEmpty(params, "product_seller_id", trackingProduct.getSellerId());

        addToMapIfNotNullOrEmpty(params, "product_sku", trackingProduct.getSku());
        addToMapIfNotNullOrEmpty(params, "product_variation", trackingProduct.getSelectedSimpleSKU());
        addToMapIfNotNullOrEmpty(params, "product_colour", trackingProduct.getColor());

        addToMapIfNotNullOrEmpty(params, "product_price", String.valueOf(trackingProduct.getSpecialPrice()));
        addToMapIfNotNullOrEmpty(params, "product_discount", productHasDiscount(trackingProduct.getDiscount()));
        addToMapIfNotNullOrEmpty(params, "product_currency", currencyFormatter.getCurrencyCode());

        return params;
    }

    /**
     * "true" only for a positive discount. For example, 0.0 gives "false".
     */
    private String productHasDiscount(double discount) {
        return Boolean.toString(discount > 0);
    }

    /**
     * "true" when the low price is positive and differs from the high price. For example, (80,
     * 100) gives "true", while (0, 100) and (100, 100) give "false".
     */
    private String productHasDiscount(double lowEst, double highEst) {
        return Boolean.toString(lowEst > 0 && lowEst != highEst);
    }

    /**
     * "true" for any non-empty discount text, "false" for null or "".
     */
    private String productHasDiscount(String discount) {
        return Boolean.toString(!TextUtils.isEmpty(discount));
    }

    /**
     * Builds one cart item's JSON. The price is the special price when the item has one, otherwise
     * the regular price. For example, special 80 and price 100 write product_price 80.0.
     */
    private String buildAdjustShoppingCartValue(ShoppingCartItem cartItem, boolean spread) {
        Double priceVal = cartItem.getPriceVal();
        if (cartItem.getSpecialPriceVal() != null) {
            priceVal = cartItem.getSpecialPriceVal();
        }

        JSONObject object = new JSONObject();
        try {
            // In spread mode the item is identified by its simple SKU and gets a discount flag.
            // Otherwise it is identified by its config SKU, with no discount key.
            if (spread) {
                object.put("product_variation", cartItem.getConfigSimpleSKU());
                // an item without a special price has no discount
                double specialPrice = cartItem.getSpecialPriceVal() != null ? cartItem.getSpecialPriceVal() : 0d;
                object.put("product_discount", productHasDiscount(specialPrice, cartItem.getPriceVal()));
            } else {
                object.put("product_sku", cartItem.getConfigSKU());
            }

            // This field and the ones after it are written in both modes. Null values are left out
            // of the JSON.
            object.put("product_price", priceVal);
            object.put("product_currency", currencyFormatter.getCurrencyCode());
            object.put("product_quantity", cartItem.getQuantity());

            object.put("product_brand", cartItem.getBrand());
            object.put("product_brand_id", cartItem.getBrandId());
            object.put("product_seller_name", cartItem.getSellerName());
            object.put("product_seller_id", cartItem.getSellerId());
        } catch (JSONException e) {
            LazLog.e(TAG, e);
        }
        return object.toString();
    }

    /**
     * Builds the JSON for one cart product. It uses the SKU when non-empty and the product
     * variation otherwise, and repeats the identifier under fb_content_id together with fixed fb_
     * keys.
     */
    private String buildAdjustShoppingCartValue(@NonNull VoyagerTrackingProduct cartItem) {
        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(cartItem.getSku())) {
                object.put("product_sku", cartItem.getSku());
                object.put("fb_content_id", cartItem.getSku());
            } else {
                object.put("product_variation", cartItem.getProductVariation());
                object.put("fb_content_id", cartItem.getProductVariation());
            }
            // Uses the String overload, so any non-empty discount text counts as a discount.
            object.put("product_discount", productHasDiscount(cartItem.getDiscountPrice()));
            object.put("product_price", cartItem.getPrice());
            object.put("product_currency", currencyFormatter.getCurrencyCode());
            object.put("product_quantity", cartItem.getQuantity());
            object.put("product_brand", cartItem.getBrand());
            object.put("product_brand_id", cartItem.getBrandId());
            object.put("product_seller_name", cartItem.getSellerName());
            object.put("product_seller_id", cartItem.getSellerId());
            object.put("fb_content_type", "product");
            object.put("fb_currency", currencyFormatter.getCurrencyCode());
        } catch (JSONException e) {
            LazLog.e(TAG, e);
        }
        return object.toString();
    }

    /**
     * Maps a stored flag text to the tracking code: "true" (any case) gives "0", "false" gives
     * "1", and anything else, including null, gives "unknown". The result is never empty, so
     * add-if-not-empty callers always write the key.
     */
    private String formatCustomerAttribute(String attribute) {
        if ("true".equalsIgnoreCase(attribute)) {
            return "0";
        } else if ("false".equalsIgnoreCase(attribute)) {
            return "1";
        } else {
            return "unknown";
        }
    }

    /**
     * Skips null and "", so an empty value never replaces an existing entry under the same key. A
     * non-empty value does replace it.
     */
    private void addToMapIfNotNullOrEmpty(@NonNull Map<String, String> map, @NonNull String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    @Override
    public Map<String, String> buildParametersForTransaction(@NonNull CheckoutSuccess checkSuccess, boolean registeredOrder, boolean isGuest) {
        String displaySize = getDisplaySize();

        Map<String, String> params = buildReTargetingParams();
        addToMapIfNotNullOrEmpty(params, "transaction_id", checkSuccess.getTransactionId());
        // Traced: registeredOrder true becomes the text "false", which formatCustomerAttribute
        // turns into "1"; registeredOrder false gives "0".
        params.put("new_customer", formatCustomerAttribute(Boolean.toString(!registeredOrder)));
        addToMapIfNotNullOrEmpty(params, "time", getTimeString());

        addCheckoutItems(params, checkSuccess.getProducts(), false);

        // Adds customer_id, counts, customer flags, currency and the checkout's city and region.
        // The call to getUserIdOrMd5 inside it clears the stored city and region for a user with
        // no customer id.
        addSharedTransactionParameters(params, checkSuccess.getEmail(), checkSuccess.getCity(),
                checkSuccess.getRegion());
        addToMapIfNotNullOrEmpty(params, "screen_name", "Checkout Success");
        addToMapIfNotNullOrEmpty(params, "display_size", displaySize);
        addToMapIfNotNullOrEmpty(params, "transaction_type", isGuest ? "guest_sale" : "sale");
        // Left out when appUtils gives no advertising id.
        addToMapIfNotNullOrEmpty(params, "advertising_id", appUtils.getGoogleAdId());
        addToMapIfNotNullOrEmpty(params, "transaction_total", checkSuccess.getTransactionTotal());
        addToMapIfNotNullOrEmpty(params, "transaction_tax", checkSuccess.getTransactionTax());
        addToMapIfNotNullOrEmpty(params, "transaction_shipping", checkSuccess.getTransactionShipping());
        addToMapIfNotNullOrEmpty(params, "payment_method", checkSuccess.getPaymentMethod());
        addToMapIfNotNullOrEmpty(params, "voucher_amount", checkSuccess.getVoucherAmount());
        addToMapIfNotNullOrEmpty(params, "voucher_name", checkSuccess.getVoucherName());
        addToMapIfNotNullOrEmpty(params, "cart_rule", checkSuccess.getCartRule());

        return params;
    }

    @Override
    public Map<String, String> buildParametersForTransactionV2(CheckoutSuccess checkSuccess, @NonNull UserService userService) {
        String displaySize = getDisplaySize();

        Map<String, String> params = buildReTargetingParams();
        addToMapIfNotNullOrEmpty(params, "transaction_id", checkSuccess.getTransactionId());
        params.put("new_customer", userService.getCustomerInfoAccountService().userHasDeliveredAppOrders() ? "1" : "0");
        addToMapIfNotNullOrEmpty(params, "time", getTimeString());

        addCheckoutItems(params, checkSuccess.getProducts(), true);

        // Unlike the first version, it adds no region, and customer_id is the customer info
        // service id with no hashing of the email.
        addSharedTransactionParametersV2(params, checkSuccess, userService);
        addToMapIfNotNullOrEmpty(params, "screen_name", "Checkout Success");
        addToMapIfNotNullOrEmpty(params, "display_size", displaySize);
        addToMapIfNotNullOrEmpty(params, "transaction_type", userService.getCustomerInfoAccountService().isGuestUser() ? "guest_sale" : "sale");
        addToMapIfNotNullOrEmpty(params, "advertising_id", appUtils.getGoogleAdId());
        addToMapIfNotNullOrEmpty(params, "transaction_total", checkSuccess.getTransactionTotal());
        addToMapIfNotNullOrEmpty(params, "transaction_tax", checkSuccess.getTransactionTax());
        addToMapIfNotNullOrEmpty(params, "transaction_shipping", checkSuccess.getTransactionShipping());
        addToMapIfNotNullOrEmpty(params, "payment_method", checkSuccess.getPaymentMethod());
        addToMapIfNotNullOrEmpty(params, "voucher_amount", checkSuccess.getVoucherAmount());
        addToMapIfNotNullOrEmpty(params, "voucher_name", checkSuccess.getVoucherName());
        addToMapIfNotNullOrEmpty(params, "cart_rule", checkSuccess.getCartRule());

        return params;
    }

    @NonNull
    @Override
    public Map<String, String> buildParametersForCriteoTransaction() {
        Map<String, String> params = new HashMap<>();

        addToMapIfNotNullOrEmpty(params, "app_version_short", appUtils.getAppVersion());
        addToMapIfNotNullOrEmpty(params, "shop_country", getCountryCodeCap());
        addToMapIfNotNullOrEmpty(params, "customer_id", getUserIdOrMd5(accountService.getCustomer().getEmail()));
        addToMapIfNotNullOrEmpty(params, "device_model", appUtils.getDeviceModel());

        return params;
    }

    @Override
    public Map<String, String> buildParametersForCriteoTransactionV2(@NonNull UserService userService) {
        Map<String, String> params = new HashMap<>();

        addToMapIfNotNullOrEmpty(params, "app_version_short", appUtils.getAppVersion());
        addToMapIfNotNullOrEmpty(params, "shop_country", getCountryCodeCap());
        addToMapIfNotNullOrEmpty(params, "device_model", appUtils.getDeviceModel());

        return params;
    }

    @NonNull
    @Override
    public Map<String, String> buildPartnerParametersForCriteoTransaction(boolean registeredOrder, @NonNull CheckoutSuccess checkSuccess) {
        Map<String, String> params = new HashMap<>();

        addToMapIfNotNullOrEmpty(params, "app_version_short", appUtils.getAppVersion());
        addToMapIfNotNullOrEmpty(params, "shop_country", getCountryCodeCap());
        addToMapIfNotNullOrEmpty(params, "device_model", appUtils.getDeviceModel());
        addToMapIfNotNullOrEmpty(params, "net_new_customer", formatCustomerAttribute(accountService.getNewCustomer()));
        addToMapIfNotNullOrEmpty(params, "new_app_customer", formatCustomerAttribute(accountService.getNewAppCustomer()));
        addToMapIfNotNullOrEmpty(params, "new_customer", formatCustomerAttribute(Boolean.toString(!registeredOrder)));
        addToMapIfNotNullOrEmpty(params, "payment_method", checkSuccess.getPaymentMethod());

        return params;
    }

    @Override
    public Map<String, String> buildPartnerParametersForCriteoTransactionV2(@NonNull UserService userService, @NonNull CheckoutSuccess checkSuccess) {
        Map<String, String> params = new HashMap<>();

        addToMapIfNotNullOrEmpty(params, "app_version_short", appUtils.getAppVersion());
        addToMapIfNotNullOrEmpty(params, "shop_country", getCountryCodeCap());
        addToMapIfNotNullOrEmpty(params, "device_model", appUtils.getDeviceModel());
        addToMapIfNotNullOrEmpty(params, "payment_method", checkSuccess.getPaymentMethod());

        return params;
    }

    @Override
    public Map<String, String> buildParametersForCriteoViewProduct(@NonNull TrackingProduct trackingProduct) {
        Map<String, String> params = new HashMap<>();

        params.putAll(buildCustomerParams());
        addToMapIfNotNullOrEmpty(params, "shop_country", getCountryCodeCap());

        addToMapIfNotNullOrEmpty(params, "product_brand", trackingProduct.getBrand());
        addToMapIfNotNullOrEmpty(params, "product_brand_id", trackingProduct.getBrandId());
        addToMapIfNotNullOrEmpty(params, "product_seller_name", trackingProduct.getSeller());
        addToMapIfNotNullOrEmpty(params, "product_seller_id", trackingProduct.getSellerId());
        addToMapIfNotNullOrEmpty(params, "product_sku", trackingProduct.getSku());

        return params;
    }

    /**
     * Writes up to three grouped checkout items as JSON under product, product1 and product2 into
     * the given map, which must be modifiable. Each value is also logged at debug level.
     */
    private void addCheckoutItems(@NonNull Map<String, String> params, @NonNull List<CheckoutItem> products, boolean spread) {
        // The cap of three is applied after grouping, so it limits grouped entries, not raw
        // checkout lines.
        List<CheckoutItem> groupCheckoutItems = GroupCheckoutItemHelper.groupCheckoutItem(products);

        int pointer = 0;
        int size = limitTrackingListingSize(groupCheckoutItems);
        for (int i = 0; i < size; i++) {
            CheckoutItem checkoutItem = groupCheckoutItems.get(i);
            String keyName = "product";
            if (pointer > 0) {
                keyName = "product" + pointer;
            }
            String value = buildAdjustPurchaseValueDetailed(checkoutItem, spread);
            LazLog.d("buildParams", value);
            params.put(keyName, value);
            pointer++;
        }
    }

    /**
     * Builds one purchase item's JSON. In spread mode product_sku holds the simple SKU, so it then
     * equals product_variation. Price and quantity are stored as text, for example "2".
     */
    private String buildAdjustPurchaseValueDetailed(CheckoutItem purchaseItem, boolean spread) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (spread) {
                jsonObject.put("product_sku", purchaseItem.getSimpleSku());
            } else {
                jsonObject.put("product_sku", purchaseItem.getSku());
            }
            jsonObject.put("product_variation", purchaseItem.getSimpleSku());
            jsonObject.put("product_name", purchaseItem.getName());
            jsonObject.put("product_category", purchaseItem.getCategory());
            jsonObject.put("product_category_id", purchaseItem.getCategoryId());
            jsonObject.put("product_colour", purchaseItem.getColor());
            jsonObject.put("product_brand", purchaseItem.getBrand());
            jsonObject.put("product_price", String.valueOf(purchaseItem.getPrice()));
            jsonObject.put("product_currency", currencyFormatter.getCurrencyCode());
            jsonObject.put("product_quantity", String.valueOf(purchaseItem.getQuantity()));
        } catch (JSONException e) {
            LazLog.e(TAG, e);
        }
        return jsonObject.toString();
    }

    /**
     * Joins every non-empty SKU with commas, with no cap of three. Null items are skipped. For
     * example, [A, null, "", B] gives "A,B", and null or empty input gives "".
     */
    private String getSKUsFromPurchaseItems(List<CheckoutItem> items, boolean spread) {
        if (items == null || items.size() == 0) {
            return "";
        }

        List<String> productSkus = new ArrayList<>();
        for (CheckoutItem item : items) {
            if (item == null) {
                continue;
            }
            String productSku = spread ? item.getSimpleSku() : item.getSku();
            if (!TextUtils.isEmpty(productSku)) {
                productSkus.add(productSku);
            }
        }

        return productSkus.size() > 1 ?
                GuavaUtils.joinList(productSkus, ",") :
                (productSkus.size() > 0 ? productSkus.get(0) : "");
    }

    private String buildAdjustPriceValue(String productSku, double price, long quantity) {
        JSONObject priceValue = new JSONObject();
        try {
            priceValue.put("sku", productSku);
            priceValue.put("price", price);
            priceValue.put("currency", currencyFormatter.getCurrencyCode());
            priceValue.put("quantity", quantity);
        } catch (JSONException e) {
            LazLog.e(TAG, e);
        }
        return priceValue.toString();
    }

    /**
     * Builds the common set of parameters shared by the Facebook events.
     *
     * @return map of parameters requested by Facebook
     */
    @NonNull
    private Map<String, String> buildParametersForFacebook() {
        // getUserIdOrMd5 runs before getUserRegion and getUserCity, so for a user with no customer
        // id the stored city and region are blanked first and both keys are then skipped as empty.
        Map<String, String> params = buildReTargetingParams();

        addToMapIfNotNullOrEmpty(params, "user_id", getUserIdOrMd5(accountService.getCustomer().getEmail()));
        addToMapIfNotNullOrEmpty(params, "amount_transactions", getAmountTransaction());
        addToMapIfNotNullOrEmpty(params, "region", getUserRegion());
        addToMapIfNotNullOrEmpty(params, "city", getUserCity());
        return params;
    }

    /**
     * Returns the user id.
     */
    private String getUserId() {
        // Calling this for a user with no customer id also writes empty city and region to
        // "customer_prefs", so any later read of them returns "".
        String userId = accountService.getCustomerId();
        // remove user location data if user is in guest mode
        if (StringUtils.isEmpty(userId)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("customer_prefs", Context.MODE_PRIVATE).edit();
            editor.putString(CITY, "");
            editor.putString(REGION, "");
            SPUtils.commit(editor);
        }

        return userId;
    }

    /**
     * If the user is not a guest, the method returns the user's userId.
     * If the user is a guest, the method returns the md5 value of the
     * user's email.
     */
    private String getUserIdOrMd5(String email) {
        String userId = accountService.getCustomerId();
        // remove user location data if user is in guest mode
        if (StringUtils.isEmpty(userId)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("customer_prefs", Context.MODE_PRIVATE).edit();
            editor.putString(CITY, "");
            editor.putString(REGION, "");
            SPUtils.commit(editor);
            // use the md5 of the email for a guest user
            if (!StringUtils.isEmpty(email)) {
                userId = StringUtils.md5(email);
            }
        }
        // Returns the customer id when present, the email hash for a user with no id but an email,
        // and otherwise the empty or null id, which callers then skip.
        return userId;
    }

    @Override
    public Map<String, String> buildParametersForFacebookViewHome() {
        return buildParamsForFbWithUserInfo(false);
    }

    @Override
    public Map<String, String> buildParametersForFacebookViewProduct(@NonNull TrackingProduct trackingProduct, @Nullable String productVariation) {
        // Product view combines the user keys, the customer keys and product identity, price and
        // discount. The discount is decided here from special versus normal price, not from the
        // product's discount field.
        Map<String, String> params = buildParametersForFacebook();
        params.putAll(buildCustomerParams());

        double price, smallestPrice = trackingProduct.getSpecialPrice(), greatestPrice = trackingProduct.getNormalPrice();
        boolean hasDiscount = false;

        // Traced: special 80 and normal 100 give discount true and price 80.0; special 0 or
        // special equal to normal gives discount false and price equal to the normal price.
        if (smallestPrice > 0 && smallestPrice != greatestPrice) {
            hasDiscount = true;
            price = smallestPrice;
        } else {
            price = greatestPrice;
        }

        params.put("discount", Boolean.toString(hasDiscount));
        // Add sku and price to params using a method that does not break if currencyCode is empty or null
        String skuVal = (GuavaUtils.isNullOrEmpty(trackingProduct.getSelectedSimpleSKU())) ?
                trackingProduct.getSku() :
                trackingProduct.getSelectedSimpleSKU();
        addToMapIfNotNullOrEmpty(params, "fb_content_id", skuVal);
        addToMapIfNotNullOrEmpty(params, "sku", skuVal);
        addToMapIfNotNullOrEmpty(params, "brand", trackingProduct.getBrand());
        addToMapIfNotNullOrEmpty(params, "currency_code", currencyFormatter.getCurrencyCode());
        addToMapIfNotNullOrEmpty(params, "fb_currency", currencyFormatter.getCurrencyCode());
        addToMapIfNotNullOrEmpty(params, "price", Double.toString(price));
        addToMapIfNotNullOrEmpty(params, "fb_content_type", "product");
        addToMapIfNotNullOrEmpty(params, "product_variation", skuVal);

        addToMapIfNotNullOrEmpty(params, "product_brand", trackingProduct.getBrand());
        addToMapIfNotNullOrEmpty(params, "product_brand_id", trackingProduct.getBrandId());
        addToMapIfNotNullOrEmpty(params, "product_seller_name", trackingProduct.getSeller());
        addToMapIfNotNullOrEmpty(params, "product_seller_id", trackingProduct.getSellerId());
        addToMapIfNotNullOrEmpty(params, "product_colour", trackingProduct.getColor());

        return params;
    }

    @Override
    public Map<String, String> buildParametersForFacebookViewListing(TrackingCatalogPage page, String treeSummary, String regCategoryId, String Main_regCategoryId){
        Map<String, String> params = buildParamsForFbWithUserInfo(true);
        addToMapIfNotNullOrEmpty(params, "tree", treeSummary);
        addToMapIfNotNullOrEmpty(params, "regCategoryId", regCategoryId);
        addToMapIfNotNullOrEmpty(params, "Main_regCategoryId", Main_regCategoryId);
        params.put("skus", ARRAY_PREFIX + getSKUsFromProducts(page.getProducts()) + ARRAY_POSTIX);
        return params;
    }

    @Override
    public Map<String, String> buildParametersForViewScreen(String screen_name, String screen_type){
        Map<String, String> params = new HashMap<>();
        addToMapIfNotNullOrEmpty(params, "screen_name", screen_name);
        addToMapIfNotNullOrEmpty(params, "screen_type", screen_type);
        addToMapIfNotNullOrEmpty(params, "search_type", "searchq");
        return params;
    }

    @Override
    public Map<String, String> buildParametersForFacebookTransaction(@NonNull CheckoutSuccess checkSuccess, boolean registeredOrder) {
        Map<String, String> params = new LinkedHashMap<>();

        // Product lists use grouped items, while fb_content below lists every ungrouped checkout
        // line.
        params.putAll(buildProductsParamsForFacebookTransaction(checkSuccess));
        params.putAll(buildBrandSkuParamsForFacebookTransaction(checkSuccess));
        params.putAll(buildParametersForFacebook());

        addSharedTransactionParameters(params, checkSuccess.getEmail(), checkSuccess.getCity(), checkSuccess.getRegion());

        addToMapIfNotNullOrEmpty(params, "transaction_total", checkSuccess.getTransactionTotal());
        addToMapIfNotNullOrEmpty(params, "payment_method", checkSuccess.getPaymentMethod());
        addToMapIfNotNullOrEmpty(params, "transaction_id", checkSuccess.getTransactionId());
        addToMapIfNotNullOrEmpty(params, "fb_currency", currencyFormatter.getCurrencyCode());
        // Concatenates the country code and the transaction id. For example, "SG" and "123" give
        // "SG123", and with no shop selected the value is the id alone.
        addToMapIfNotNullOrEmpty(params, "fb_order_id", getCountryCodeCap() + checkSuccess.getTransactionId());

        return params;
    }

    @Override
    public Map<String, String> buildParametersForFacebookTransactionV2(@NonNull CheckoutSuccess checkSuccess, @NonNull UserService userService) {
        Map<String, String> params = new LinkedHashMap<>();

        addToMapIfNotNullOrEmpty(params, "fb_currency", currencyFormatter.getCurrencyCode());
        addToMapIfNotNullOrEmpty(params, "transaction_total", checkSuccess.getTransactionTotal());
        addToMapIfNotNullOrEmpty(params, "payment_method", checkSuccess.getPaymentMethod());

        params.putAll(buildProductsParamsForFacebookTransaction(checkSuccess));
        params.putAll(buildBrandSkuParamsForFacebookTransaction(checkSuccess));
        // true adds amount_transactions as well as user_id, region and city.
        params.putAll(buildParamsForFbWithUserInfo(true));

        addSharedMinifiedTransactionParamsV2(params, checkSuccess);

        return params;
    }

    @NonNull
    @VisibleForTesting
    Map<String, String> buildBrandSkuParamsForFacebookTransaction(@NonNull CheckoutSuccess checkSuccess) {
        JSONArray jsonArray = new JSONArray();
        // The venture is checked once, before the loop, not once per item.
        boolean checkOddSgSku = isSGVenture();

        for (CheckoutItem item : checkSuccess.getProducts()) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (checkOddSgSku) {
                    // an SG sku with the suffix SG is reported with a custom exception
                    checkOddSgSku(item.getSku());
                }
                jsonObject.put("id", item.getSimpleSku());
                jsonObject.put("quantity", item.getQuantity());
                jsonObject.put("item_price", item.getPrice());
                // An item is appended only when all three puts succeed. A JSONException drops that
                // item and logs it.
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                LazLog.e(TAG, e);
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("fb_content", jsonArray.toString());
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    @VisibleForTesting
    Map<String, String> buildBrandSkuParamsForFacebookCheckoutStart(@NonNull VoyagerTrackingCart checkoutCart) {
        // Same array shape as the transaction version, built from the cart products with their SKU
        // as id and with no venture check.
        JSONArray jsonArray = new JSONArray();

        for (VoyagerTrackingProduct item : checkoutCart.getProducts()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", item.getSku());
                jsonObject.put("quantity", item.getQuantity());
                jsonObject.put("item_price", item.getPrice());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                LazLog.e(TAG, e);
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("fb_content", jsonArray.toString());
        return Collections.unmodifiableMap(params);
    }

    private boolean isSGVenture() {
        return ShopServiceUtil.isSingaporeVenture(shopService);
    }

    /**
     * Sends a report for a non-null SKU ending in "SG". For example, "ABC-SG" is reported, while
     * "ABCSG1" and null are not.
     */
    private void checkOddSgSku(String sku) {
        if (sku != null && sku.endsWith("SG")) {
            LazLog.sendReport(new IllegalArgumentException("Illegal sku: " + sku));
        }
    }

    /**
     * Builds a map of products for use in a Facebook transaction tracking: the category IDs,
     * brand IDs, seller IDs, content IDs, variations and SKUs of the grouped checkout items.
     *
     * @param checkSuccess the checkout success object containing the products to track
     * @return a map of product information for Facebook transaction tracking
     */
    @NonNull
    private Map<String, String> buildProductsParamsForFacebookTransaction(@NonNull CheckoutSuccess checkSuccess) {
        Map<String, String> params = new LinkedHashMap<>();
        // Grouping happens first, so each list holds one entry per grouped item, in the same order
        // across all lists.
        List<CheckoutItem> groupCheckoutItems = GroupCheckoutItemHelper.groupCheckoutItem(checkSuccess.getProducts());

        List<String> productCategoryIds = new ArrayList<>();
        List<Integer> productQuantity = new ArrayList<>();
        List<String> productSimpleSkus = new ArrayList<>();
        List<String> productNames = new ArrayList<>();
        List<Double> productPrices = new ArrayList<>();
        List<String> productSkus = new ArrayList<>();
        List<String> productCategories = new ArrayList<>();
        List<String> productBrands = new ArrayList<>();
        List<String> productBrandIds = new ArrayList<>();
        List<String> productSellerIds = new ArrayList<>();

        for (CheckoutItem item : groupCheckoutItems) {
            productCategoryIds.add(item.getCategoryId());
            productQuantity.add(item.getQuantity());
            productSimpleSkus.add(item.getSimpleSku());
            productNames.add(item.getName());
            productPrices.add(item.getPrice());
            productSkus.add(item.getSimpleSku());
            productCategories.add(item.getCategory());
            productBrands.add(item.getBrand());
            productBrandIds.add(item.getProductBrandId());
            productSellerIds.add(item.getProductSellerId());
        }

        // Category ids use the plain comma join, for example "C1,C2", while brand, seller and
        // content ids use the quoted array form, for example "['B1','B2']". Any list that is empty
        // after grouping is skipped.
        addToMapIfNotNullOrEmpty(params, "product_category_id", formatAdjustListParam(productCategoryIds));
        addToMapIfNotNullOrEmpty(params, "product_brand_id", formatAdjustObjectArrayParam(productBrandIds));
        addToMapIfNotNullOrEmpty(params, "product_seller_id", formatAdjustObjectArrayParam(productSellerIds));
        addToMapIfNotNullOrEmpty(params, "fb_content_id", formatAdjustObjectArrayParam(productSkus));
        // Written directly, so it is present even when there are no items.
        params.put("fb_content_type", "product");
        addToMapIfNotNullOrEmpty(params, "product_variation", formatAdjustListParam(productSimpleSkus));
        // Like fb_content_id, this list is filled from the simple SKUs, so product_sku and
        // product_variation carry the same text.
        addToMapIfNotNullOrEmpty(params, "product_sku", formatAdjustListParam(productSkus));

        return params;
    }

    /**
     * This method formats a list of items and returns a string representation of the list separated by commas.
     * If the input list is empty, the method will return null.
     *
     * @param list A list of items to be formatted.
     * @param <T>  The type of items in the list.
     * @return A string representation of the list separated by commas or null if the list is empty.
     */
    @Nullable
    @VisibleForTesting
    <T> String formatAdjustListParam(@NonNull List<T> list) {
        // For example, ["A", "B"] gives "A,B", and [1, 2] gives "1,2".
        return list.isEmpty() ? null : GuavaUtils.joinList(list, ",");
    }

    /**
     * This method formats a list of objects into a JSON string representation.
     * The resulting string is then formatted to replace any double quotes with
     * single quotes.
     *
     * @param <T>  generic type of the list of objects
     * @param list non-null list of objects to be formatted
     * @return the formatted JSON string or null if the list is empty
     */
    @Nullable
    @VisibleForTesting
    <T> String formatAdjustObjectArrayParam(@NonNull List<T> list) {
        // For example, ["A", "B"] gives the JSON text ["A","B"], which becomes ['A','B']. Every
        // double quote is swapped, including any inside a value.
        return list.isEmpty() ? null : new JSONArray(list).toString().replace('\"', '\'');
    }

    private void addSharedTransactionParameters(@NonNull Map<String, String> params, String email, String city, String region) {
        // Passing the email lets a user with no customer id still get a hashed customer_id. The
        // flag values are always present, while counts and dates are skipped when empty.
        addToMapIfNotNullOrEmpty(params, "customer_id", getUserIdOrMd5(email));
        addToMapIfNotNullOrEmpty(params, "transaction_count", getAmountTransaction());
        addToMapIfNotNullOrEmpty(params, "last_purchase_date", accountService.getLastPurchaseDate());
        addToMapIfNotNullOrEmpty(params, "net_new_customer", formatCustomerAttribute(accountService.getNewCustomer()));
        addToMapIfNotNullOrEmpty(params, "new_app_customer", formatCustomerAttribute(accountService.getNewAppCustomer()));
        addToMapIfNotNullOrEmpty(params, "transaction_currency", currencyFormatter.getCurrencyCode());
        // City and region come from the caller's arguments, not from "customer_prefs", and are
        // skipped when empty.
        addToMapIfNotNullOrEmpty(params, "city", city);
        addToMapIfNotNullOrEmpty(params, "region", region);
    }


    /**
     * The V2 Facebook transaction adds only the checkout city here, and only when it is non-empty.
     */
    private void addSharedMinifiedTransactionParamsV2(@NonNull Map<String, String> params, @NonNull CheckoutSuccess checkSuccess) {
        addToMapIfNotNullOrEmpty(params, "city", checkSuccess.getCity());
    }

    private void addSharedTransactionParametersV2(@NonNull Map<String, String> params, @NonNull CheckoutSuccess checkSuccess, @NonNull UserService userService) {
        // All customer facts come from the user service. The flags are inverted as elsewhere:
        // delivered orders give "0", none give "1".
        addToMapIfNotNullOrEmpty(params, "customer_id", userService.getCustomerInfoAccountService().getId());
        addToMapIfNotNullOrEmpty(params, "transaction_count", String.valueOf(userService.getCustomerInfoAccountService().getOrdersCount()));
        // String.valueOf makes any value non-empty text, so this key and transaction_count are
        // always written.
        addToMapIfNotNullOrEmpty(params, "last_purchase_date", String.valueOf(userService.getCustomerInfoAccountService().getLastPurchaseDate()));
        addToMapIfNotNullOrEmpty(params, "net_new_customer", userService.getCustomerInfoAccountService().userHasDeliveredOrders()?"0":"1");
        addToMapIfNotNullOrEmpty(params, "new_app_customer", userService.getCustomerInfoAccountService().userHasDeliveredAppOrders()?"0":"1");
        addToMapIfNotNullOrEmpty(params, "transaction_currency", currencyFormatter.getCurrencyCode());
        addToMapIfNotNullOrEmpty(params, "city", checkSuccess.getCity());
    }

    @Override
    public boolean isUselessSize(String size) {
        // Returns true for any placeholder label, ignoring case. For example, "NULL" and "---"
        // give true, while "M" and null give false.
        if ("…".equals(size)) {
            return true;
        } else {
            for (String constant : USELESS_SIZE_CONSTANTS) {
                if (constant.equalsIgnoreCase(size)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Map<String, String> buildPartnerParams(String sku, String specialPrice, String category) {
        Map<String, String> params = new HashMap<>();

        params.put("sku", sku);
        params.put("price", specialPrice);
        params.put("category", category);

        return Collections.unmodifiableMap(params);
    }

    @Override
    public Map<String, String> buildCartPartnerParams(String sku, String contentId, String currencyCode, String specialPrice, String category) {
        Map<String, String> params = new HashMap<>();

        params.put("sku", sku);
        params.put("currency_code", currencyCode);
        params.put("price", specialPrice);
        params.put("category", category);
        params.put("fb_currency", currencyFormatter.getCurrencyCode());
        params.put("product", "product");
        params.put("fb_content_id",contentId);
        params.put("fb_content_type","product");

        return Collections.unmodifiableMap(params);
    }

    @Override
    public Map<String, String> buildPartnerParams(String sku, String currencyCode, String specialPrice, String category) {
        Map<String, String> params = new HashMap<>();

        params.put("sku", sku);
        params.put("currency_code", currencyCode);
        params.put("price", specialPrice);
        params.put("category", category);

        return Collections.unmodifiableMap(params);
    }

    @Override
    public Map<String, String> buildParams(String transactionId, List<CheckoutItem> products) {
        Map<String, String> params = new HashMap<>();
        params.put("transaction_id", transactionId);
        params.put("skus", ARRAY_PREFIX + getSKUsFromPurchaseItems(products, false) + ARRAY_POSTIX);
        return Collections.unmodifiableMap(params);
    }

    @Override
    public Map<String, String> buildParamsV2(String transactionId, List<CheckoutItem> products) {
        Map<String, String> params = new HashMap<>();
        params.put("transaction_id", transactionId);
        params.put("skus", ARRAY_PREFIX + getSKUsFromPurchaseItems(products, true) + ARRAY_POSTIX);
        return Collections.unmodifiableMap(params);
    }

    @Override
    public Map<String, String> buildLaunchParams(long duration) {
        Map<String, String> params = new HashMap<>();
        params.put("duration", String.valueOf(duration));
        params.put("app_signature", getAppSignature());

        return Collections.unmodifiableMap(params);
    }

    @Override
    public Map<String, String> buildCustomerParams(){
        Map<String, String> params = new HashMap<>();

        addToMapIfNotNullOrEmpty(params, "net_new_customer", formatCustomerAttribute(accountService.getNewCustomer()));
        addToMapIfNotNullOrEmpty(params, "new_app_customer", formatCustomerAttribute(accountService.getNewAppCustomer()));
        addToMapIfNotNullOrEmpty(params, "last_purchase_date", getLastPurchaseDate());
        addToMapIfNotNullOrEmpty(params, "transaction_count", getAmountTransaction());

        return Collections.unmodifiableMap(params);
    }

    @Override
    public Map<String, String> buildParametersForSuggestionClicked(String keyWord, int suggestion, List<LazLink> lazLinks) {
        Map<String, String> params = new HashMap<>();

        String formattedSuggestion = getSuggestionsFromLinks(keyWord, suggestion, lazLinks);
        params.put("suggestions", ARRAY_PREFIX + formattedSuggestion + ARRAY_POSTIX);
        params.put("time", new DateTime().toString(DATE_FORMAT));
        addToMapIfNotNullOrEmpty(params, "transaction_count", getAmountTransaction());
        addToMapIfNotNullOrEmpty(params, "net_new_customer", formatCustomerAttribute(accountService.getNewCustomer()));
        addToMapIfNotNullOrEmpty(params, "new_app_customer", formatCustomerAttribute(accountService.getNewAppCustomer()));

        return Collections.unmodifiableMap(params);
    }

    /**
     * Formats the List of links to a JSON String
     * Example: [{
     * keywords:"samsung 10",
     * suggestion:"samsung galaxy 10 case",
     * click: 0,
     * campaignName: "samsung-gala...10-case"
     * }
     * ]
     *
     * @param links
     * @return JSON string
     */
    private String getSuggestionsFromLinks(String keyword, int clickedPosition, List<LazLink> links) {
        String value = "";
        // A null list gives "", which the caller turns into "[]".
        if (links == null) return "";

        List<String> linkStrings = new ArrayList<>();

        for (LazLink link : links) {

            if (link == null) {
                continue;
            }

            Map<String, String> innerparams = new HashMap<>();
            innerparams.put("keywords", keyword);
            // The position comes from indexOf, which counts null entries and returns the first
            // equal element. Traced: links [a, null, b] with clickedPosition 2 mark only b with
            // "1".
            innerparams.put("click", clickedPosition == links.indexOf(link) ? "1" : "0");
            innerparams.put("campaignName", GuavaUtils.nullToEmpty(link.getCampaignName()));
            innerparams.put("suggestion", link.getTitle());
            // Gson writes each HashMap as one JSON object, so key order within an object is not
            // fixed.
            linkStrings.add(gson.toJson(innerparams));
        }

        // More than one object is joined with commas. A single object is returned as it is.
        if (linkStrings.size() > 1) {
            value = GuavaUtils.joinList(linkStrings, JOIN_SEPARATOR);
        } else if (linkStrings.size() > 0) {
            value = linkStrings.get(0);
        }

        return value;

    }

    @Override
    public Map<String, String> buildParamsForCatalogFilter(String filterClick) {
        Map<String, String> params = buildReTargetingParams();
        addToMapIfNotNullOrEmpty(params, "filter_click", filterClick);
        addToMapIfNotNullOrEmpty(params, "transaction_count", getAmountTransaction());
        addToMapIfNotNullOrEmpty(params, "last_purchase_date", getLastPurchaseDate());
        addToMapIfNotNullOrEmpty(params, "net_new_customer", formatCustomerAttribute(accountService.getNewCustomer()));
        addToMapIfNotNullOrEmpty(params, "new_app_customer", formatCustomerAttribute(accountService.getNewAppCustomer()));
        addToMapIfNotNullOrEmpty(params, "time", getTimeString());
        return params;
    }

    @Override
    public Map<String, String> buildParametersForBannerClick(String venture, String widgetRevisionId, String elementPositionId, String screenName, String screenType) {
        Map<String, String> params = new HashMap<>();
        params.put("screen_name", screenName);
        // screenName must not be null, because tempScreenTypeBuilder calls startsWith on it.
        params.put("screen_type", tempScreenTypeBuilder(screenName, screenType));
        params.put("venture", venture);
        params.put("widget_revision_id", String.valueOf(widgetRevisionId));
        params.put("element_position_id", String.valueOf(elementPositionId));

        return Collections.unmodifiableMap(params);
    }

    @Override
    public Map<String, String> buildParametersForBannerImpression(String venture, String widgets, String screenName, String screenType) {
        Map<String, String> params = new HashMap<>();
        params.put("screen_name", screenName);
        params.put("screen_type", tempScreenTypeBuilder(screenName, screenType));
        params.put("venture", venture);
        params.put("widgets", widgets);

        return Collections.unmodifiableMap(params);
    }

    @Override
    public Map<String, String> buildParamsForRecommendationClick(@NonNull TrackingRecommendation trackingRecommendation) {
        // Positions are zero-based on input and one-based in the output, so product position 0 is
        // sent as "1".
        int position = trackingRecommendation.getProductPosition() + 1;

        Map<String, String> params = new HashMap<>();
        addToMapIfNotNullOrEmpty(params, "sku", trackingRecommendation.getSku());
        addToMapIfNotNullOrEmpty(params, PLACEMENT, trackingRecommendation.getPlacement());
        params.put(POSITION, position + "");

        return Collections.unmodifiableMap(params);
    }

    @Override
    public Map<String, String> buildParamsForRecommendationClick(@NonNull VoyagerRRTrackingProduct trackingRecommendation) {
        int position = trackingRecommendation.getPosition() + 1;

        Map<String, String> params = new HashMap<>();
        addToMapIfNotNullOrEmpty(params, "sku", trackingRecommendation.getSku());
        addToMapIfNotNullOrEmpty(params, PLACEMENT, trackingRecommendation.getPlacement());
        params.put(POSITION, position + "");

        return Collections.unmodifiableMap(params);
    }

    @Override
    public Map<String, String> buildParamsForRecommendationProduct(@NonNull TrackingRecommendation trackingRecommendation) {
        int position = trackingRecommendation.getProductPosition() + 1;

        Map<String, String> params = new HashMap<>();
        addToMapIfNotNullOrEmpty(params, "sku", trackingRecommendation.getSimpleSku());
        addToMapIfNotNullOrEmpty(params, PLACEMENT, trackingRecommendation.getPlacement());
        addToMapIfNotNullOrEmpty(params, "cid", trackingRecommendation.getCid());
        addToMapIfNotNullOrEmpty(params, "did", trackingRecommendation.getDid());
        addToMapIfNotNullOrEmpty(params, "cpc", trackingRecommendation.getCpc());
        addToMapIfNotNullOrEmpty(params, "pdp_sku", trackingRecommendation.getPdpSku());
        params.put(POSITION, position + "");

        return Collections.unmodifiableMap(params);
    }

    /**
     * Maps a screen name to its screen_type.
     *
     * @param screenName
     * @param fallback   in case we have screen names that does not fall in the cases below
     * @return the screen type
     */
    private String tempScreenTypeBuilder(String screenName, String fallback) {
        if ("Home".equals(screenName)) {
            return "Home";
        } else if (screenName.startsWith("Home: ")) {
            return "Home_tab";
        }
        return fallback;
    }

    @NonNull
    @VisibleForTesting
    String getAppSignature() {
        String appSignature = APP_SIGNATURE_NONE;
        try {
            String packageName = ContextProvider.INSTANCE.getPackageName();
            Signature[] signatures = ContextProvider.INSTANCE.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                    .signatures;
            if (signatures != null && signatures.length > 0) {
                appSignature = getSignaturesStringFromArray(signatures);
            }
        } catch (Exception e) {
            LazLog.e(TAG, e);
        }
        return appSignature;
    }

    @NonNull
    @VisibleForTesting
    String getSignaturesStringFromArray(@NonNull Signature[] signatures) {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < signatures.length; i++) {
            if (i > 0) {
                stringBuilder.append(", ");
            }
            int hashCode = signatures[i].hashCode();
            stringBuilder.append(hashCode);
        }
        return stringBuilder.toString();
    }

    /**
     * Returns "0" for a user with no customer id, and in that case getUserId also clears the
     * stored city and region. Otherwise it returns the account's order count, or "0" when that is
     * empty.
     */
    private String getAmountTransaction() {
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            return ZERO_STRING;
        }
        String orderCount = accountService.getOrdersCount();
        return TextUtils.isEmpty(orderCount) ? ZERO_STRING : orderCount;
    }


    /**
     * Reads the stored region from "customer_prefs", returning "" when the key is absent. It is
     * read after getUserId or getUserIdOrMd5 may have blanked it.
     */
    private String getUserRegion() {
        String region = "";
        SharedPreferences sp = context.getSharedPreferences("customer_prefs", Context.MODE_PRIVATE);
        if (sp != null && sp.contains(REGION)) {
            region = sp.getString(REGION, "");
        }
        return region;
    }

    /**
     * Same as getUserRegion for the stored city.
     */
    private String getUserCity() {
        String city = "";
        SharedPreferences sp = context.getSharedPreferences("customer_prefs", Context.MODE_PRIVATE);
        if (sp != null && sp.contains(CITY)) {
            city = sp.getString(CITY, "");
        }
        return city;
    }

    /**
     * Returns the current local time in DATE_FORMAT, so each call gives the moment of that call.
     */
    private String getTimeString() {
        return new DateTime().toString(DATE_FORMAT);
    }

    /**
     * Returns the account's last purchase date, or "0" when it is null or empty.
     */
    private String getLastPurchaseDate() {
        String lastPurchaseDate = accountService.getLastPurchaseDate();
        return TextUtils.isEmpty(lastPurchaseDate) ? ZERO_STRING : lastPurchaseDate;
    }

    @Override
    public Map<String, String> buildParamsWithCustomerServiceInfoParams(Map<String, String> params) {
        CustomerInfoAccountService customerInfoAccountService = customerInfoAccountServiceLazy.get();
        addToMapIfNotNullOrEmpty(params, "last_purchase_date", String.valueOf(customerInfoAccountService.getLastPurchaseDate()));
        addToMapIfNotNullOrEmpty(params, "net_new_customer", customerInfoAccountService.userHasDeliveredOrders()?"0":"1");
        addToMapIfNotNullOrEmpty(params, "new_app_customer", customerInfoAccountService.userHasDeliveredAppOrders()?"0":"1");
        return params;
    }

    /**
     * @param includeAmountTransactions whether amount_transactions is added
     */
    @NonNull
    private Map<String, String> buildParamsForFbWithUserInfo(boolean includeAmountTransactions) {
        Map<String, String> params = buildReTargetingParams();
        // The retargeting map already has user_id when the customer id is non-blank. The hashed
        // email replaces it only for a user with no id, and that call also clears the stored city
        // and region before they are read below.
        addToMapIfNotNullOrEmpty(params, "user_id", getUserIdOrMd5(accountService.getCustomer().getEmail()));

        if (includeAmountTransactions) {
            addToMapIfNotNullOrEmpty(params, "amount_transactions", getAmountTransaction());
        }
        addToMapIfNotNullOrEmpty(params, "region", getUserRegion());
        addToMapIfNotNullOrEmpty(params, "city", getUserCity());
        return params;
    }
}
