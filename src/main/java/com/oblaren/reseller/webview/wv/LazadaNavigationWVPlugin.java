/*
 * Handles the WindVane JS bridge actions "push" and "pop", so page script can open a new page or
 * leave the current one. execute routes each of these names to one private handler and returns
 * false for any other name. push reads a url and method from the JSON params and picks a NavUtil
 * route. pop needs the plugin's context to be a live Activity, and it either finishes that
 * Activity and opens a new url, or hands back a result and triggers back navigation.
 */
package com.oblaren.reseller.webview.wv;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.oblaren.reseller.webview.constant.NavUtil;
import com.taobao.android.nav.Nav;

import org.json.JSONObject;

public class LazadaNavigationWVPlugin extends WVApiPlugin {
    private static final String TAG = "windvane.navigation";

    private static final String ACION_PUSH = "push";
    private static final String ACION_POP = "pop";

    @Override
    public boolean execute(final String action, final String params, final WVCallBackContext callbackContext){
        if (ACION_POP.equals(action)){
            pop(params, callbackContext);
            return true;
        }else if (ACION_PUSH.equals(action)){
            push(params, callbackContext);
            return true;
        }
        return false;
    }

    private void push(String params, WVCallBackContext callbackContext) {
        if (TextUtils.isEmpty(params)) {
            callbackContext.error("params==null");
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(params);
            String url = jsonObj.optString("url", "");
            // The method defaults to "get" and is lower-cased, so "POST" or "Browser" still match;
            // any other value, including the default, falls through to NavUtil.push.
            String method = jsonObj.optString("method", "get").toLowerCase();

            // An empty or absent url skips navigation but still reports success.
            if (!TextUtils.isEmpty(url)) {
                if (TextUtils.equals(method, "browser")) {
                    // open url by system browser
                    NavUtil.openBrowser(mContext, url);
                } else if (TextUtils.equals(method, "post")) {
                    NavUtil.post(mContext, url, jsonObj);
                } else {
                    NavUtil.push(mContext, url, jsonObj);
                }
            }

            callbackContext.success();
        } catch (Exception e) {
            callbackContext.error(e.getLocalizedMessage());
        }


    }

    private void pop(String params, WVCallBackContext callbackContext) {
        try {
            // pop acts on the page's own Activity, so a null or non-Activity context fails with an
            // empty error.
            if (mContext == null || !(mContext instanceof Activity)) {
                callbackContext.error();
                return;
            }

            Activity activity = (Activity) mContext;
            if (activity.isFinishing()){
                callbackContext.error("activity finishing");
                return;
            }

            // Empty params become an empty object, so ifNeedClear reads false and the plain back
            // path runs.
            JSONObject jsonObj = TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
            if (jsonObj.optBoolean("ifNeedClear", false)) {
                String url = jsonObj.optString("url", "");
                if (TextUtils.isEmpty(url)) {
                    callbackContext.error("clear url == null");
                    return;
                }

                // delete this activity from activity stack
                activity.finish();

                // The new url is opened only after finish() has been called; a clear request
                // without a url fails before anything is finished.
                Nav.from(activity).toUri(url);
                callbackContext.success();

                return ;
            }

            // NavUtil.setResult runs only when the caller sent params. Back navigation then goes
            // through onBackPressed, so the Activity's own back handling applies.
            if (!TextUtils.isEmpty(params)) {
                NavUtil.setResult(activity, jsonObj);
            }
            activity.onBackPressed();

            callbackContext.success();

        } catch (Throwable e) {
            callbackContext.error(e.getLocalizedMessage());
        }
    }
}
