/*
 * Lets page script open the Android share chooser with a text and a link taken from its JSON
 * params. execute accepts only "shareWithParams". The handler checks TouchUtils.checkClickEvent
 * and the web view's context, then builds a plain-text ACTION_SEND intent, passes it through
 * ShareUtil.filterBluetooth and starts it.
 */
package com.oblaren.reseller.webview.wv;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.oblaren.reseller.share.util.ShareUtil;
import com.oblaren.reseller.webview.utils.TouchUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LazadaShareMVPlugin extends WVApiPlugin {
    public static final String PLUGIN_NAME = "LAWVShareModule";
    private static final String TAG = "LAWVShareModule";

    private final String METHOD_NAME_SHARE = "shareWithParams";

    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {
        if (this.METHOD_NAME_SHARE.equals(action)) {
            shareWithParams(params, wvCallBackContext);
            return true;
        } else {
            return false;
        }
    }

    private void shareWithParams(String params, WVCallBackContext wvCallBackContext) {
        // A false result from TouchUtils.checkClickEvent rejects the call with an empty error
        // before any parsing.
        if (!TouchUtils.checkClickEvent()) {
            wvCallBackContext.error();
            return;
        }

        if (null == mWebView.getContext()) {
            wvCallBackContext.error(new WVResult("The context is invalid!"));
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(params);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // Both "text" and "link" are required, because getString throws when a key is missing.
            // The two are joined by a newline, so {"text":"Hi","link":"x"} shares "Hi\nx".
            intent.putExtra(Intent.EXTRA_TEXT, jsonObj.getString("text") + "\n" + jsonObj.getString("link"));
            Context context = mWebView.getContext();
            context.startActivity(ShareUtil.filterBluetooth(intent, context.getPackageManager()));
            wvCallBackContext.success();
        } catch (JSONException e) {
            wvCallBackContext.error(new WVResult("The params are invalid!"));
        }
    }
}
