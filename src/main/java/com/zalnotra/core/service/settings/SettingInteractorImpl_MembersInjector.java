/*
 * Sets the three injected fields of a settings interactor from providers: the shop service
 * inherited from the countries interactor, app utilities and location preferences. Each injection
 * asks every provider for a fresh value. The inherited field is filled through the countries
 * injector's public static setter, so both injectors write it the same way.
 */
package com.zalnotra.core.service.settings;

import com.zalnotra.core.service.shop.ShopService;
import com.zalnotra.core.storage.preferences.LocationPreferences;
import com.zalnotra.core.utils.AppUtils;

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
public final class SettingInteractorImpl_MembersInjector implements MembersInjector<SettingInteractorImpl> {
  private final Provider<ShopService> shopServiceProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<LocationPreferences> locationPreferencesProvider;

  public SettingInteractorImpl_MembersInjector(Provider<ShopService> shopServiceProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<LocationPreferences> locationPreferencesProvider) {
    this.shopServiceProvider = shopServiceProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.locationPreferencesProvider = locationPreferencesProvider;
  }

  public static MembersInjector<SettingInteractorImpl> create(
      Provider<ShopService> shopServiceProvider, Provider<AppUtils> appUtilsProvider,
      Provider<LocationPreferences> locationPreferencesProvider) {
    return new SettingInteractorImpl_MembersInjector(shopServiceProvider, appUtilsProvider, locationPreferencesProvider);
  }

  @Override
  public void injectMembers(SettingInteractorImpl instance) {
    // Goes through the parent's injector because shopService is declared in
    // CountriesInteractorImpl, not in this class.
    CountriesInteractorImpl_MembersInjector.injectShopService(instance, shopServiceProvider.get());
    injectAppUtils(instance, appUtilsProvider.get());
    injectLocationPreferences(instance, locationPreferencesProvider.get());
  }

  @InjectedFieldSignature("com.zalnotra.core.service.settings.SettingInteractorImpl.appUtils")
  public static void injectAppUtils(SettingInteractorImpl instance, AppUtils appUtils) {
    instance.appUtils = appUtils;
  }

  @InjectedFieldSignature("com.zalnotra.core.service.settings.SettingInteractorImpl.locationPreferences")
  public static void injectLocationPreferences(SettingInteractorImpl instance,
      LocationPreferences locationPreferences) {
    instance.locationPreferences = locationPreferences;
  }
}
