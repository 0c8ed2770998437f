/*
 * Dagger-generated injector that fills OldHeaderProvider's shopService field. Each injectMembers
 * call takes a value from the Provider, so the binding's scope decides whether instances share one
 * ShopService. The field is assigned directly, which works because it is package-private and this
 * class is in the same package.
 */
package com.zalnotra.core.network.api.requests.headerproviders;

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
public final class OldHeaderProvider_MembersInjector implements MembersInjector<OldHeaderProvider> {
  private final Provider<ShopService> shopServiceProvider;

  public OldHeaderProvider_MembersInjector(Provider<ShopService> shopServiceProvider) {
    this.shopServiceProvider = shopServiceProvider;
  }

  public static MembersInjector<OldHeaderProvider> create(Provider<ShopService> shopServiceProvider) {
    return new OldHeaderProvider_MembersInjector(shopServiceProvider);
  }

  @Override
  public void injectMembers(OldHeaderProvider instance) {
    injectShopService(instance, shopServiceProvider.get());
  }

  @InjectedFieldSignature("com.zalnotra.core.network.api.requests.headerproviders.OldHeaderProvider.shopService")
  public static void injectShopService(OldHeaderProvider instance, ShopService shopService) {
    instance.shopService = shopService;
  }
}
