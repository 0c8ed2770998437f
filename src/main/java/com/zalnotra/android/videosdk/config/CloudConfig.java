/*
 * Reads two remote settings through OrangeConfig, each a JSON string with a built-in default, and
 * parses them with fastjson into maps. getQualityStrategy picks the entry for the runtime's
 * lower-cased country code and returns its "value" integer, falling back to 0 when any step is
 * missing. getUncompatibleDevices returns the parsed brand-to-models map, or null if parsing
 * fails. Nothing is cached, so every call fetches and parses the config again.
 */
package com.zalnotra.android.videosdk.config;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.zalnotra.android.videosdk.runtime.LazVideoSDKRuntime;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

public class CloudConfig {

    private static final String TAG = "CloudConfig";

    /**
     * Used when Orange has no value: each lower-case country key maps to an object whose "value"
     * is 0, so every listed country gets strategy 0.
     */
    private static final String DEFAULT_QUALITY_CONFIG = "{\"sg\":{\"value\":0},\"my\":{\"value\":0},\"ph\":{\"value\":0},\"th\":{\"value\":0},\"vn\":{\"value\":0},\"id\":{\"value\":0}}";

    /**
     * Used when Orange has no value: a brand key mapped to model names joined by "|"; the string
     * is returned as-is and not split here.
     */
    private static final String DEFAULT_INCOMPATIBLE_DEVICES_CONFIG = "{\"asus\": \"ASUS_T00J|ASUS_TOOF\"}";

    /**
     * get video quality config from orange
     */
    private static Map<String, Map<String, Integer>> getVideoQualityConfig() {
        String queryStr = OrangeConfig.getInstance().getConfig("android_video_quality_selection", "resourceIndex", DEFAULT_QUALITY_CONFIG);
        Log.i(TAG, "getVideoQualityConfig:" + queryStr);
        Map<String, Map<String, Integer>> configMap = null;
        try {
            // A parse failure is logged and leaves configMap null, which getQualityStrategy turns
            // into strategy 0.
            configMap = JSON.parseObject(queryStr, new TypeReference<Map<String, Object>>() {
            }.getType(), JSON.DEFAULT_PARSER_FEATURE, new Feature[0]);
        } catch (Exception e) {
            Log.e(TAG, "parseObject exp:" + e);
        }
        return configMap;
    }

    public static int getQualityStrategy(Context context) {
        Map<String, Map<String, Integer>> configMap = getVideoQualityConfig();
        if (configMap == null) {
            return 0;
        }
        // Keys are matched in lower case, so a country code of "SG" finds the "sg" entry, and with
        // the default config that yields 0.
        Map<String, Integer> countryConfig = configMap.get(LazVideoSDKRuntime.getInstance().getIVideoSDKRuntimeProvider().getCountryCode().toLowerCase());
        if (countryConfig != null) {
            Integer type = countryConfig.get("value");
            if (type != null) {
                return type;
            }
        }
        return 0;
    }

    public static Map<String, String> getUncompatibleDevices() {
        String queryStr = OrangeConfig.getInstance().getConfig("android_video_uncompatible_devices", "intel_device", DEFAULT_INCOMPATIBLE_DEVICES_CONFIG);
        Log.i(TAG, "getUncompatibleDevices:" + queryStr);
        Map<String, String> devicesMap = null;
        try {
            devicesMap = JSON.parseObject(queryStr, new TypeReference<Map<String, String>>() {
            }.getType(), JSON.DEFAULT_PARSER_FEATURE, new Feature[0]);

        } catch (Exception e) {
            Log.e(TAG, "parseObject exp:" + e);
        }
        return devicesMap;
    }

}
