/*
 * Supplies raw configuration text for default countries, default languages and feature switches.
 */
package com.zalnotra.globalconfigs.contract;

public interface IConfigSource {
    String getDefaultCountries();
    String getDefaultLngs();
    String getFeatureSwitches();
}
