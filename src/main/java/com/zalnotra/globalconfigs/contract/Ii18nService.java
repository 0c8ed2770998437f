/*
 * Reports the current country code and the current language.
 */
package com.zalnotra.globalconfigs.contract;

public interface Ii18nService {
    String getCurrentCountryCode();
    String getCurrentLng();
}
