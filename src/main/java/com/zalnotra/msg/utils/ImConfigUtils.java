/*
 * Supplies IM configuration values; getCountryCode ignores its context and returns "sg".
 */
package com.zalnotra.msg.utils;

import android.content.Context;

public class ImConfigUtils {
    public static String getCountryCode(Context context) {
        return "sg";
    }

    public static void addNameSpace(StringBuilder spaceId, int type, String splitter) {
    }
}
