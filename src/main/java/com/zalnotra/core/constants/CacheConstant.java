package com.zalnotra.core.constants;

/**
 * Constant for caching
 */
public interface CacheConstant {

    int MIN_CACHE_TIME = 0;
    /**
     * Seconds, not milliseconds: 30 * 60 = 1800. MIN_CACHE_TIME of 0 means no caching time.
     */
    int DEFAULT_CACHE_TIME = 30 * 60; // 30 min.
}
