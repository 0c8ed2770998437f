/*
 * Keeps the current shop and locale in static fields shared by the whole process. init(Context)
 * reads the stored shop id and the selected language id and compares them with the pair from the
 * last call; if both match, it does nothing. A new shop runs the private full init, which applies
 * the locale, caches the shop and country names and hands tracker setup to TaskExecutor. A change
 * of language alone only re-applies the locale. Every locale change sets the JVM default, updates
 * the application resources and the given context's resources, and refreshes the currency
 * formatter.
 */
package com.zalnotra.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.annotation.NonNull;

import com.zalnotra.android.threadpool.TaskExecutor;
import com.zalnotra.core.R;
import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.service.shop.Language;
import com.zalnotra.core.service.shop.ShopConfigurationPreference;
import com.zalnotra.core.service.shop.ShopService;
import com.zalnotra.core.storage.preferences.ShopPreferences;
import com.zalnotra.core.tracker.AdjustTracker;
import com.zalnotra.core.utils.currency.CurrencyFormatter;

import java.util.Locale;

import javax.inject.Inject;

@Deprecated
public final class ShopSelector {
    private static final String TAG = ShopSelector.class.getSimpleName();

    /**
     * Tag under which the tracker initialisation task is posted to TaskExecutor.
     */
    private static final String POST_SHOPSELECTOR_INITADJUSTREACKER = "post_shopselector_initadjustracker";

    /**
     * Stays -1 until the first full init; getShopName and getCountryName return null while it is
     * -1.
     */
    private static int sShopId = -1;
    private static String sShopName;
    private static String sCountryName;
    /**
     * Last locale applied; resetConfiguration re-applies it and returns early while it is null.
     */
    private static Locale sLocale;

    /**
     * Shop and language ids seen by the last init(Context) call. The language id starts at 0,
     * while a call with no selected language passes -1, so even that first call counts as a
     * language change.
     */
    private static int ALREADY_INIT_SHOP_ID = -1;
    private static int ALREADY_INIT_LANGUAGE_ID;

    @Inject
    AdjustTracker adjustTracker;
    @Inject
    CurrencyFormatter currencyFormatter;

    /**
     * Each static path builds a fresh instance only so that CoreInjector fills adjustTracker and
     * currencyFormatter.
     */
    private ShopSelector() {
        CoreInjector.from(ContextProvider.INSTANCE).inject(this);
    }

    /**
     * Defines the default language depending on the current shop and updates
     * the locale configuration.
     */
    public static boolean init(Context context) {
        int shopId = ShopPreferences.getShopId();
        ShopService shopService = CoreInjector.from(ContextProvider.INSTANCE).getShopService();
        // The id stays -1 when no shop is selected or the shop has no selected language. Since -1
        // is not the native id 0, the locale is then built from the country code.
        int languageId = -1;
        if (shopService.isShopSelected()) {
            Language selectedLanguage = shopService.getCurrentShop().getSelectedLanguage();
            if (selectedLanguage != null) {
                languageId = selectedLanguage.getId();
            }
        }

        boolean isSameShop = ALREADY_INIT_SHOP_ID == shopId;
        boolean isSameLanguage = languageId == ALREADY_INIT_LANGUAGE_ID;
        if (isSameShop && isSameLanguage) {
            return true;
        }

        // For example, shop 2 with language 0 after an earlier shop 1 runs the full init. Shop 2
        // followed by language 1 only resets the locale and the currency.
        boolean isUpdateNeeded = !isSameShop;
        if (isUpdateNeeded) {
            init(context, shopId, languageId);
        } else {
            setLocale(context, shopId, languageId);
        }

        // The ids are recorded only after the work succeeds. If the work throws, the next call
        // retries.
        ALREADY_INIT_SHOP_ID = shopId;
        ALREADY_INIT_LANGUAGE_ID = languageId;

        // Both return paths give true, so callers cannot tell a skipped call from an update.
        return true;
    }

