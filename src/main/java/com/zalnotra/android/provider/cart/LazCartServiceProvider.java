/*
 * Entry point for cart network calls and buy flows. Count requests go through LazMtopClient to the
 * count API, and their results land in LazCartProviderUtils, which writes preferences and
 * broadcasts. getCartItemCount returns the cached preference value at once while a request
 * refreshes it in the background. Add and update send caller-supplied params to their APIs with
 * the shared listener bases. buyNow chooses between adding to the cart and opening the shipping
 * page, based on a per-country threshold from Orange config and a hash of the device id. The other
 * buy methods build a buyParams JSON and navigate to the shipping page with it in a bundle.
 */
package com.zalnotra.android.provider.cart;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.compat.network.LazAbsRemoteListener;
import com.zalnotra.android.compat.network.LazMtopClient;
import com.zalnotra.android.compat.network.LazMtopRequest;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.provider.login.LazAccountProvider;
import com.zalnotra.android.uikit.view.LazLoadingDialog;
import com.zalnotra.android.utils.SharedPrefUtil;
import com.zalnotra.nav.Dragon;
import com.taobao.orange.OrangeConfig;
import com.ut.device.UTDevice;

import mtopsdk.mtop.domain.MtopResponse;

public class LazCartServiceProvider {
    /**
     * Each API name is paired with the version constant of the same suffix when a LazMtopRequest
     * is built.
     */
    public static final String LAZ_CART_ADD_API = "mtop.lazada.carts.add";
    public static final String LAZ_CART_UPDATE_API = "mtop.lazada.carts.update";
    public static final String LAZ_CART_ITEM_COUNT_API = "mtop.lazada.carts.count";

    public static final String LAZ_CART_ADD_VERSION = "1.0";
    public static final String LAZ_CART_UPDATE_VERSION = "1.0";
    public static final String LAZ_CART_ITEM_COUNT_VERSION = "1.0";

    /**
     * 先返回本地缓存的购物车数量，同时请求服务器数量并广播更新
     *
     * @return 当前购物车中的商品数量
     */
    public int getCartItemCount() {
        // Logged-out users get 0 with no request sent and the stored value left untouched.
        if (!LazAccountProvider.getInstance().isLoggedIn()) {
            return 0;
        }
        // 购物车数量从SP读取展示（在下单、加购成功后更新）
        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(LazGlobal.sApplication, "laz_checkout_sp");
        int cartNum = sharedPrefUtil.getInt("laz_key_cart_item_count");
        // 然后拉取服务器购物车数量，再写回SP
        requestCartItemCount(new LazAbsRemoteListener() {
            // The server count replaces the cached value only when the response arrives. Callers
            // then learn it through the count-changed broadcast, not through this return value.
            @Override
            public void onResultSuccess(JSONObject result) {
                int cartNum = 0;
                if (result != null && result.containsKey("cartNum")) {
                    cartNum = result.getInteger("cartNum");
                }
                LazCartProviderUtils.notifyCartCountChanged(cartNum);
            }

            // Errors are ignored, so the cached count stays as it was.
            @Override
            public void onResultError(MtopResponse response, String errorCode) {
            }
        });
        // This is the count read before the request was started.
        return cartNum;
    }

    /**
     * 强制请求服务器数量，并广播更新
     */
    public void forceSyncCartItemCount() {
        // Does nothing when logged out. Otherwise it sends the main count request, then the dmart
        // request, then a refresh-on-resume broadcast. Because forceSyncRedmartCartItemCount also
        // broadcasts it, each call sends two such broadcasts.
        if (LazAccountProvider.getInstance().isLoggedIn()) {
            requestCartItemCount(new LazAbsRemoteListener() {
                @Override
                public void onResultSuccess(JSONObject result) {
                    int cartNum = 0;
                    if (result != null && result.containsKey("cartNum")) {
                        cartNum = result.getInteger("cartNum");
                    }
                    LazCartProviderUtils.notifyCartCountChanged(cartNum);
                }
                @Override
                public void onResultError(MtopResponse response, String errorCode) {
                }
            });
            //  同步DMART购物车数量
            forceSyncRedmartCartItemCount();
            //  如果当前购物车在前台，则需要进行数据刷新
            LazCartProviderUtils.notifyCartRefreshWhenResume(null);
        }
    }

    /**
     * 强制拉取Dmart购物车数量，并更新
     */
    public void forceSyncRedmartCartItemCount() {
        if (LazAccountProvider.getInstance().isLoggedIn()) {
            requestRedmartCartItemCount(listenerDmart);
            //如果当前购物车在前台，则需要进行数据刷新
            LazCartProviderUtils.notifyCartRefreshWhenResume(null);
        }
    }

