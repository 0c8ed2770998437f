// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.cache;

/** Lets a caller choose the memory and disk cache keys of its loads. */
public abstract class CacheKeyInspector {
    public abstract String inspectMemoryCacheKey(String originalKey, String suggestCacheKey);

    public abstract String inspectDiskCacheKey(String originalKey, String suggestCacheKey);
}
