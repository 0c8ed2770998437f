/*
 * Fills the shopService field of a FacebookAuthoriseHelper from a Provider. injectMembers asks the
 * provider for a ShopService on every call and passes it to the static injectShopService, which
 * writes the package-private field directly. That direct write is why this class lives in the same
 * package.
 */
package com.zalnotra.core.utils.auth;

import com.zalnotra.core.service.shop.ShopService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class FacebookAuthoriseHelper_MembersInjector implements MembersInjector<FacebookAuthoriseHelper> {
  /**
   * Queried once per injectMembers call, not when the injector is built.
   */
  private final Provider<ShopService> shopServiceProvider;

  public FacebookAuthoriseHelper_MembersInjector(Provider<ShopService> shopServiceProvider) {
    this.shopServiceProvider = shopServiceProvider;
  }

  public static MembersInjector<FacebookAuthoriseHelper> create(
      Provider<ShopService> shopServiceProvider) {
    return new FacebookAuthoriseHelper_MembersInjector(shopServiceProvider);
  }

  @Override
  public void injectMembers(FacebookAuthoriseHelper instance) {
    injectShopService(instance, shopServiceProvider.get());
  }

  @InjectedFieldSignature("com.zalnotra.core.utils.auth.FacebookAuthoriseHelper.shopService")
  public static void injectShopService(FacebookAuthoriseHelper instance, ShopService shopService) {
    instance.shopService = shopService;
  }
}
