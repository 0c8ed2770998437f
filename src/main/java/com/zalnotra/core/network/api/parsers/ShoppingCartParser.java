/*
 * Turns the cart endpoint's JSON into a ShoppingCartResponse. The top-level messages object
 * supplies the ids of added and rejected items and a joined error text. The metadata object is
 * built into a ShoppingCart by fromJson, which reads the totals and fills keyed cart items. When
 * bundles are enabled it also adds bundle groups, and the cart is then sorted by seller. No JSON
 * error escapes parse; instead the response keeps an empty cart.
 */
package com.zalnotra.core.network.api.parsers;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.VolleyLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnotra.core.configs.ConfigService;
import com.zalnotra.core.constants.ConfigHelper;
import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.network.api.ServiceError;
import com.zalnotra.core.network.entity.cart.CartBundle;
import com.zalnotra.core.network.entity.cart.ShoppingCart;
import com.zalnotra.core.network.entity.cart.ShoppingCartItem;
import com.zalnotra.core.network.entity.cart.ShoppingCartResponse;
import com.zalnotra.core.utils.ContextProvider;
import com.zalnotra.core.utils.LazLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartParser implements POJOParser<ShoppingCartResponse> {

    private static final String TAG_SUCCESS = "success";
    private static final String TAG_ERROR = "error";
    private static final String TAG_METADATA = "metadata";
    private static final String TAG_MESSAGES = "messages";
    private static final String TAG = "ShoppingCartParser";

    @Inject Gson gson;
    @Inject ConfigService configService;

    public ShoppingCartParser() {
        CoreInjector.from(ContextProvider.INSTANCE).inject(this);
    }

    @Override
    public ShoppingCartResponse parse(String jsonString) {
        final ShoppingCartResponse shoppingCartResponse = new ShoppingCartResponse();
        // Starts as the empty cart so that, if any JSON step below throws, the response still
        // carries a non-null cart.
        ShoppingCart shoppingCart = ShoppingCart.empty();

        try {
            final JSONObject root = new JSONObject(jsonString);

            final JSONObject messages = root.optJSONObject(TAG_MESSAGES);
            if (messages != null) {

                shoppingCartResponse.setAddedItems(parseItemsWithTag(
                        root.optJSONObject(TAG_MESSAGES), TAG_SUCCESS));

                shoppingCartResponse.setAddItemsError(parseItemsWithTag(
                        root.optJSONObject(TAG_MESSAGES), TAG_ERROR));

                // Set whenever messages exists, even without an error list, in which case the text
                // is "Unexpected response".
                shoppingCartResponse.setErrorMessages(new ServiceError(getErrorString(messages)));
            }

            if (root.optJSONObject(TAG_METADATA) != null) {
                // If fromJson throws, this assignment is skipped and shoppingCart stays empty.
                shoppingCart = fromJson(root.optJSONObject(TAG_METADATA)).sortBySellers();
                shoppingCartResponse.setShoppingCart(shoppingCart);
            } else {
                shoppingCartResponse.setShoppingCart(shoppingCart);
            }
        } catch (JSONException e) {
            LazLog.e(VolleyLog.TAG, e);
        }

        // Repeats the assignment so the catch path also leaves a cart on the response.
        shoppingCartResponse.setShoppingCart(shoppingCart);
        return shoppingCartResponse;
    }

    /**
     * Gson maps the array to CartBundle objects, then the same array is walked by index so
     * bundles.get(i) matches JSON element i. Each JSON item is then built through
     * ShoppingCartItem.initialize and appended to that bundle's getBundledItems(). A bundle
     * without an items array throws, and parse falls back to an empty cart.
     */
    private List<CartBundle> parseBundles(JSONArray bundleItems) throws JSONException {
        final Type collectionType = new TypeToken<ArrayList<CartBundle>>() {}.getType();
        final List<CartBundle> bundles = gson.fromJson(bundleItems.toString(), collectionType);

        for (int i = 0; i < bundleItems.length(); i++) {
            final JSONArray items = bundleItems.getJSONObject(i).getJSONArray("items");

            for (int j = 0; j < items.length(); j++) {
                final ShoppingCartItem item = new ShoppingCartItem();
                item.initialize(items.getJSONObject(j));

                final CartBundle bundle = bundles.get(i);
                item.setParentBundleGroupId(bundle.getBundleGroupId());
                // Only the first item of each bundle is primary: for items [x, y, z], x gets true
                // and y and z false.
                item.setPrimaryBundleItem(j == 0);
                bundle.getBundledItems().add(item);
            }
        }

        return bundles;
    }

    /**
     * cartCount, subTotal, voucherDiscount and totalBeforeDiscounts are required and throw if
     * absent; the loyalty fields default to 0 or false, and the text fields to "" when missing or
     * null.
     */
    private ShoppingCart fromJson(JSONObject jsonShoppingCart) throws JSONException {
        ShoppingCart shoppingCart = ShoppingCart.empty();

        if (jsonShoppingCart != null) {
            final int allGoodsQuantity        = jsonShoppingCart.getInt("cartCount");
            final double subTotal             = jsonShoppingCart.getDouble("subTotal");
            final double loyaltyRebateAmount  = jsonShoppingCart.optDouble("loyalty_rebate_amount", 0);
            final boolean loyaltyRebateIsMax  = jsonShoppingCart.optBoolean("loyalty_rebate_is_max", false);
            final double loyaltyRebatePercent = jsonShoppingCart.optDouble("loyalty_rebate_percentage", 0);
            final String shippingInfoText     = jsonShoppingCart.isNull("shipping_info_text")
                    ? "" : jsonShoppingCart.getString("shipping_info_text");
            final String shippingAmountTitle  = jsonShoppingCart.isNull("shippingAmountTitle")
                    ? "" : jsonShoppingCart.getString("shippingAmountTitle");
            final JSONObject installmentPlan  = jsonShoppingCart.isNull("installment_plan")
                    ? null : jsonShoppingCart.getJSONObject("installment_plan");
            // A present installment plan must carry total_months and payment_per_month; without
            // one both stay 0.
            final int months            = installmentPlan != null ? installmentPlan.getInt("total_months") : 0;
            final double amountPerMonth = installmentPlan != null ? installmentPlan.getDouble("payment_per_month") : 0.0;
            final String voucherCode           = jsonShoppingCart.isNull("voucherCode") ? "" : jsonShoppingCart.getString("voucherCode");
            final double voucherDiscount       = jsonShoppingCart.getDouble("voucherDiscount");
            final double totalBeforeDiscounts  = jsonShoppingCart.getDouble("totalBeforeDiscounts");

            // Argument order matters: amountPerMonth comes before months, the reverse of the order
            // they are read above.
            shoppingCart = new ShoppingCart(allGoodsQuantity,
                    subTotal,
                    loyaltyRebateAmount,
                    loyaltyRebateIsMax,
                    loyaltyRebatePercent,
                    shippingInfoText,
                    shippingAmountTitle,
                    voucherCode,
                    voucherDiscount,
                    totalBeforeDiscounts,
                    amountPerMonth,
                    months);

            // Keyed items are read only when cartCount is positive and cartItems is an object, so
            // a count of 0 skips them even if the object exists.
            if (shoppingCart.getAllGoodsQuantity() > 0 && jsonShoppingCart.has("cartItems")) {
                final JSONObject cartItems = jsonShoppingCart.optJSONObject("cartItems");
                if (cartItems != null) {
                    fillCartItems(cartItems, shoppingCart);
                }
            }

            if (isBundlesEnabled()) {
                final JSONArray bundleItems = jsonShoppingCart.optJSONArray("bundleItems");
                if (bundleItems != null) {
                    shoppingCart.addItems(parseBundles(bundleItems));
                }
            } else {
                // With bundles disabled, bundleItems is ignored and the server's cartCount is
                // replaced by getNormalItemsQuantity().
                shoppingCart.setAllGoodsQuantity(shoppingCart.getNormalItemsQuantity());
            }
        }

        return shoppingCart;
    }

    /**
     * Each key of cartItems becomes the item's id; a malformed entry is logged and skipped, and
     * the remaining keys are still read.
     */
    private void fillCartItems(final JSONObject cartItemsJSON,
                                 final ShoppingCart shoppingCart) {
        LazLog.d(TAG, "fillCartHashMap: Filling the shopping cart.");

        final Iterator<?> keys = cartItemsJSON.keys();

        while (keys.hasNext()) {
            try {
                final String key = (String) keys.next();
                final ShoppingCartItem cartItem = new ShoppingCartItem(key, null);
                cartItem.initialize(cartItemsJSON.getJSONObject(key));
                shoppingCart.addItem(cartItem);
            } catch (JSONException exception) {
                LazLog.e(TAG, "fillCartHashMap: error", exception);
            }
        }
    }

    /**
     * Collects only the keys of messages[tag] and ignores their values; for
     * {"success":{"12":1,"34":1}} the list holds "12" and "34", and a missing or non-object tag
     * gives an empty list.
     */
    @NonNull
    private List<String> parseItemsWithTag(@NonNull JSONObject messages,
                                           @NonNull String tag) {
        List<String> items = new ArrayList<>();
        JSONObject successItems = messages.optJSONObject(tag);
        if (successItems != null) {
            Iterator keys = successItems.keys();
            while (keys.hasNext()) {
                items.add((String) keys.next());
            }
        }

        return items;
    }

    /**
     * Reads the error key as an array of strings, where parseItemsWithTag reads it as an object,
     * so only one of the two finds data in a given response. ["Out of stock","Too many"] gives
     * "Out of stock, Too many", an empty array gives "", and a missing or non-array key gives
     * "Unexpected response".
     */
    private String getErrorString(JSONObject messages) {
        try {
            JSONArray errors = messages.getJSONArray(TAG_ERROR);

            String[] errorsList = new String[errors.length()];
            for (int i = 0; i < errors.length(); i++) {
                errorsList[i] = errors.getString(i);
            }
            return TextUtils.join(", ", errorsList);
        } catch (JSONException e) {
            Log.e(VolleyLog.TAG, "Unexpected response");
            return "Unexpected response";
        }
    }

    /**
     * Reads the flag from ConfigHelper on each call.
     */
    private boolean isBundlesEnabled() {
        return ConfigHelper.isBundlesEnabled();
    }
}
