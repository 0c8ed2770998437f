/*
 * Builds the in-app link that opens the add-to-shop screen for one product, with item id, unique
 * key, in-store flag and commission as query parameters.
 */
package com.oblaren.reseller.shop.util;

import android.text.TextUtils;

public class ShopJumpHelper {
    public static final String BASE_PDP_JUMP_URL = "http://native.m.marketplace.example/add_shop?";

    public static String makeShopJumpUrl(String uniqueKey, String itemId, String instore, String commission) {

        StringBuilder sb = new StringBuilder();
        // Without an item id no link is built; other arguments are appended as given, so a null
        // one appears as the text null.
        if (!TextUtils.isEmpty(itemId)){
            sb.append(BASE_PDP_JUMP_URL)
                    .append("itemId")
                    .append("=")
                    .append(itemId)
                    .append("&")
                    .append("uniqueKey")
                    .append("=")
                    .append(uniqueKey)
                    .append("&")
                    .append("inStore")
                    .append("=")
                    .append(instore)
                    .append("&")
                    .append("cmStr")
                    .append("=")
                    .append(commission);
            return sb.toString();
        }
        // Callers get an empty string, never null, when the item id is null or empty.
        return "";
    }
}
