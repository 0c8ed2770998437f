/*
 * Supplies UserTrackImpl's shopService field: injectMembers wraps the provider in
 * DoubleCheck.lazy, so the ShopService is fetched on the first get() and the same instance is
 * returned afterwards. The static injectShopService writes the package-visible field directly, so
 * it must run before any tracking method reads shopService.
 */
package com.zalnotra.core.tracker;

import com.zalnotra.core.service.shop.ShopService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class UserTrackImpl_MembersInjector implements MembersInjector<UserTrackImpl> {
  private final Provider<ShopService> shopServiceProvider;

  public UserTrackImpl_MembersInjector(Provider<ShopService> shopServiceProvider) {
    this.shopServiceProvider = shopServiceProvider;
  }

  public static MembersInjector<UserTrackImpl> create(Provider<ShopService> shopServiceProvider) {
    return new UserTrackImpl_MembersInjector(shopServiceProvider);
  }

  @Override
  public void injectMembers(UserTrackImpl instance) {
    injectShopService(instance, DoubleCheck.lazy(shopServiceProvider));
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.UserTrackImpl.shopService")
  public static void injectShopService(
      UserTrackImpl instance, Lazy<ShopService> shopService) {
    instance.shopService = shopService;
  }
}
