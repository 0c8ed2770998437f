package com.zalnotra.core.service.settings;

import androidx.annotation.NonNull;

/**
 * Settings interface for notify each change in the settings File.
 */
public interface SettingsChangedCallback {

    /**
     * Get the key of the update shared preference file.
     *
     * @param countryId The key.
     */
    void onChangedCountrySetting(@NonNull String countryId);
}
