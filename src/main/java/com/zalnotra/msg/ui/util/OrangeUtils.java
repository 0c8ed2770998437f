/*
 * Reads messenger feature switches from OrangeConfig remote configuration, each with a built-in
 * default used when the key is missing or empty.
 */
package com.zalnotra.msg.ui.util;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class OrangeUtils {
    private OrangeUtils() {

    }

    /**
     * 使用双向消息 or 单向消息， 默认true，使用双向消息
     */
    public static boolean useChatPushDelegatePage() {
        // Any value other than "true", ignoring case, turns the feature off; an absent key
        // defaults to "true".
        String result = OrangeConfig.getInstance().getConfig("messenger", "useChatPushDelegate", "true");
        return "true".equalsIgnoreCase(result);
    }

    /**
     * 关键字下落雨和透明gif配置项,开关和内容
     */
    public static String getEmojiRainPage() {
        Map<String, String> keysAndUrls = OrangeConfig.getInstance().getConfigs("message_emojis_rain_config");
        String emojiRainWords = keysAndUrls != null ? keysAndUrls.get("data") : null ;
        // The fallback JSON lists trigger phrases and image URLs under a config array.
        if (TextUtils.isEmpty(emojiRainWords)) {
            emojiRainWords = "{\"config\":[{\"key\":[\"Selamat Hari Raya\",\"Aidilfitri\",\"ready\",\"tersedia\",\"Mubarak\",\"Ramadan\",\"Puasa\"],\"url\":[\"https://static.example/other/im/b9237d667fcf6201ddea929a789ec7cb.png\"]}]}";
        }
        return emojiRainWords;
    }

    /**
     * 不同的国家开关
     */
    public static boolean openEmojiRain() {
        Map<String, String> keysAndUrls = OrangeConfig.getInstance().getConfigs("message_emojis_rain_config");
        String currentCountry = ConfigParamUtil.getCurCountry();
        // An empty current country disables the feature whatever the configuration says.
        if (TextUtils.isEmpty(currentCountry)) {
            return false;
        }
        String openCountry = keysAndUrls != null ? keysAndUrls.get("open") : null ;
        if (TextUtils.isEmpty(openCountry)) {
            openCountry = "[\"id\",\"my\"]";
        }
        // The open value must be a JSON array of country codes. Matching ignores case, and text
        // that fails to parse disables the feature instead of throwing.
        try {
            JSONArray jsonArray = new JSONArray(openCountry);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (TextUtils.equals(currentCountry.toLowerCase(), jsonArray.optString(i).toLowerCase())) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }
}
