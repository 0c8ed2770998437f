/*
 * Stores PrefKey values in one private SharedPreferences file and prefixes each key with that
 * file's name. Writes go through SPUtils.commit. When a key is absent, reads fall back to null for
 * strings and -1 for ints.
 */
package com.zalnotra.core.storage.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.zalnotra.android.utils.SPUtils;

public class PreferenceProviderImpl implements PreferenceProvider {

    /**
     * Used both as the preferences file name and as the key prefix.
     */
    private static final String GENERAL_LAZADA_PREFERENCE = "GeneralLazadaPreference";

    private Context context;

    public PreferenceProviderImpl(Context context) {
        this.context = context;
    }

    @Override
    public void saveString(PrefKey key, String value) {
        SPUtils.commit(getSharedPreferences().edit().putString(getKey(key), value));
    }

    @Nullable
    @Override
    public String getString(PrefKey key) {
        return getSharedPreferences().getString(getKey(key), null);
    }

    @Override
    public void saveInt(PrefKey key, int value) {
        SPUtils.commit(getSharedPreferences().edit().putInt(getKey(key), value));
    }

    @Override
    public int getInt(PrefKey key) {
        // A stored -1 cannot be told apart from a missing key.
        return getSharedPreferences().getInt(getKey(key), -1);
    }

    private String getKey(PrefKey key) {
        // Joins the file name and the enum's name with an underscore, so CATALOG_LIST_TYPE becomes
        // the file name followed by _CATALOG_LIST_TYPE.
        return String.format("%s_%s", GENERAL_LAZADA_PREFERENCE, key.toString());
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(GENERAL_LAZADA_PREFERENCE, Context.MODE_PRIVATE);
    }
}
