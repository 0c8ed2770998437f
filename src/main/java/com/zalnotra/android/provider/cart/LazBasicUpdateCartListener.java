/*
 * Callback for cart quantity updates. On success it reads cartNum (0 when the key is absent), logs
 * it, stores and broadcasts it through LazCartProviderUtils, requests a refresh on resume, and
 * reports success to AppMonitor under module laz_cart, point RedMartUpdateQuantity. On error it
 * clears the account for an invalid session and reports the code and message. Unlike the
 * add-to-cart listener, success is reported without checking any success flag.
 */
package com.zalnotra.android.provider.cart;

import android.util.Log;

import com.alibaba.analytics.utils.StringUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.compat.network.LazAbsRemoteListener;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.provider.login.LazAccountProvider;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ErrorConstant;

public class LazBasicUpdateCartListener extends LazAbsRemoteListener {

    private static final String ACTION_UPDATE_QUANTITY = "RedMartUpdateQuantity";

    private static final String MONITOR_MODULE_CART = "laz_cart";

    @Override
    public void onResultSuccess(JSONObject result) {
        //  获取返回购物车数量
        int cartNum = 0;
        // Only an absent key keeps the default of 0.
        if (result != null && result.containsKey("cartNum")) {
            cartNum = result.getInteger("cartNum");
        }
        Log.d("CartProvider", "BasicUpdateCartListener ~ Response Success ~ cartNum:" + cartNum);
        LazCartProviderUtils.notifyCartCountChanged(cartNum);
        LazCartProviderUtils.notifyCartRefreshWhenResume(null);
        AppMonitor.Alarm.commitSuccess(MONITOR_MODULE_CART, ACTION_UPDATE_QUANTITY, getCurrentCountry());
    }

    @Override
    public void onResultError(MtopResponse response, String errorCode) {
        // An invalid session clears the account before the failure is reported.
        if (ErrorConstant.isSessionInvalid(errorCode)) {
            LazAccountProvider.getInstance().clean();
        }
        Log.d("CartProvider", "BasicUpdateCartListener ~ Response Error:" + errorCode);
        AppMonitor.Alarm.commitFail(MONITOR_MODULE_CART, ACTION_UPDATE_QUANTITY, getCurrentCountry()
                , errorCode, formatErrorMsg(errorCode, response.getRetMsg()));
    }

    private String getCurrentCountry(){
        try {
            return I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getCode();
        } catch (Throwable e) {
            return "Unknown";
        }
    }

    /**
     * The prefix here is QuickUpdateQuantity, not the monitor point name. A blank message leaves
     * nothing after the comma; for example, code X with message m gives
     * "QuickUpdateQuantity:::X,m".
     */
    private String formatErrorMsg(String errorCode, String errorMsg) {
        return String.format("%s:::%s,%s", "QuickUpdateQuantity",
                StringUtils.isBlank(errorCode) ? "UnknownErrorCode" : errorCode,
                StringUtils.isBlank(errorMsg) ? "" : errorMsg);
    }
}
