/*
 * Minimal string store contract: read a value by key, add a key-value pair.
 */
package com.taobao.message.kit.provider;

public interface KVStoreProvider {
    String getStringKV(String key);
    void addStringKV(String key,String value);
}
