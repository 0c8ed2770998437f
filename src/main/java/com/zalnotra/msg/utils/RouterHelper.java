/*
 * Builds the order-detail page URL for an order. It reads a JSON map of country code to URL prefix
 * from Orange config key "orderUrl" in namespace "messenger". When that key is absent, the
 * built-in map for four countries is used. It then looks up the current environment country and
 * appends the order id.
 */
package com.zalnotra.msg.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.zalnotra.android.i18n.I18NMgt;
import com.taobao.orange.OrangeConfig;

public class RouterHelper {

    @NonNull
    private static String getOrderUrlConfig() {

        String defaultOrderUrlConfig = "{" +
                "\"pk\":\"//my-m.store-pk.example/order/order-detail?wh_weex=true&tradeOrderId=\"," +
                "\"np\":\"//my-m.store-np.example/order/order-detail?wh_weex=true&tradeOrderId=\"," +
                "\"lk\":\"//my-m.store-lk.example/order/order-detail?wh_weex=true&tradeOrderId=\"," +
                "\"bd\":\"//my-m.store-bd.example/order-reseller/order-detail?wh_weex=true&tradeOrderId=\"" +
                "}";
        return OrangeConfig.getInstance().getConfig("messenger", "orderUrl", defaultOrderUrlConfig);
    }

    // order detail page url for the current country
    public static String createODPUrl(@NonNull Context context, @NonNull String orderId) {
        I18NMgt i18NMgt = I18NMgt.getInstance(context);
        String countryCode = i18NMgt.getENVCountry().getCode();
        String orderUrlConfig = getOrderUrlConfig();
        // The country code is used as returned, so it must match the map's keys exactly; the
        // built-in keys are lower-case.
        String odpUrl = JSON.parseObject(orderUrlConfig).getString(countryCode);
        // An unknown country yields an empty string, not a partial URL.
        if (TextUtils.isEmpty(odpUrl)) {
            return "";
        }

        // The stored prefixes end in "tradeOrderId=", so order id 123 becomes that prefix followed
        // by 123.
        return odpUrl + orderId;
    }
}
