/*
 * Keeps up to 500 recently added sync ids in an LruCache, evicting the least recently used, so
 * callers can test whether an id was seen lately.
 */
package com.taobao.message.sync.executor;

import android.util.LruCache;

public class SyncIdCache {
    private static Object EMPTY_OBJECT = new Object();
    private LruCache<Long, Object> syncIdLruCache = new LruCache<>(500);

    public void addSyncId(long syncId) {
        syncIdLruCache.put(syncId, EMPTY_OBJECT);
    }

    public boolean isContainsInCache(long syncId) {
        return syncIdLruCache.get(syncId) != null;
    }
}
