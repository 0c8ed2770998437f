/*
 * Base callback for add-to-cart requests. On success it reads cartNum, stores and broadcasts it
 * through LazCartProviderUtils, asks the cart to refresh on resume, and reports the outcome to
 * AppMonitor under module laz_cart, point AddToCart, with the current country code as argument. On
 * error it clears the account when the session is invalid and reports a failure with the error
 * code. Subclasses that override the callbacks must call super to keep this behaviour.
 */
package com.zalnotra.android.provider.cart;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.compat.network.LazAbsRemoteListener;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.provider.login.LazAccountProvider;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ErrorConstant;

public abstract class LazBasicAddCartListener extends LazAbsRemoteListener {

    private static final String MONITOR_MODULE_CART = "laz_cart";

    /**
     * The count is stored even when the server reports no success. A response without a readable
     * cartNum stores and broadcasts 0. A false or missing success flag counts as a business
     * failure, with msgInfo (or an empty string) as its message.
     */
    @Override
    public void onResultSuccess(JSONObject result) {
        int cartNum = getIntValue(result, "cartNum");
        LazCartProviderUtils.notifyCartCountChanged(cartNum);
        LazCartProviderUtils.notifyCartRefreshWhenResume(null);
        // Add-to-cart monitoring success
        boolean addSuccess = getBooleanValue(result, "success");
        if (addSuccess) {
            AppMonitor.Alarm.commitSuccess(MONITOR_MODULE_CART, "AddToCart", getCurrentCountry());
        } else {
            String errorMsg = (result != null && result.containsKey("msgInfo"))?result.getString("msgInfo"):"";
            AppMonitor.Alarm.commitFail(MONITOR_MODULE_CART, "AddToCart", getCurrentCountry(), "ServerBizError", formatErrorMsg("ServerBizError", errorMsg));
        }
    }

    /**
     * The account is cleared before the failure is logged and reported.
     */
    @Override
    public void onResultError(MtopResponse response, String errorCode) {
        if (ErrorConstant.isSessionInvalid(errorCode)) {
            LazAccountProvider.getInstance().clean();
        }
        Log.d("CartProvider", "BasicAddCartListener ~ Response Error:" + errorCode);
        // Add-to-cart monitoring fail
        AppMonitor.Alarm.commitFail(MONITOR_MODULE_CART, "AddToCart", getCurrentCountry(), errorCode, formatErrorMsg(errorCode, response.getRetMsg()));
    }

    /**
     * Returns 0 for a null object, an empty key or a missing key. It also returns 0 for any
     * throwable during conversion, including unboxing a null Integer.
     */
    private int getIntValue(JSONObject jsonObject, String key) {
        int value = 0;
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return value;
        }
        if (!jsonObject.containsKey(key)) {
            return value;
        }
        try {
            value = jsonObject.getInteger(key);
        } catch (Throwable ignore) {
        }
        return value;
    }

    /**
     * Returns false for a null object, an empty or missing key, or any conversion failure.
     */
    private boolean getBooleanValue(JSONObject jsonObject, String key) {
        boolean value = false;
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return value;
        }
        if (!jsonObject.containsKey(key)) {
            return value;
        }
        try {
            value = jsonObject.getBooleanValue(key);
        } catch (Throwable e) {

        }
        return value;
    }

    /**
     * Falls back to "Unknown" on any throwable, so monitoring never fails because of locale
     * lookup.
     */
    private String getCurrentCountry(){
        try {
            return I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getCode();
        } catch (Throwable e) {
            return "Unknown";
        }
    }

    /**
     * Produces, for example, "AddToCart:::ServerBizError,UnknownErrorMessage" when msgInfo is
     * absent. Empty codes become UnknownErrorCode.
     */
    private String formatErrorMsg(String errorCode, String errorMsg) {
        return String.format("%s:::%s,%s", "AddToCart", TextUtils.isEmpty(errorCode) ? "UnknownErrorCode" : errorCode,
                TextUtils.isEmpty(errorMsg) ? "UnknownErrorMessage" : errorMsg);
    }
}
