/*
 * Reads feature switches and remote config values. The downgrade flag and the generic getConfig go
 * through MessageOrangeConfig, while the two getOrangeConfig overloads query OrangeConfig
 * directly, the shorter one in the fixed "message_switch" namespace.
 */
package com.zalnotra.msg.msgcompat.provider;

import android.text.TextUtils;

import com.zalnotra.msg.orange.MessageOrangeConfig;
import com.taobao.message.kit.provider.ConfigurableInfoProvider;
import com.taobao.orange.OrangeConfig;

public class DefaultConfigurableInfoProvider implements ConfigurableInfoProvider {
    private final String DOWNGRADE_KEY = "imIsDemote";

    @Override
    public boolean isDowngrade() {
        try {
            // parseBoolean gives true only for "true" in any letter case. A missing key (default
            // "false"), any other value, or a thrown exception therefore leaves downgrade off.
            return Boolean.parseBoolean(MessageOrangeConfig.getInstance().getConfig(DOWNGRADE_KEY, "false"));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String getConfig(String s, String s1) {
        return MessageOrangeConfig.getInstance().getConfig(s, s1);
    }

    @Override
    public String getOrangeConfig(String key, String defaultValue) {
        try {
            return OrangeConfig.getInstance().getConfig("message_switch", key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the lookup throws, and then the caller gets an empty string rather
        // than defaultValue.
        return "";
    }

    @Override
    public String getOrangeConfig(String namespace, String key, String defaultValue) {
        try {
            // A null or empty namespace returns "" at once, without querying OrangeConfig.
            if(TextUtils.isEmpty(namespace))
                return "";
            return OrangeConfig.getInstance().getConfig(namespace, key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
