/*
 * Wraps a single private shared preferences file and reads and writes string values by key.
 */
package com.taobao.message.platform.service.impl.action.messagesetting;

import android.content.Context;
import android.content.SharedPreferences;

public class MessageSettingPreference {
    private static final String DEFAULT_SP_NAME = "laz_message_default";
    public static final String SETTING_DATA = "setting_data_key";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE)
                .getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // apply makes the value visible to later reads at once but writes it to disk
        // asynchronously.
        editor.apply();
    }
}
