/*
 * Assigns a ShopService obtained from a Provider to the shopService field of a
 * MultiLanguagesOrangeConfig; the field is package-private, so direct assignment works from this
 * package. create and the constructor only store the Provider. Each injectMembers call asks the
 * Provider for a value, so whether instances share one ShopService depends on that Provider.
 */
package com.zalnotra.core.configs;

import com.zalnotra.core.service.shop.ShopService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MultiLanguagesOrangeConfig_MembersInjector implements MembersInjector<MultiLanguagesOrangeConfig> {
  private final Provider<ShopService> shopServiceProvider;

  public MultiLanguagesOrangeConfig_MembersInjector(Provider<ShopService> shopServiceProvider) {
    this.shopServiceProvider = shopServiceProvider;
  }

  public static MembersInjector<MultiLanguagesOrangeConfig> create(
      Provider<ShopService> shopServiceProvider) {
    return new MultiLanguagesOrangeConfig_MembersInjector(shopServiceProvider);
  }

  @Override
  public void injectMembers(MultiLanguagesOrangeConfig instance) {
    injectShopService(instance, shopServiceProvider.get());
  }

  @InjectedFieldSignature("com.zalnotra.core.configs.MultiLanguagesOrangeConfig.shopService")
  public static void injectShopService(MultiLanguagesOrangeConfig instance,
      ShopService shopService) {
    instance.shopService = shopService;
  }
}
