/*
 * Parses strings into int, float, boolean and color values, returning the caller's default instead
 * of throwing. Null or empty input returns the default without logging. A parse error logs its
 * stack trace under the SafeParser tag and also returns the default.
 */
package com.zalnotra.android.trade.kit.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.Locale;

public class SafeParser {
    private static final String LOG_TAG = "SafeParser";
    public static int parseInt(@Nullable String str, int defValue) {
        if(TextUtils.isEmpty(str)) {
            return defValue;
        }
        int result = defValue;
        try {
            result = Integer.parseInt(str);
        } catch (Exception e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
        }
        return result;
    }

    public static float parseFloat(@Nullable String str, float defValue) {
        if(TextUtils.isEmpty(str)) {
            return defValue;
        }
        float result = defValue;
        try {
            result = Float.parseFloat(str);
        } catch (Exception e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
        }
        return result;
    }

    public static boolean parseBoolean(@Nullable String str, boolean defValue) {
        if(TextUtils.isEmpty(str)) {
            return defValue;
        }
        boolean result = defValue;
        try {
            // Boolean.parseBoolean does not throw: any text other than a case-insensitive "true"
            // gives false rather than defValue, so "yes" yields false.
            result = Boolean.parseBoolean(str);
        } catch (Exception e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
        }
        return result;
    }

    public static int parseColor(@Nullable String colorString, int defColor) {
        if(colorString == null || colorString.length() <= 0) {
            return defColor;
        }
        if(!colorString.startsWith("#")) {
            colorString = "#" + colorString;
        }
        // Lowercasing lets uppercase hex digits pass the a to f check below.
        colorString = colorString.toLowerCase(Locale.SIMPLIFIED_CHINESE);

        StringBuilder builder = new StringBuilder();        //new 一个用于拼接字串的容器
        builder.append('#');
        // Non-hex characters are dropped rather than rejected. For example, "#12zz3456" keeps
        // 123456 and becomes "#123456", which then parses.
        for(int index = 1; index < 9 && index < colorString.length(); index++) {  //#后至多接8位
            char c = colorString.charAt(index);
            if((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f')) {
                builder.append(c);
            }
        }
        String tmp = builder.toString();        //对字串进行拼接
        // Short forms are not expanded: "abc" becomes "#abc", keeps only three digits and has
        // length 4, so the default is returned.
        if(tmp.length() != 7 && tmp.length() != 9) {    //长度要为7，即 '#' + “RRGGBB” 或 9，即'#' + alpha + "RRGGBB"
            return defColor;
        }
        return Color.parseColor(tmp);
    }

}
