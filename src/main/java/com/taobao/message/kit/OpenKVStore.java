package com.taobao.message.kit;

/**
 * String key-value store, kept by the host's open KVStoreProvider.
 */
public class OpenKVStore {

    public static String getStringKV(String key) {
        return ConfigManager.getInstance().getOpenKVStoreProvider().getStringKV(key);
    }

    public static void addStringKV(String key, String value) {
        ConfigManager.getInstance().getOpenKVStoreProvider().addStringKV(key, value);
    }
}
