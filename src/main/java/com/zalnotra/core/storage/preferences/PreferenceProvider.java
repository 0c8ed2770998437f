/*
 * Reads and writes string and int values addressed by PrefKey constants; getString may return
 * null.
 */
package com.zalnotra.core.storage.preferences;

import androidx.annotation.Nullable;

public interface PreferenceProvider {

    void saveString(PrefKey key, String value);

    @Nullable
    String getString(PrefKey key);

    void saveInt(PrefKey key, int value);

    int getInt(PrefKey key);
}
