/*
 * Builds the country list from the shops that the shop service reports as available. The selected
 * country is resolved by matching the current shop's getCountryCodeNameCap value against that
 * list. Saving a country is handed to a helper together with the shop service. The shopService
 * field must be injected before any method runs.
 */
package com.zalnotra.core.service.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.core.constants.Country;
import com.zalnotra.core.service.shop.Shop;
import com.zalnotra.core.service.shop.ShopNotConfiguredException;
import com.zalnotra.core.service.shop.ShopService;
import com.zalnotra.core.utils.CountryAndLngSaveUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Default implementation
 */
public abstract class CountriesInteractorImpl implements CountriesInteractor {

    public static final String TAG = "CountriesInteractor";

    @Inject
    ShopService shopService;

    @Override
    public @Nullable Country getSelectedCountry() {
        // With no shop selected there is no selected country, so the method returns null rather
        // than throwing.
        if (!shopService.isShopSelected()) {

            return null;
        }

        final Country[] countries = getCountries();
        final String countryCodeNameCap = shopService.getCurrentShop().getCountryCodeNameCap();
        for (final Country country : countries) {
            if (country.getCountryCode().equals(countryCodeNameCap)) {

                return country;
            }
        }

        // Reached when a shop is selected but none of the available shops produced a matching
        // country code.
        throw new ShopNotConfiguredException("cannot match selected Shop to Country");
    }


    @Override
    public @NonNull Country[] getCountries() {
        final List<Shop> availableShops = shopService.getAvailable();
        // One entry per available shop, in the same order; an empty shop list gives an empty
        // array.
        Country[] countries = new Country[availableShops.size()];
        for (int i = 0; i < availableShops.size(); i++) {
            final Shop shop = availableShops.get(i);
            countries[i] = new Country(
                    shop.getCountryName(), shop.getCountryCode().toString(), shop.getCountryIcon());
        }

        return countries;
    }

    @Override
    public void saveCountry(@NonNull String countryCode, @Nullable String lng) {
        CountryAndLngSaveUtils.saveCountryAndLng(countryCode, lng, shopService);
    }
}
