/*
 * Fills the shopService field of a countries interactor, asking the provider for a value on each
 * injection. The static setter is public so that the settings interactor's injector can reuse it
 * for the inherited field.
 */
package com.zalnotra.core.service.settings;

import com.zalnotra.core.service.shop.ShopService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CountriesInteractorImpl_MembersInjector implements MembersInjector<CountriesInteractorImpl> {
  private final Provider<ShopService> shopServiceProvider;

  public CountriesInteractorImpl_MembersInjector(Provider<ShopService> shopServiceProvider) {
    this.shopServiceProvider = shopServiceProvider;
  }

  public static MembersInjector<CountriesInteractorImpl> create(
      Provider<ShopService> shopServiceProvider) {
    return new CountriesInteractorImpl_MembersInjector(shopServiceProvider);
  }

  @Override
  public void injectMembers(CountriesInteractorImpl instance) {
    // The provider is asked again on every call, so instances injected at different times get
    // whatever the provider returns at that moment.
    injectShopService(instance, shopServiceProvider.get());
  }

  @InjectedFieldSignature("com.zalnotra.core.service.settings.CountriesInteractorImpl.shopService")
  public static void injectShopService(CountriesInteractorImpl instance, ShopService shopService) {
    instance.shopService = shopService;
  }
}
