package com.taobao.message.kit.util;

import com.taobao.message.kit.ConfigManager;

/**
 * String key-value store, kept by the host's KVStoreProvider.
 */
public class KVStore {

    public static String getStringKV(String key) {
        return ConfigManager.getInstance().getKvStoreProvider().getStringKV(key);
    }

    public static void addStringKV(String key, String value) {
        ConfigManager.getInstance().getKvStoreProvider().addStringKV(key, value);
    }
}
