/*
 * Process-wide singleton whose getSync and putSync use a separate inner IMCache rather than the
 * map it inherits. Entries written by putSync are visible only through getSync, not through the
 * inherited get or put.
 */
package com.taobao.message.profile.cache;

public class IMCacheManager extends IMCache<String, com.taobao.message.profile.cache.CacheItem> {

    IMCache<String, CacheItem> imCache = null;

    private IMCacheManager(){
        imCache = new IMCache<String, CacheItem>();
    }

    public static IMCacheManager getInstance(){
        return SingletonHolder.instance;
    }

    private static class SingletonHolder{
        private static final IMCacheManager instance = new IMCacheManager();
    }

    public void putSync(String key, CacheItem value){
        imCache.put(key, value);
    }

    public CacheItem getSync(String key){
        return imCache.get(key);
    }


}