    /**
     * A single listener instance is shared by every dmart count request made through this
     * provider; its results update only the dmart counter.
     */
    private LazAbsRemoteListener listenerDmart = new LazAbsRemoteListener() {
        @Override
        public void onResultSuccess(JSONObject result) {

            int cartNum = 0;
            if (result != null && result.containsKey("cartNum")) {
                cartNum = result.getInteger("cartNum");
            }
            LazCartProviderUtils.notifyDmartCartCountChanged(cartNum);
        }

        @Override
        public void onResultError(MtopResponse response, String errorCode) {
        }
    };

    /**
     * Request Redmart购物车商品数量API
     */
    private void requestRedmartCartItemCount(LazAbsRemoteListener listener) {
        LazMtopRequest request = new LazMtopRequest(LAZ_CART_ITEM_COUNT_API, LAZ_CART_ITEM_COUNT_VERSION);
        request.setRequestParams(new JSONObject());
        // Same count API as the main cart, but extParams is a JSON string with channel dmart, not
        // a nested object.
        request.requestParams.put("extParams", "{\"channel\":\"dmart\"}");
        LazMtopClient mtopClient = new LazMtopClient(request, listener);
        mtopClient.startRequest();
    }

    /**
     * 重置渲染为 0
     */
    public void resetCartItemCount() {
        // The main key is cleared and then rewritten as 0 by the notify call, so preferences end
        // with 0. The dmart key is not cleared but is set to 0 the same way, and both counters
        // broadcast.
        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(LazGlobal.sApplication, "laz_checkout_sp");
        sharedPrefUtil.clearValue("laz_key_cart_item_count");
        LazCartProviderUtils.notifyCartCountChanged(0);
        //  DMART购物车的数量也需要重置
        LazCartProviderUtils.notifyDmartCartCountChanged(0);
    }

    /**
     * Request 购物车商品数量API
     */
    public void requestCartItemCount(LazAbsRemoteListener listener) {
        // Sends no request params, unlike the dmart variant.
        LazMtopRequest request = new LazMtopRequest(LAZ_CART_ITEM_COUNT_API, LAZ_CART_ITEM_COUNT_VERSION);
        LazMtopClient mtopClient = new LazMtopClient(request, listener);
        mtopClient.startRequest();
    }

    /**
     * 添加商品至购物车API
     *
     * @param params   API参数数据
     * @param listener API请求回调
     */
    public void addToCart(JSONObject params, LazBasicAddCartListener listener) {
        // The caller's params are sent as given. The listener type makes the caller inherit count
        // storage and monitoring.
        LazMtopRequest request = new LazMtopRequest(LAZ_CART_ADD_API, LAZ_CART_ADD_VERSION);
        request.setRequestParams(params);
        LazMtopClient mtopClient = new LazMtopClient(request, listener);
        mtopClient.startRequest();
    }

    /**
     * 更新当前购买数量API
     *
     * @param params   API参数数据
     * @param listener API请求回调
     */
    public void updateCartItemQuantity(JSONObject params, LazBasicUpdateCartListener listener) {
        LazMtopRequest request = new LazMtopRequest(LAZ_CART_UPDATE_API, LAZ_CART_UPDATE_VERSION);
        request.setRequestParams(params);
        LazMtopClient mtopClient = new LazMtopClient(request, listener);
        mtopClient.startRequest();
    }

    /*
     * buynow : 灰度降级
     */
    public void buyNow(Context context, JSONObject item, String spm) {
        // If the bucket check fails for any reason, the flow falls back to buying directly with
        // orderFrom BUY_NOW and no attrs.
        boolean switchBuyNowToCart = isCurrentUserInGrayBucket(context);
        Log.d("CartProvider", "BuyNow ~ switch to cart:" + switchBuyNowToCart);
        if (switchBuyNowToCart) {
            buyNowSwitchToCart(context, item);
        } else {
            directlyBuy(context, "BUY_NOW", item, null, spm);
        }
    }

