package com.taobao.message.profile.cache;

/**
 * A value kept in the IM cache.
 */
public class CacheItem<V> {
    private final V value;

    public CacheItem(V value) {
        this.value = value;
    }

    public V getValue() {
        return value;
    }
}
