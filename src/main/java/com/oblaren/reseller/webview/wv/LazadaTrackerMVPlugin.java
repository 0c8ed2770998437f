/*
 * Receives tracking calls from page script. Only "openScreen" with non-empty params is recognised:
 * those params are logged and parsed into a Map that is only checked for null.
 */
package com.oblaren.reseller.webview.wv;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class LazadaTrackerMVPlugin extends WVApiPlugin {
    private static final String TAG = "LazadaTrackerMVPlugin";

    private static final String ACION_OPEN_SCREEN = "openScreen";

    @Override
    public boolean execute(final String action, final String params, final WVCallBackContext callbackContext) {
        // errorCode ends as 1 when openScreen params parse to a map, -1 when they parse to null,
        // and 0 otherwise. Only 1 returns true, and in that case no callback answer is sent. Every
        // other case answers success and returns false; for example, action "other" gives success
        // plus false, and a parse exception gives an error plus false.
        int errorCode = 0;
        try {
            if (ACION_OPEN_SCREEN.equals(action)) {
                if (!TextUtils.isEmpty(params)) {
                    Log.i(TAG, "openScreen:" + params);
                    Map map = JSON.parseObject(params, Map.class);
                    if (map == null) {
                        errorCode = -1;
                    } else {
                        errorCode = 1;
                    }
                }
            }

            if (errorCode == 1) {
                return true;
            }

            callbackContext.success();
        } catch (Throwable e) {
            callbackContext.error();
        }
        return false;
    }
}
