/*
 * Holds static app-wide flags: an in-memory switch that any thread can read, a flag fixed to true,
 * and a persisted reload-page preference.
 */
package com.zalnotra.core.setting;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalnotra.android.utils.SPUtils;
import com.zalnotra.core.utils.ContextProvider;

public class LazadaSettings {

    /**
     * Volatile, so readers that take no lock see a value written in the synchronized setter.
     */
    private static volatile boolean sVoyager = true;

    @Deprecated
    public static boolean isVoyager() {
        return sVoyager;
    }

    @Deprecated
    public static synchronized void setVoyager(boolean isVoyager) {
		sVoyager = isVoyager;
    }

    @Deprecated
    public static boolean isVoyagerV2() {
        return true;
    }

    @Deprecated
    public static void setNeedReloadPage(boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ContextProvider.INSTANCE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stored under need_reload_page in the default shared preferences and committed through
        // SPUtils.
        editor.putBoolean("need_reload_page", value);
        SPUtils.commit(editor);
    }
}
