package com.zalnotra.android.lottie.memcache;

import android.util.LruCache;

import com.zalnotra.android.lottie.ILazLottieMemCache;
import com.zalnotra.android.lottie.LazLottieDataEntity;
import com.zalnotra.android.lottie.util.LazLottieConstants;

/**
 * Memory cache of loaded animations, shared by every instance, weighed by json size in KB.
 */
public class LazLottieMemCacheImpl implements ILazLottieMemCache {

    private static final int MAX_SIZE_KB = 4 * LazLottieConstants.MB / LazLottieConstants.KB;

    private static final LruCache<String, LazLottieDataEntity> CACHE = new LruCache<String, LazLottieDataEntity>(MAX_SIZE_KB) {
        @Override
        protected int sizeOf(String key, LazLottieDataEntity value) {
            return Math.max(1, value.getJsonSizeKB());
        }
    };

    @Override
    public ILazLottieMemCache build() {
        return this;
    }

    @Override
    public LazLottieDataEntity get(String lottieUrl) {
        return lottieUrl == null ? null : CACHE.get(lottieUrl);
    }

    @Override
    public void put(String lottieUrl, LazLottieDataEntity lottieInfo) {
        if (lottieUrl != null && lottieInfo != null) {
            CACHE.put(lottieUrl, lottieInfo);
        }
    }
}
