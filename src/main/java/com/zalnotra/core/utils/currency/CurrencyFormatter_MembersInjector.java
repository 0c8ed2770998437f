/*
 * Fills CurrencyFormatter's shopService field from a Provider. injectMembers asks the provider for
 * a ShopService on each call and writes it straight into the protected field, which is reachable
 * because both classes share a package.
 */
package com.zalnotra.core.utils.currency;

import com.zalnotra.core.service.shop.ShopService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class CurrencyFormatter_MembersInjector implements MembersInjector<CurrencyFormatter> {
    private final Provider<ShopService> shopServiceProvider;

    public CurrencyFormatter_MembersInjector(Provider<ShopService> shopServiceProvider) {
        this.shopServiceProvider = shopServiceProvider;
    }

    public static MembersInjector<CurrencyFormatter> create(Provider<ShopService> shopServiceProvider) {
        return new CurrencyFormatter_MembersInjector(shopServiceProvider);
    }

    @Override
    public void injectMembers(CurrencyFormatter instance) {
        // The provider is asked once per injected instance. Whether instances share a ShopService
        // depends on the provider's binding.
        injectShopService(instance, shopServiceProvider.get());
    }

    @InjectedFieldSignature("com.zalnotra.core.utils.currency.CurrencyFormatter.shopService")
    public static void injectShopService(CurrencyFormatter instance, ShopService shopService) {
        // Assigns the field directly, so the ShopService must be ready before CurrencyFormatter's
        // constructor returns from inject.
        instance.shopService = shopService;
    }
}