    private static void init(Context context, int shopId, int languageId) {
        // The locale is applied first, so the names read below come from resources that already
        // carry the new configuration.
        setLocale(context, shopId, languageId);
        sShopId = shopId;
        sShopName = context.getResources().getString(R.string.shop_names);
        // shopId is used as an index into country_names and must be within that array.
        sCountryName = context.getResources().getStringArray(R.array.country_names)[sShopId];

        ShopSelector shopSelector = new ShopSelector();
        // The anonymous Runnable captures the fresh instance and uses its injected tracker when
        // TaskExecutor runs it.
        TaskExecutor.post(POST_SHOPSELECTOR_INITADJUSTREACKER, new Runnable() {
            @Override
            public void run() {
                shopSelector.adjustTracker.init();
            }
        });
    }

    private static void setLocale(Context context, int shopId, int languageId) {
        // Language id 0 takes the language code stored at index shopId. Any other id builds the
        // locale from the country code and the shop's second language.
        if (isNativeLanguage(languageId)) {
            setLocale(context, context.getResources().getStringArray(R.array.language_codes)[shopId]);
        } else {
            setLocale(context, shopId);
        }

        ShopSelector shopSelector = new ShopSelector();
        shopSelector.currencyFormatter.changeCurrency();
    }

    private static void setLocale(Context context, String language) {
        // For example, "ab_CD" becomes Locale("ab", "CD"), while "ab" with no underscore becomes
        // Locale("ab"). Parts after the second are ignored.
        final String[] languageCode = language.split("_");
        if (languageCode.length >= 2) {
            setLocale(context, new Locale(languageCode[0], languageCode[1]));
        } else {
            setLocale(context, new Locale(language));
        }
    }

    private static void setLocale(Context context, int shopId) {
        // A null country code becomes "", which gives a locale with a language only. The language
        // defaults to "en" unless the shop has a second language. For example, country "xy" with
        // no second language gives Locale("en", "XY").
        String country = CountryHelper.getCountryCode(context, shopId);
        if (country == null) {
            country = "";
        } else {
            country = country.toUpperCase(Locale.getDefault());
        }

        String language = "en";

        Language secondLanguage = ShopConfigurationPreference.getSecondLanguage(shopId);

        if (secondLanguage != null) {
            language = secondLanguage.getLocale().getLanguage();
        }

        setLocale(context, new Locale(language, country));
    }

    private static void setLocale(Context context, Locale locale) {
        sLocale = locale;
        Locale.setDefault(locale);
        updateLocaleConfiguration(ContextProvider.INSTANCE.getResources());

        // The application resources are always updated. The passed context is updated as well only
        // when it is a different object, so the same resources are not updated twice.
        if (context != ContextProvider.INSTANCE) {
            updateLocaleConfiguration(context.getResources());
        }
    }

    private static void updateLocaleConfiguration(@NonNull Resources resources) {
        // Works on a copy, so the live configuration is changed only through updateConfiguration.
        Configuration config = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(sLocale);
        } else {
            config.locale = sLocale;
        }
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        LazLog.i(TAG, "updateLocaleConfiguration " + resources.getConfiguration());
    }

    public static void resetConfiguration(Context context) {
        if (sLocale == null) {
            return;
        }

        Resources resources = context.getResources();
        LazLog.i(TAG, "resetConfiguration: old config = " + resources.getConfiguration().toString());
        // Unlike updateLocaleConfiguration, this writes the locale into the resources' own
        // configuration object and then re-applies it.
        resources.getConfiguration().locale = sLocale;
        resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
        Locale.setDefault(sLocale);
        LazLog.i(TAG, "resetConfiguration: new config = " + resources.getConfiguration().toString());
    }

    public static int getShopId() {
        return sShopId;
    }

    public static String getShopName() {
        return sShopId == -1 ? null : sShopName;
    }

    public static String getCountryName() {
        return sShopId == -1 ? null : sCountryName;
    }

    /**
     * Only id 0 counts as native.
     */
    private static boolean isNativeLanguage(int languageId) {
        return languageId == 0;
    }
}
