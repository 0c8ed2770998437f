/*
 * Reads string settings from the ConfigManager singleton's parameter map, either by a key the
 * caller passes or by a fixed key for each getter. Each getter first checks the map for null and
 * then fetches it again for the lookup. With no map, text lookups give null, the two switch checks
 * give false, and the two access credentials give an empty string.
 */
package com.zalnotra.msg.ui.util;

import android.text.TextUtils;

import com.taobao.message.kit.ConfigManager;

public class ConfigParamUtil {

    public static String getConfigValue(String key){
        if (ConfigManager.getInstance().getConfigParams() != null) {
            return ConfigManager.getInstance().getConfigParams().get(key);
        }
        return null;
    }

    /**
     * A setting counts as on only when its value is exactly "1"; "true", "yes", a missing key or a
     * null map all give false.
     */
    public static boolean configBussinessOpen(String key) {
        if (ConfigManager.getInstance().getConfigParams() != null) {
            String switchValue = ConfigManager.getInstance().getConfigParams().get(key);
            if (!TextUtils.isEmpty(switchValue) && "1".equals(switchValue)) {
                return true;
            }
        }
        return false;
    }

    public static String getCurCountry() {
        if (ConfigManager.getInstance().getConfigParams() != null) {
            return ConfigManager.getInstance().getConfigParams().get("config_param_key_cur_country");
        }
        return null;
    }

    public static String getLocalEmojiConfigs() {
        if (ConfigManager.getInstance().getConfigParams() != null) {
            return ConfigManager.getInstance().getConfigParams().get("config_param_key_message_panel_emojis");
        }
        return null;
    }

    public static boolean useLocalConfig() {
        if (ConfigManager.getInstance().getConfigParams() != null) {
            String hitSwitch = ConfigManager.getInstance().getConfigParams().get("config_param_key_use_local_config");
            if (!TextUtils.isEmpty(hitSwitch) && "1".equals(hitSwitch)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The empty string is returned only when the map itself is absent; a missing key in a present
     * map still returns null.
     */
    public static String getMtopAccesskey() {
        if (ConfigManager.getInstance().getConfigParams() != null) {
            return ConfigManager.getInstance().getConfigParams().get("config_param_key_access_key");
        }
        return "";
    }

    public static String getMtopAccessToken() {
        if (ConfigManager.getInstance().getConfigParams() != null) {
            return ConfigManager.getInstance().getConfigParams().get("config_param_key_access_token");
        }
        return "";
    }
}
