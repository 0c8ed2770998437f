package com.zalnotra.core.service.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zalnotra.android.i18n.Country;
import com.zalnotra.core.R;
import com.zalnotra.core.constants.CountryCodes;
import com.zalnotra.core.utils.ContextProvider;
import com.zalnotra.core.utils.LazRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ShopConfigurationPreferenceTest {

    @Test
    public void everyShopHasANativeAndAnEnglishLanguageOfItsCountry() {
        ContextProvider.INSTANCE = RuntimeEnvironment.getApplication();

        assertEquals(CountryCodes.values().length, ShopConfigurationPreference.getShopsCount());
        for (int shopId = 0; shopId < ShopConfigurationPreference.getShopsCount(); shopId++) {
            String country = LazRes.getStringFromArrayAtIndex(R.array.country_codes_cap, shopId);
            assertEquals(CountryCodes.values()[shopId].name(), country);

            Language nativeLanguage = ShopConfigurationPreference.getNativeLanguage(shopId);
            Language secondLanguage = ShopConfigurationPreference.getSecondLanguage(shopId);
            assertEquals(ShopConfigurationPreference.NATIVE_LANGUAGE, nativeLanguage.getId());
            assertEquals(ShopConfigurationPreference.SECOND_LANGUAGE, secondLanguage.getId());
            assertEquals(country, nativeLanguage.getLocale().getCountry());
            assertEquals("en", secondLanguage.getLocale().getLanguage());
            assertEquals(country, secondLanguage.getLocale().getCountry());

            // the shop's languages are the ones the i18n country serves
            Country i18nCountry = Country.valueOfCode(country.toLowerCase());
            assertTrue(i18nCountry.checkScope(com.zalnotra.android.i18n.Language.valueOfTag(
                    nativeLanguage.getLocale().getLanguage() + "-" + country)));
        }
    }
}
