package com.zalnotra.core.service.settings;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Locale;

/**
 * A SettingInteractor manage settings stuffs of the Lazada application i.e: sound, notification, current version of App, change setting.
 */
public interface SettingInteractor extends CountriesInteractor {

    /**
     * Get is current sound setting on.
     *
     * @return true if sound is on
     */
    boolean isSoundOn();

    /**
     * Get the value of notification setting.
     *
     * @return true if notification is on
     */
    boolean isNotificationOn();

    /**
     * Saving states sound of the app. It can be used by something that can play sound.
     */
    void saveSoundState(boolean isOn);

    /**
     * Saving states notification.
     */
    void saveNotificationState(boolean isOn);

    /**
     * Reset is stored customer location.
     */
    void resetStoredCustomerLocationData();

    /**
     * Reset init shop country.
     */
    void resetInitShopCountry();

    /**
     * Get the name of the native language of country represent by countryCode.
     *
     * @param countryCode the country id
     * @return the native language name
     */
    @NonNull
    String getNativeLanguage(@NonNull String countryCode);

    /**
     * Locale of the country's native language. The implementation takes it from the first language
     * of the shop found for countryCode. That is the same entry getNativeLanguage and
     * getDefaultLang read.
     */
    @NonNull
    Locale getNativeLocale(@NonNull String countryCode);

    /**
     * Get the default lang of country represent by countryCode.
     *
     * @param countryCode the country id
     * @return the default lang of country represent by countryCode
     */
    @NonNull
    String getDefaultLang(@NonNull String countryCode);

    /**
     * Check the country represents by the countryCode is bi-lingual country/
     *
     * @param countryCode The country id
     * @return true if it is a bi-lingual country
     */
    boolean isBilingualLanguage(@NonNull String countryCode);

    /**
     * Get bi-language list of country represent by countryCode
     *
     * @param countryCode the country id
     * @return bi-language list of country represents by countryCode
     */
    @NonNull
    List<String> getBilingualLanguages(@NonNull String countryCode);

    /**
     * Get bi-locale lng list of country represent by countryCode
     *
     * @param countryCode the country id
     * @return bi-local lng list of country represents by countryCode
     */
    @NonNull
    List<String> getBilingualLocaleLng(@NonNull String countryCode);

    /**
     * Get the current selected language index of the selected country
     *
     * @return the current selected language index of the selected country
     */
    int getSelectedLanguageIndex();

    /**
     * Get the current selected language of the country represent by countryCode
     *
     * @param countryCode the countryCode
     * @return the current selected language of the country represent by countryCode
     */
    @NonNull
    String getSelectedLanguage(@NonNull String countryCode);

    /**
     * Get current selected language.
     * If there is no selected country or the selected country has no selected language then return ""
     *
     * @return the current selected language
     */
    @NonNull
    String getCurrentSelectedLanguage();

    /**
     * @return current app version name
     */
    String getAppVersionName();

    /**
     * @return current app version code
     */
    int getAppVersionCode();

    /**
     * @return true if no country is selected in app
     */
    boolean isEmptyCountryData();

    /**
     * @param countryCode Check that the current selected language is differ from default lang of country represent by countryCode
     * @return true if  it is changed
     */
    boolean isLanguageChanged(@NonNull String countryCode);

    /**
     * Changed setting callback subscribe.
     *
     * @param callback the callback for listening shared pref country setting value changed.
     */
    void subscribe(@NonNull SettingsChangedCallback callback);

    /**
     * @return if intro finished.
     */
    boolean isIntroFinished();

    /**
     * Address of the payment method management page for the current shop. The implementation
     * builds it from the https scheme, the current shop's getAliceHost value, the path
     * customer/payment/manage/ and the query androidApp=1. A shop must be selected.
     */
    String getPaymentMethodUrl();
}
