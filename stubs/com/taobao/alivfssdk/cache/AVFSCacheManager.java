// Stand-in for the AVFS cache manager: one cache per module, kept in the app's SQLite database "avfs_standin.db".
package com.taobao.alivfssdk.cache;

import android.content.Context;

import com.taobao.alivfsadapter.AVFSAdapterManager;

import java.util.HashMap;
import java.util.Map;

public class AVFSCacheManager {

    private static final AVFSCacheManager INSTANCE = new AVFSCacheManager();

    private final Map<String, AVFSCache> caches = new HashMap<>();
    private AVFSDatabase database;

    public static AVFSCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized AVFSCache cacheForModule(String moduleName) {
        Context context = AVFSAdapterManager.getInstance().getContext();
        if (context == null) {
            throw new IllegalStateException("AVFSAdapterManager.ensureInitialized(context) has not run");
        }
        if (database == null) {
            database = new AVFSDatabase(context);
        }
        AVFSCache cache = caches.get(moduleName);
        if (cache == null) {
            cache = new AVFSCache(database, moduleName);
            caches.put(moduleName, cache);
        }
        return cache;
    }
}
