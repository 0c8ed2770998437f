/*
 * Static helpers that keep cart counts in the preferences file laz_checkout_sp and announce
 * changes through LocalBroadcastManager, so only receivers in this app process hear them. There
 * are two independent counters, main and dmart. Each has its own preference key, action and an
 * extra that reuses the preference key name. Two refresh actions, one immediate and one named for
 * resume, can carry a component id to scroll to. Every method uses LazGlobal.sApplication as its
 * context.
 */
package com.zalnotra.android.provider.cart;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.utils.SharedPrefUtil;

public class LazCartProviderUtils {
    /**
     * 当购物车的商品主动变化时，注意调用此方法，以通知购物车更新数量
     */
    public static void notifyCartCountChanged(int cartNum) {
        // A new SharedPrefUtil is built on each call. The old count is read only for logging, so
        // the new value is written and broadcast even when it is unchanged.
        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(LazGlobal.sApplication, "laz_checkout_sp");
        int oldCartNum = sharedPrefUtil.getInt("laz_key_cart_item_count");
        Log.d("CartProvider", "Last Cart Items Count:" + oldCartNum);
        // 更新SP用来显示
        sharedPrefUtil.putInt("laz_key_cart_item_count", cartNum);
        // 向购物车广播以便同步数量显示
        Intent cartIntent = new Intent("laz_cart_item_count_changed");
        // Receivers read the new count under the same name as the preference key.
        cartIntent.putExtra("laz_key_cart_item_count", cartNum);
        LocalBroadcastManager.getInstance(LazGlobal.sApplication).sendBroadcast(cartIntent);
        Log.d("CartProvider", "Broadcast Cart Items Count Changed !!!");
    }

    /**
     * 当Dmart购物车的商品主动变化时，注意调用此方法，以通知购物车更新数量
     */
    public static void notifyDmartCartCountChanged(int cartNum) {
        // Mirrors notifyCartCountChanged for the dmart counter, using its own key and action, so
        // the two counters never overwrite each other.
        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(LazGlobal.sApplication, "laz_checkout_sp");
        int oldCartNum = sharedPrefUtil.getInt("dmart_key_cart_item_count");
        Log.d("CartProvider", "Last Dmart-Cart Items Count:" + oldCartNum);
        // 更新SP用来显示
        sharedPrefUtil.putInt("dmart_key_cart_item_count", cartNum);
        // 向购物车广播以便同步数量显示
        Intent cartIntent = new Intent("dmart_cart_item_count_changed");
        cartIntent.putExtra("dmart_key_cart_item_count", cartNum);
        LocalBroadcastManager.getInstance(LazGlobal.sApplication).sendBroadcast(cartIntent);
        Log.d("CartProvider", "Broadcast Dmart-Cart Items Count Changed !!!");
    }

    public static void notifyCartForceRefresh(String componentId) {
        Intent cartIntent = new Intent("laz_cart_force_fresh");
        // A null or empty componentId omits the extra entirely rather than sending an empty one.
        if (!TextUtils.isEmpty(componentId)){
            cartIntent.putExtra("laz_refresh_scroll_to_component_id", componentId);
        }

        LocalBroadcastManager.getInstance(LazGlobal.sApplication).sendBroadcast(cartIntent);
    }

    /**
     * Same as notifyCartForceRefresh except for the action string.
     */
    public static void notifyCartRefreshWhenResume(@Nullable String componentId) {
        Intent cartIntent = new Intent("laz_cart_refresh_when_resume");
        if (!TextUtils.isEmpty(componentId)){
            cartIntent.putExtra("laz_refresh_scroll_to_component_id", componentId);
        }
        LocalBroadcastManager.getInstance(LazGlobal.sApplication).sendBroadcast(cartIntent);
    }
}
