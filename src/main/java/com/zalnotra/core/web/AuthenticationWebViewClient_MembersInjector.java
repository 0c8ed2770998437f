/*
 * Dagger members injector that fills the shopService field of an AuthenticationWebViewClient.
 * create and the constructor only store the provider; injectMembers pulls one ShopService per call
 * and passes it to injectShopService, which writes the field directly, so the field has to stay
 * visible within this package.
 */
package com.zalnotra.core.web;

import com.zalnotra.core.service.shop.ShopService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AuthenticationWebViewClient_MembersInjector implements MembersInjector<AuthenticationWebViewClient> {
  private final Provider<ShopService> shopServiceProvider;

  public AuthenticationWebViewClient_MembersInjector(Provider<ShopService> shopServiceProvider) {
    this.shopServiceProvider = shopServiceProvider;
  }

  public static MembersInjector<AuthenticationWebViewClient> create(
      Provider<ShopService> shopServiceProvider) {
    return new AuthenticationWebViewClient_MembersInjector(shopServiceProvider);
  }

  @Override
  public void injectMembers(AuthenticationWebViewClient instance) {
    // Whether each call yields a new ShopService depends on the provider's binding scope.
    injectShopService(instance, shopServiceProvider.get());
  }

  @InjectedFieldSignature("com.zalnotra.core.web.AuthenticationWebViewClient.shopService")
  public static void injectShopService(AuthenticationWebViewClient instance,
      ShopService shopService) {
    instance.shopService = shopService;
  }
}
