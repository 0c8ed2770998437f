/*
 * Process-wide string cache that wraps a ForeverMemoryCache behind a single manager instance.
 * getInstance creates both the manager and the static cache, and the accessors forward keys and
 * values to that cache.
 */
package com.zalnotra.msg.ui.cache;

import android.text.TextUtils;

import com.taobao.message.kit.cache.ForeverMemoryCache;

public class LazStringCacheManager {
    private static LazStringCacheManager mInstance = null;
    private static ForeverMemoryCache<String, String> memoryCache = null;

    private LazStringCacheManager() {

    }

    public static LazStringCacheManager getInstance() {
        if (mInstance == null) {
            synchronized (LazStringCacheManager.class) {
                mInstance = new LazStringCacheManager();
                // The cache is static and created only when absent, so later instance creation
                // reuses the entries already stored.
                if(memoryCache == null){
                    memoryCache = new ForeverMemoryCache<>();
                }
            }
        }
        return mInstance;
    }

    public void putStringValue(String key, String value){
        if(memoryCache == null){
            return;
        }
        memoryCache.put(key,value);
    }

    public String getValue(String key){
        // A null or empty key returns null without a cache lookup.
        if(TextUtils.isEmpty(key)){
            return null;
        }

        if(memoryCache == null){
            return null;
        }
        return memoryCache.get(key);
    }

    /**
     * The constructor is private, so callers reach this only through getInstance, which has
     * already created the cache.
     */
    public void remove(String key){
        memoryCache.remove(key);
    }
}
