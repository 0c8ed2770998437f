package com.zalnotra.android.utils;

import android.content.SharedPreferences;

public class SPUtils {

    /**
     * Writes the editor's changes in the background.
     */
    public static void commit(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
