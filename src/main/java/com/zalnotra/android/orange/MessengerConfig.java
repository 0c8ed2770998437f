/*
 * Reads the chat entry switch from the Orange "imConfig" namespace; the class is a
 * non-instantiable holder of static helpers.
 */
package com.zalnotra.android.orange;

import androidx.annotation.NonNull;

import com.taobao.orange.OrangeConfig;

public final class MessengerConfig {
    private static final String NAMESPACE_IM_CONFIG = "imConfig";
    private static final String KEY_SHOW_CHAT = "showChatEntry";

    private MessengerConfig() {

    }

    private static boolean isEnable(@NonNull String value) {
        return "true".equalsIgnoreCase(value);
    }

    private static String getConfig(String namespace, @NonNull String key, @NonNull String defaultValue) {
        return OrangeConfig.getInstance().getConfig(namespace, key, defaultValue);
    }

    public static boolean showChatEntry() {
        // With the empty default, a missing key yields false; only "true" in any letter case
        // enables the entry.
        return isEnable(getConfig(NAMESPACE_IM_CONFIG, KEY_SHOW_CHAT, ""));
    }
}
