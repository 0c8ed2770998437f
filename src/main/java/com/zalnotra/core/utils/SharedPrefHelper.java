/*
 * Static get and put wrappers over one private SharedPreferences file named "whitelabel_prefs",
 * opened from ContextProvider.INSTANCE on every call. Reads return the given default when the key
 * is missing. Each write opens a fresh editor for a single key and passes it to SPUtils.commit,
 * except putIntForce, which commits the editor directly.
 */
package com.zalnotra.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnotra.android.utils.SPUtils;

public class SharedPrefHelper {

    private static final String SHARED_PREFS_NAME = "whitelabel_prefs";

    /**
     * Android hands back the same SharedPreferences instance for the same name, so fetching it on
     * every call shares one in-memory cache.
     */
    private static SharedPreferences getSharedPreferences() {
        Context context = ContextProvider.INSTANCE;
        return context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return getSharedPreferences().contains(key);
    }

    /**
     * Reading a key stored with another type throws ClassCastException instead of returning the
     * default.
     */
    public static int getInt(String key, int defValue) {
        return getSharedPreferences().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getSharedPreferences().getLong(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(key, value);

        SPUtils.commit(editor);
    }

    @Deprecated
    public static void putIntForce(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(key, value);

        // Editor.commit writes synchronously on the calling thread and returns a success flag,
        // which is not used here.
        editor.commit();
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(key, value);

        SPUtils.commit(editor);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);

        SPUtils.commit(editor);
    }

    /**
     * A null value works like removing the key.
     */
    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);

        SPUtils.commit(editor);
    }

    /**
     * Removing a key that is absent changes nothing.
     */
    public static void remove(String key) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(key);

        SPUtils.commit(editor);
    }
}
