package com.zalnotra.core.service.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.core.constants.Country;

/**
 * A CountriesInteractor gets available countries,
 * saves country and gets current selected country information.
 */
public interface CountriesInteractor {

    /**
     * Get list of available countries.
     *
     * @return List of countries
     */
    @NonNull
    Country[] getCountries();

    /**
     * Get the currently selected country. If there is no saved country then returns null.
     *
     * @return Current selected country
     */
    @Nullable
    Country getSelectedCountry();

    /**
     * Switch app to with new countryCode and Lng for languageCode
     *
     * @param countryCode the id of country
     * @param lng         the code of language
     */
    void saveCountry(@NonNull String countryCode, @Nullable String lng);

}
