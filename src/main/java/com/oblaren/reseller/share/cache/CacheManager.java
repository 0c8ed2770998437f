/*
 * Keeps the latest share history page and banner data in static fields, shared by every caller for
 * the life of the process. Save overwrites, and retrieve returns null until something is saved or
 * after removeCacheData. The PREFETCH_ constants are plain string keys that nothing here reads.
 */
package com.oblaren.reseller.share.cache;

import com.oblaren.reseller.homepage.data.BannerAndCategoryEntity;
import com.oblaren.reseller.share.data.ShareHistoryItemEntity;

public class CacheManager {
    public static final String PREFETCH_OPEN_SWICTH_NAME_SHARE_HISTORY ="shareHistory";
    public static final String PREFETCH_OPEN_SWICTH_NAME_SHARE_BANNER ="shareHistoryBanner";
    public static final String PREFETCH_OPEN_SWICTH_NAME_SPACE ="prefetch_switch";

    public static final String PREFETCH_OPEN_SWICTH ="PREFETCH_OPEN_SWICTH";

    public static ShareHistoryItemEntity cacheEntity;
    public static void saveSharedListCacheEntity(ShareHistoryItemEntity _cacheEntity) {
        cacheEntity = _cacheEntity;
    }
    public static ShareHistoryItemEntity retrieveSharedListCacheEntity() {
        return cacheEntity;
    }

    public static BannerAndCategoryEntity cacheBannerEntity;
    public static void saveBannerCacheEntity(BannerAndCategoryEntity _cacheEntity) {
        cacheBannerEntity = _cacheEntity;
    }
    public static BannerAndCategoryEntity retrieveBannerCacheEntity() {
        return cacheBannerEntity;
    }

    /**
     * Clears both entries together; there is no call that clears just one.
     */
    public static void removeCacheData(){
        cacheEntity =null;
        cacheBannerEntity=null;
    }
}
