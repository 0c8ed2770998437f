// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Pages kept in memory by URL. */
public class WVMemoryCache {
    private static final WVMemoryCache sInstance = new WVMemoryCache();
    private final Map<String, WVMemoryCacheInfo> mCache = new ConcurrentHashMap<>();

    public static WVMemoryCache getInstance() {
        return sInstance;
    }

    public WVMemoryCacheInfo getMemoryCacheByUrl(String url) {
        return url == null ? null : mCache.get(url);
    }

    public void clearCacheByUrl(String url) {
        if (url != null) {
            mCache.remove(url);
        }
    }
}
