/*
 * Reads the shop id stored under the country key of the whitelabel_prefs file and keeps it in a
 * static cache. getShopId fills the cache once, while isSelected reads the file directly on every
 * call.
 */
package com.zalnotra.core.storage.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnotra.core.utils.ContextProvider;
import com.zalnotra.core.utils.LazLog;

public class ShopPreferences {
    private static final String TAG = "ShopPreferences";

    private static final int SHOP_NOT_SELECTED = -1;

    /**
     * -1 means the file has not been read into the cache yet.
     */
    private static volatile int cachedShopId = SHOP_NOT_SELECTED;
    private static String KEY_COUNTRY = "country";

    public static int getShopId() {
        if (cachedShopId == SHOP_NOT_SELECTED) {
            int shopId = getShopIdWithoutCache();
            // A missing id is cached as 0, so later calls return 0 without reading the file again.
            // For example, an absent key reads as -1 and is then cached as 0.
            cachedShopId = shopId == SHOP_NOT_SELECTED ? 0 : shopId;
            LazLog.d(TAG, "SHOP ID: " + cachedShopId);
        }

        return cachedShopId;
    }

    public static int getShopIdWithoutCache() {
        SharedPreferences sharedPreferences = ContextProvider.INSTANCE.getSharedPreferences("whitelabel_prefs", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_COUNTRY, SHOP_NOT_SELECTED);
    }

    public static void putShopId(int shopId) {
        // Only the cache changes and the file is not written. Passing -1 makes the next getShopId
        // read the file again.
        cachedShopId = shopId;
    }

    public static boolean isSelected() {
        return getShopIdWithoutCache() != SHOP_NOT_SELECTED;
    }

    /**
     * True only for the key that the shop id is read from.
     */
    public static boolean isSharedPrefCountryKey(String key) {
        return KEY_COUNTRY.equals(key);
    }
}
