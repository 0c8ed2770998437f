/*
 * Builds in-app navigation strings for the product detail page and its review page by appending
 * query parameters to the two base constants. Each builder returns an empty string when itemId is
 * null or empty, so a caller gets either a full link or nothing. Parameter values are appended as
 * given, with no encoding.
 */
package com.oblaren.reseller.pdp.nav;

import android.text.TextUtils;

public class PDPJumpHelper {
    public static final String BASE_PDP_JUMP_URL = "http://native.m.oblaren.com/pdp?";
    public static final String BASE_PDP_RATE_JUMP_URL = "http://native.m.oblaren.com/rate?";

    public static String makePDPJumpUrl(String itemId) {
      if(!TextUtils.isEmpty(itemId)) {
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append(BASE_PDP_JUMP_URL);
          stringBuilder.append("itemId=");
          stringBuilder.append(itemId);
          return stringBuilder.toString();
      }
      return "";

    }

    /**
     * pageFrom is added only when from is non-empty. For example, itemId 42 with an empty from
     * gives the base followed by itemId=42 and nothing else.
     */
    public static String makePDPJumpUrlFrom(String itemId,String from) {
        if(!TextUtils.isEmpty(itemId)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(BASE_PDP_JUMP_URL);
            stringBuilder.append("itemId=");
            stringBuilder.append(itemId);
            if(!TextUtils.isEmpty(from)) {
                stringBuilder.append("&pageFrom=");
                stringBuilder.append(from);
            }
            return stringBuilder.toString();
        }
        return "";

    }

    /**
     * Only itemId is checked. skuId and saveKey are always written as keys, so the result carries
     * all three parameters that the rate page reads back from its Uri.
     */
    public static String makePDPRateJumpUrl(String itemId,String skuId,String saveKey) {
        if(!TextUtils.isEmpty(itemId)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(BASE_PDP_RATE_JUMP_URL);
            stringBuilder.append("itemId=");
            stringBuilder.append(itemId);
            stringBuilder.append("&skuId=");
            stringBuilder.append(skuId);
            stringBuilder.append("&saveKey=");
            stringBuilder.append(saveKey);
            return stringBuilder.toString();
        }
        return "";

    }

}
