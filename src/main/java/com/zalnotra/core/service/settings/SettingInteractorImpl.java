/*
 * Extends the country logic with app settings: sound and notification flags in the default shared
 * preferences, language choices drawn from the language list of the shop found by country code,
 * app version data, and a payment management URL for the current shop. Construction first injects
 * the fields, then listens to the whitelabel preferences file and passes changes to country keys
 * on to one weakly held subscriber. In each shop's language list, the first entry is the native
 * language and the second, when present, is the alternate one.
 */
package com.zalnotra.core.service.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.zalnotra.android.utils.SPUtils;
import com.zalnotra.core.R;
import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.service.shop.Language;
import com.zalnotra.core.service.shop.Shop;
import com.zalnotra.core.service.shop.ShopService;
import com.zalnotra.core.storage.preferences.LocationPreferences;
import com.zalnotra.core.storage.preferences.ShopPreferences;
import com.zalnotra.core.utils.AppUtils;
import com.zalnotra.core.utils.ContextProvider;
import com.zalnotra.core.utils.LazLog;
import com.zalnotra.core.utils.LazRes;
import com.zalnotra.core.utils.SharedPrefHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class SettingInteractorImpl extends CountriesInteractorImpl implements SettingInteractor, SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String ANDROID_APP_PARAM = "androidApp";
    private static final String ANDROID_APP_VALUE = "1";
    private static final String SCHEME = "https";

    /**
     * Held weakly so that this interactor does not keep a subscriber alive; it stays null until
     * subscribe is called.
     */
    private WeakReference<SettingsChangedCallback> listenerWeak;

    @Inject
    AppUtils appUtils;
    @Inject
    LocationPreferences locationPreferences;

    public SettingInteractorImpl(@NonNull Context context) {
        // Injection must run first so that shopService, appUtils and locationPreferences are set
        // before any other use.
        CoreInjector.from(ContextProvider.INSTANCE).inject(this);

        final SharedPreferences shopPrefs =
                context.getSharedPreferences(
                        "whitelabel_prefs",
                        Context.MODE_PRIVATE);
        // Only this file is watched, so changes to the default preferences that hold sound and
        // notification never reach the subscriber.
        shopPrefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean isSoundOn() {
        return getSettingValue(
                ContextProvider.INSTANCE,
                LazRes.getString(R.string.pref_sound));
    }

    @Override
    public boolean isNotificationOn() {
        // Defaults to on, and stays on if reading the preference throws; the failure is reported
        // instead of being passed to the caller.
        boolean notificationState = true;
        try {
            notificationState = getSettingValue(
                    ContextProvider.INSTANCE,
                    LazRes.getString(R.string.pref_notification));
        } catch (Exception exception) {
            LazLog.sendReport(exception);
        }

        return notificationState;
    }

    @Override
    public void saveSoundState(boolean isOn) {
        savePreference(R.string.pref_sound, isOn);
    }

    @Override
    public void saveNotificationState(boolean isOn) {
        savePreference(R.string.pref_notification, isOn);
    }

    @Override
    public void resetStoredCustomerLocationData() {
        locationPreferences.clearLocation();
    }

    @Override
    public void resetInitShopCountry() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ContextProvider.INSTANCE).edit();
        editor.putBoolean("initShopCountry", false);
        SPUtils.commit(editor);
    }

    @Override
    @NonNull
    public String getNativeLanguage(@NonNull String countryCode) {
        return getNativeLanguageByCountryCode(countryCode).getName();
    }

    @Override
    public @NonNull Locale getNativeLocale(@NonNull String countryCode) {
        return getNativeLanguageByCountryCode(countryCode).getLocale();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Events are dropped when nobody has subscribed, when the subscriber has been
        // garbage-collected, or when ShopPreferences does not treat the key as a country key.
        if (listenerWeak != null) {
            SettingsChangedCallback callback = listenerWeak.get();
            if (callback != null && ShopPreferences.isSharedPrefCountryKey(key)) {
                callback.onChangedCountrySetting(key);
            }
        }
    }

    @Override
    public void subscribe(@Nullable SettingsChangedCallback callback) {
        // Replaces any earlier subscriber, so only the latest callback is notified.
        this.listenerWeak = new WeakReference<>(callback);
    }

    @Override
    @NonNull
    public String getDefaultLang(@NonNull String countryCode) {
        return getNativeLanguageByCountryCode(countryCode).getLocale().getLanguage();
    }

    @Override
    public boolean isBilingualLanguage(@NonNull String countryCode) {
        return shopService.findShop(countryCode).isBilingual();
    }

    @Override
    @NonNull
    public List<String> getBilingualLanguages(@NonNull String countryCode) {
        // Always returns exactly two names: the native one, then the second language's name, or
        // the English label when the shop lists only one language.
        List<String> lngList = new ArrayList<>();
        lngList.add(getNativeLanguage(countryCode));
        Language secondLng = getSecondLanguageByCountryCode(countryCode);

        if (secondLng != null) {
            lngList.add(secondLng.getName());
        } else {
            lngList.add(LazRes.getString(R.string.eng_ln));
        }

        return lngList;
    }

    @Override
    @NonNull
    public List<String> getBilingualLocaleLng(@NonNull String countryCode) {
        // Same shape as the name list but holds language codes; for a shop that lists only one
        // language with code vi, the result is [vi, en].
        List<String> lngList = new ArrayList<>();
        lngList.add(getNativeLocale(countryCode).getLanguage());
        Language secondLng = getSecondLanguageByCountryCode(countryCode);

        if (secondLng != null) {
            lngList.add(secondLng.getLocale().getLanguage());
        } else {
            lngList.add("en");
        }

        return lngList;
    }

    @Override
    public int getSelectedLanguageIndex() {
        String selectedLngCode = getCurrentSelectedLanguage();
        Language language = getFirstLanguagebyCountryCode();
        // Returns 0 when no shop is selected, when the first language has no locale, or when the
        // selected code matches it ignoring case; otherwise it returns 1. Example: a first
        // language of vi with a selection of en gives 1, and a selected shop with no selected
        // language compares "" with vi, which also gives 1.
        if (language == null || language.getLocale() == null || selectedLngCode.equalsIgnoreCase(language.getLocale().getLanguage())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    @NonNull
    public String getSelectedLanguage(@NonNull String countryCode) {
        String selectedLngCode = getCurrentSelectedLanguage();

        // English is checked before the shop's own languages, so an en selection maps to the
        // English label even when the shop lists English as its second language.
        if (selectedLngCode.equalsIgnoreCase("en")) {
            return LazRes.getString(R.string.eng_ln);
        }

        Language secondLng = getSecondLanguageByCountryCode(countryCode);

        // This comparison is case-sensitive, unlike the en check above; anything that doesn't
        // match, including an empty selection, falls back to the native name.
        if ((secondLng != null) && secondLng.getLocale().getLanguage().equals(selectedLngCode)) {
            return secondLng.getName();
        }

        return getNativeLanguage(countryCode);
    }

    @Override
    @NonNull
    public String getCurrentSelectedLanguage() {
        // Returns an empty string when no shop is selected or the current shop has no selected
        // language, so callers can compare without null checks.
        return shopService.isShopSelected() && shopService.getCurrentShop().getSelectedLanguage() != null
               ? shopService.getCurrentShop().getSelectedLanguage().getLocale().getLanguage()
               : "";
    }

    @Override
    public String getAppVersionName() {
        return appUtils.getAppVersion();
    }

    @Override
    public int getAppVersionCode() {
        return appUtils.getAppVersionCode();
    }

    @Override
    public boolean isEmptyCountryData() {
        return !shopService.isShopSelected();
    }

    @Override
    public boolean isLanguageChanged(@NonNull String countryCode) {
        // Compares ignoring case; an empty current selection differs from any non-empty default
        // and so counts as changed.
        return !getDefaultLang(countryCode).equalsIgnoreCase(getCurrentSelectedLanguage());
    }

    @Override
    public boolean isIntroFinished() {
        return SharedPrefHelper.getBoolean("introFinished", false);
    }

    @Override
    public String getPaymentMethodUrl() {
        return new Uri.Builder().authority(shopService.getCurrentShop().getAliceHost()).scheme(SCHEME).appendEncodedPath("customer/payment/manage/").appendQueryParameter(ANDROID_APP_PARAM, ANDROID_APP_VALUE).build().toString();
    }

    private boolean getSettingValue(@NonNull Context context, @NonNull String key) {
        // A missing key reads as true, so sound and notifications count as on until a value is
        // saved.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(key, true);
    }

    private void savePreference(@StringRes int resId, boolean isOn) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ContextProvider.INSTANCE);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(ContextProvider.INSTANCE.getText(resId).toString(), isOn);
            SPUtils.commit(editor);
        }
    }

    @NonNull
    private Language getNativeLanguageByCountryCode(String countryCode) {
        // An empty language list makes get(0) throw IndexOutOfBoundsException, and every
        // native-language method goes through this lookup.
        return shopService.findShop(countryCode).getLanguages().get(0);
    }

    @NonNull
    private Language getSecondLanguageByCountryCode(String countryCode) {
        List<Language> allLanguages = shopService.findShop(countryCode).getLanguages();
        // Returns null when the list is null or has fewer than two entries; callers then
        // substitute English.
        return allLanguages == null || allLanguages.size() <= 1 ? null : allLanguages.get(1);
    }

    private Language getFirstLanguagebyCountryCode() {
        // Looks up the current shop again by its getCountryCodeName value and takes that shop's
        // first language; returns null when there is no service, no selected shop or no current
        // shop.
        if ((shopService != null) && shopService.isShopSelected() && (shopService.getCurrentShop() != null)) {
            Shop shop = shopService.getCurrentShop();
            return shopService.findShop(shop.getCountryCodeName()).getLanguages().get(0);
        }
        return null;
    }
}
