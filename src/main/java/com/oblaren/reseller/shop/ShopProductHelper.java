/*
 * Keeps product cards in a static map keyed by a string, so a card stored under a key can be read
 * later by that key. AddToStoreActivity reads one by its uniqueKey and removes it when destroyed.
 */
package com.oblaren.reseller.shop;

import com.oblaren.reseller.homepage.data.JustForYouCardEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Shop 商品卡片数据缓存
 */
public class ShopProductHelper {
    public static Map<String, JustForYouCardEntity> shareDatas = new HashMap<>();

    public static JustForYouCardEntity addShareData(String uniqueKey, JustForYouCardEntity data) {
        // Each accessor recreates the map when the public field has been set to null. put and
        // remove return the value the key held before, or null.
        if (shareDatas == null) {
            shareDatas = new HashMap<>();
        }
        return shareDatas.put(uniqueKey, data);
    }

    public static JustForYouCardEntity getShareData(String uniqueKey) {
        if (shareDatas == null) {
            shareDatas = new HashMap<>();
        }
        return shareDatas.get(uniqueKey);
    }

    public static JustForYouCardEntity removeShareData(String uniqueKey) {
        if (shareDatas == null) {
            shareDatas = new HashMap<>();
        }
        return shareDatas.remove(uniqueKey);
    }
}