    /*
     * buynow : 灰度降级，是否命中100以内灰度
     */
    private boolean isCurrentUserInGrayBucket(Context context) {
        // Returns false when the device id is empty. It also returns false on any exception while
        // reading or parsing the config, for example a missing country or a non-numeric threshold.
        String utdid = UTDevice.getUtdid(context);
        Log.d("CartProvider", "BuyNow ~ utdid:" + utdid);
        if (TextUtils.isEmpty(utdid)) {
            return false;
        }
        try {
            String grayConfig = OrangeConfig.getInstance().getConfig("laz_buy_now_to_cart", "gray_config", "{}");
            Log.d("CartProvider", "BuyNow ~ grayConfig:" + grayConfig);
            JSONObject config = JSON.parseObject(grayConfig);
            // The config maps lowercased country codes to threshold strings, such as {"xx":"30"}.
            // A missing entry returns false.
            String threshold = config.getString(I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getCode().toLowerCase());
            if (TextUtils.isEmpty(threshold)) {
                return false;
            }
            int thresholdIndex = Integer.parseInt(threshold);
            // A threshold of 100 admits every device without hashing.
            if (thresholdIndex == 100) {
                return true;
            }
            int hash = utdid.hashCode();
            int uhash = Math.abs(hash);
            Log.d("CartProvider", "BuyNow ~ utdid Hash:" + uhash);
            // The bucket is the absolute hash modulo 100. For example, a hash of -1234 gives 1234,
            // which gives bucket 34: that device is admitted at threshold 50 but not at 30.
            int bucketKey = uhash % 100;
            Log.d("CartProvider", "BuyNow ~ utdid Range:" + bucketKey);
            return bucketKey < thresholdIndex;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * buynow : 告知用户，正在切换至购物车
     */
    private void buyNowSwitchToCart(final Context context, JSONObject item) {
        // The dialog is shown before the request and dismissed in both callbacks. Any throwable
        // from dismiss is swallowed so navigation still runs.
        final LazLoadingDialog loadingDialog = new LazLoadingDialog(context);
        loadingDialog.show();
        JSONArray itemArray = new JSONArray();
        itemArray.add(item);
        JSONObject requestParams = new JSONObject();
        // addItems carries the one-item array serialized to a string, not a JSON array.
        requestParams.put("addItems", itemArray.toJSONString());
        requestParams.put("addFrom", "BUY_NOW");
        addToCart(requestParams, new LazBasicAddCartListener() {
            @Override
            public void onResultSuccess(JSONObject jsonObject) {
                // Calling super first stores and reports the count before leaving. Navigation to
                // the cart happens on any success callback, even when the response's success flag
                // is false.
                super.onResultSuccess(jsonObject);
                try {
                    loadingDialog.dismiss();
                } catch (Throwable ignored) {
                }
                String targetUrl = "https://native.m.zalnotra.com/shopping_cart";
                Dragon.navigation(context, targetUrl).start();
            }

            @Override
            public void onResultError(MtopResponse mtopResponse, String code) {
                // On error the user stays on the current page; only the dialog is closed.
                super.onResultError(mtopResponse, code);
                try {
                    loadingDialog.dismiss();
                } catch (Throwable ignored) {
                }
            }
        });
    }

    /**
     * 立即购买
     */
    public void groupBuy(Context context, JSONObject item, JSONObject attr, String spm) {
        // Same direct-buy path as buyNow, with orderFrom GROUP_BUY and optional attrs.
        directlyBuy(context, "GROUP_BUY", item, attr, spm);
    }

    public void presale(Context context, JSONObject item, JSONObject attr, String spm) {
        directlyBuy(context, "PRESALE", item, attr, spm);
    }

    /**
     * A null item does nothing. For example, item i with orderFrom PRESALE and null attr yields
     * {"items":[i],"orderFrom":"PRESALE"}. attrs is added only when non-null and non-empty.
     */
    public void directlyBuy(Context context, String orderFrom, JSONObject item, JSONObject attr, String spm) {
        if (item != null) {
            JSONObject buyParams = new JSONObject();
            JSONArray items = new JSONArray();
            items.add(item);
            buyParams.put("items", items);
            buyParams.put("orderFrom", orderFrom);
            if (attr != null && !attr.isEmpty()) {
                buyParams.put("attrs", attr);
            }
            directlyBuy(context, buyParams.toString(), spm);
        }
    }

    /**
     * 结算
     *
     * @param context   页面Context
     * @param buyParams 购买参数JSON字符串
     * @param spm       spm参数，可为空
     */
    public void directlyBuy(Context context, String buyParams, String spm) {
        //立即购买
        String url = "";
        // spm is appended as a query parameter only when it is non-empty.
        if (!TextUtils.isEmpty(spm)) {
            url = "http://native.m.zalnotra.com/shipping_tool?spm=" + spm;
        } else {
            url = "http://native.m.zalnotra.com/shipping_tool";
        }
        Bundle bundle = new Bundle();
        bundle.putString("buyParams", buyParams);
        // The shipping page receives the JSON text as the string extra buyParams.
        Dragon.navigation(context, url).thenExtra().putExtras(bundle).start();
    }
    /**
     * Always returns true, regardless of any account state.
     */
    public boolean isForceLogin() {
        // 始终要求登录
        return true;
    }
}
