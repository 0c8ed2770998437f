package com.taobao.message.opensdk.util;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.ConfigurableInfoProvider;

/**
 * API names that remote config may switch: the configured name of key, else the default.
 */
public class DrzIMApiOrangeSwitch {

    public static String getApi(String key, String defaultApi) {
        ConfigurableInfoProvider provider = ConfigManager.getInstance().getConfigurableInfoProvider();
        return provider == null ? defaultApi : provider.getOrangeConfig(key, defaultApi);
    }
}
