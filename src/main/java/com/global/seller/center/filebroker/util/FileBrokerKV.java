package com.global.seller.center.filebroker.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.global.seller.center.filebroker.FileBrokerSDK;

/**
 * Values the file broker keeps across tasks and restarts, in the SDK context's preferences.
 */
public class FileBrokerKV {
    private static final String PREFS_NAME = "filebroker_kv";

    private static SharedPreferences prefs() {
        return FileBrokerSDK.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
