/*
 * Decides from the Orange remote config whether page-unique behavior is on, parsing the
 * namespace's config value as JSON and reading its enable flag.
 */
package com.oblaren.reseller.webview.pageunique;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.utils.LLog;
import com.taobao.orange.OrangeConfig;

public class PageUniqueConfig {
    private static final String TAG = "PageUniqueConfig";

    private static final String ORANGE_NAMESPACE = "android_webview_unique_enable";
    private static final String ORANGE_ENABLE = "enable";
    public static boolean uniqueEnable() {
        String contentString;
        // Fallback with enable set to true, kept when parsing gives null or throws.
        JSONObject content = new JSONObject();
        content.put(ORANGE_ENABLE, true);
        contentString = OrangeConfig.getInstance().getConfig(ORANGE_NAMESPACE, "config", "");
        Log.i(TAG, "orange content:" + contentString);
        try {
            JSONObject json = JSON.parseObject(contentString);
            if (json != null) {
                content = json;
            }
        } catch (Exception e) {
            LLog.e(TAG, "parseObject exp:" + e);
        }
        // A parsed object without enable reads as false, so a config of {} turns the feature off.
        return content.getBooleanValue(ORANGE_ENABLE);
    }
}
