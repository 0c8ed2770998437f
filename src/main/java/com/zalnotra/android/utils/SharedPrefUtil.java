package com.zalnotra.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One private preferences file, named by the caller.
 */
public class SharedPrefUtil {

    private final SharedPreferences prefs;

    public SharedPrefUtil(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        SPUtils.commit(prefs.edit().putInt(key, value));
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        SPUtils.commit(prefs.edit().putLong(key, value));
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        SPUtils.commit(prefs.edit().putBoolean(key, value));
    }

    public void clearValue(String key) {
        SPUtils.commit(prefs.edit().remove(key));
    }

    public void clearAll() {
        SPUtils.commit(prefs.edit().clear());
    }
}
