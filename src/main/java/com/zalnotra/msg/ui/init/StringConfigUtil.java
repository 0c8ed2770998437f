/*
 * Reads app string resources as configuration, either parsed as a boolean or returned as is,
 * logging each lookup.
 */
package com.zalnotra.msg.ui.init;

import android.util.Log;

import com.taobao.message.kit.util.Env;

public class StringConfigUtil {

    private static final String TAG = "StringConfigUtil";

    public static boolean configTrue(int valueId) {
        String trueStr = Env.getApplication().getString(valueId);
        // Only "true" in any letter case gives true; "yes", "1" or an empty string give false.
        boolean result = Boolean.parseBoolean(trueStr);
        Log.d(TAG, "configTrue 请求的参数 Key：" + trueStr + " 返回的值：" + result);
        return result;
    }

    public static String configValue(int valueId) {
        String result = Env.getApplication().getString(valueId);
        Log.d(TAG, "configValue 请求的参数 valueId：" + valueId + " 返回的值：" + result);
        return result;
    }
}
