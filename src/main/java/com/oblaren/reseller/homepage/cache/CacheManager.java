/*
 * Keeps the last homepage "just for you" feed, header and picks entities in static fields, and
 * saves all three to the default MMKV store as one string under CACHE_KEY_HP. Callers set each
 * part through the saveLast* methods, then call modifyLastFullCache, which serializes them with
 * fastjson, joins them with "###" and sends a monitoring event. retrieveLastFullCache reads that
 * string back, splits it, refills the same static fields from the non-empty parts and returns the
 * raw string. The static fields are the state shared by the setters, the writer and the reader.
 */
package com.oblaren.reseller.homepage.cache;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.oblaren.reseller.homepage.data.BannerAndCategoryEntity;
import com.oblaren.reseller.homepage.data.JustForYouCellEntity;
import com.oblaren.reseller.homepage.data.PicksModuleEntity;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CacheManager {
    public static final String Cache_Monitor= "Cache_monitor";
    public static final String CACHE_OPEN_SWICTH_NAME_SPACE = "cache_switch";
    public static final String CACHE_OPEN_SWICTH_NAME_HOMEPAGE = "homepage";
    public static final String CACHE_OPEN_SWICTH = "CACHE_OPEN_SWICTH";
    public static final String CACHE_KEY_HP = "CACHE_KEY_HP";
    public static final String CACHE_SEPARATOR = "###";

    public static JustForYouCellEntity justForYouCache;
    public static BannerAndCategoryEntity bannerAndCategoryCache;
    public static PicksModuleEntity picksModuleCache;

    /**
     * A null argument is ignored, so an entity saved earlier is kept rather than cleared; the
     * other two setters behave the same way.
     */
    public static void saveLastJFYCache(JustForYouCellEntity _justForYouCache) {
        if (Objects.isNull(_justForYouCache)) {
            return;
        }
        justForYouCache = _justForYouCache;
    }
    public static void saveLastHeaderCache(BannerAndCategoryEntity _bannerAndCategoryCache) {
        if (Objects.isNull(_bannerAndCategoryCache)) {
            return;
        }
        bannerAndCategoryCache = _bannerAndCategoryCache;
    }
    public static void saveLastPickCache(PicksModuleEntity _picksModuleCache) {
        if (Objects.isNull(_picksModuleCache)) {
            return;
        }
        picksModuleCache = _picksModuleCache;
    }

    /**
     * Builds "JFY###header###picks", where a null part becomes an empty string. With only the
     * header set, the result is "###{...}###". The two separators are always added, so the stored
     * string is never empty and the tracked isEmpty value here is always "false".
     */
    public static void modifyLastFullCache() {
        StringBuilder cache = new StringBuilder();
        if (Objects.nonNull(justForYouCache)) {
            cache.append(JSON.toJSONString(justForYouCache));
        }
        cache.append(CACHE_SEPARATOR);
        if (Objects.nonNull(bannerAndCategoryCache)) {
            cache.append(JSON.toJSONString(bannerAndCategoryCache));
        }
        cache.append(CACHE_SEPARATOR);
        if (Objects.nonNull(picksModuleCache)) {
            cache.append(JSON.toJSONString(picksModuleCache));
        }
        // Overwrites whatever string was stored before under CACHE_KEY_HP.
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.putString(CACHE_KEY_HP, cache.toString());
        Map<String, String> arg = new HashMap<>();
        arg.put("isEmpty", "" + TextUtils.isEmpty(cache.toString()));
        UTTracker.trackCustomEvent(Cache_Monitor, 19999,
                "homepage_save_full_cache",
                CACHE_OPEN_SWICTH_NAME_HOMEPAGE, "false", arg);
    }

    public static String retrieveLastFullCache() {
        MMKV mmkv = MMKV.defaultMMKV();
        // Defaults to "" when nothing was saved, which skips all parsing below.
        String cache = mmkv.getString(CACHE_KEY_HP, "");
        Log.e("CacheManager", "cache = " + cache);
        if (!TextUtils.isEmpty(cache) && cache.contains(CACHE_SEPARATOR)) {
            // The separator is used as a regex. '#' has no special meaning there, so it splits
            // literally. The negative limit keeps trailing empty parts, so "A###B###" gives three
            // parts.
            String[] cacheArray = cache.split(CACHE_SEPARATOR, -1);
            // Any other count, for example when a serialized value itself contains "###", restores
            // nothing and leaves the static fields as they were.
            if (Objects.nonNull(cacheArray) && cacheArray.length == 3) {
                // valid
                if (!TextUtils.isEmpty(cacheArray[0])) {
                    justForYouCache = JSON.parseObject(cacheArray[0], JustForYouCellEntity.class);
                }
                if (!TextUtils.isEmpty(cacheArray[1])) {
                    bannerAndCategoryCache = JSON.parseObject(cacheArray[1], BannerAndCategoryEntity.class);
                }
                if (!TextUtils.isEmpty(cacheArray[2])) {
                    picksModuleCache = JSON.parseObject(cacheArray[2], PicksModuleEntity.class);
                }
            }
        }
        Map<String, String> arg = new HashMap<>();
        // Unlike in the writer, this is true when nothing was stored.
        arg.put("isEmpty", "" + TextUtils.isEmpty(cache.toString()));
        UTTracker.trackCustomEvent(Cache_Monitor, 19999,
                "homepage_retrieve_full_cache",
                CACHE_OPEN_SWICTH_NAME_HOMEPAGE, "false", arg);
        // Returns the raw stored string, not the parsed entities; the parsed values are available
        // only through the static fields.
        return cache;
    }

}
