/*
 * Implements the cache as a plain HashMap with no eviction or expiry. The capacity is set to
 * Integer.MAX_VALUE, put with an expiry time always throws, and the other operations go straight
 * to the map.
 */
package com.taobao.message.profile.cache;

import java.util.HashMap;
import java.util.Map;

public class IMCache<K,V> extends ExpireCache<K,V>{

    public final String TAG = "IMCache";
    private Map<K,V> memoryCache;

    public IMCache(){
        super(Integer.MAX_VALUE);
        this.memoryCache = new HashMap<>();
    }

    @Override
    public V get(K key) {
        if(null != memoryCache){
            V value = memoryCache.get(key);
            // A key mapped to null and a missing key both return null.
            if(null != value){
                return value;

            }
        }
        return null;
    }

    @Override
    public void put(K key, V value, long expiredTime) {
        throw new RuntimeException("Unsupported put");
    }

    @Override
    public void put(K key, V value) {
        if(null != memoryCache){
            memoryCache.put(key, value);
        }
    }


    @Override
    public V remove(K key) {
        // 清除本地缓存
        if (null != memoryCache) {
            memoryCache.remove(key);
        }
        // Always returns null, even after removing an entry, so callers cannot tell whether the
        // key existed.
        return null;
    }

    @Override
    public void clear() {
        if (null != memoryCache) {
            memoryCache.clear();
        }
    }
}
