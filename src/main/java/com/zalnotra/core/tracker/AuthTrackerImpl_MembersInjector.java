/*
 * Fills AuthTrackerImpl's four @Inject fields from providers, for use by Dagger. injectMembers
 * gets one object from each provider and assigns it through a static inject method. Unlike the
 * Adjust injector, nothing here is wrapped lazily, so every dependency is resolved at the moment
 * of injection.
 */
package com.zalnotra.core.tracker;

import com.zalnotra.core.service.account.CustomerAccountService;
import com.zalnotra.core.service.shop.ShopService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class AuthTrackerImpl_MembersInjector implements MembersInjector<AuthTrackerImpl> {
  private final Provider<AdjustTracker> adjustTrackerProvider;

  private final Provider<CustomerAccountService> accountServiceProvider;

  private final Provider<ShopService> shopServiceProvider;

  private final Provider<UserTrack> userTrackProvider;

  public AuthTrackerImpl_MembersInjector(
      Provider<AdjustTracker> adjustTrackerProvider,
      Provider<CustomerAccountService> accountServiceProvider,
      Provider<ShopService> shopServiceProvider,
      Provider<UserTrack> userTrackProvider) {
    this.adjustTrackerProvider = adjustTrackerProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.shopServiceProvider = shopServiceProvider;
    this.userTrackProvider = userTrackProvider;
  }

  /**
   * Static factory equivalent to the constructor. Argument order must match the field each
   * provider feeds.
   */
  public static MembersInjector<AuthTrackerImpl> create(
      Provider<AdjustTracker> adjustTrackerProvider,
      Provider<CustomerAccountService> accountServiceProvider,
      Provider<ShopService> shopServiceProvider,
      Provider<UserTrack> userTrackProvider) {
    return new AuthTrackerImpl_MembersInjector(
        adjustTrackerProvider, accountServiceProvider, shopServiceProvider, userTrackProvider);
  }

  /**
   * Order of calls follows the field order. Each get() result is assigned at once, so a provider
   * that fails leaves the fields after it unset.
   */
  @Override
  public void injectMembers(AuthTrackerImpl instance) {
    injectAdjustTracker(instance, adjustTrackerProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
    injectShopService(instance, shopServiceProvider.get());
    injectUserTrack(instance, userTrackProvider.get());
  }

  /**
   * Direct field writes like this work only because the target fields are package-visible and this
   * class is in the same package.
   */
  @InjectedFieldSignature("com.zalnotra.core.tracker.AuthTrackerImpl.adjustTracker")
  public static void injectAdjustTracker(AuthTrackerImpl instance, AdjustTracker adjustTracker) {
    instance.adjustTracker = adjustTracker;
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.AuthTrackerImpl.accountService")
  public static void injectAccountService(
      AuthTrackerImpl instance, CustomerAccountService accountService) {
    instance.accountService = accountService;
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.AuthTrackerImpl.shopService")
  public static void injectShopService(AuthTrackerImpl instance, ShopService shopService) {
    instance.shopService = shopService;
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.AuthTrackerImpl.userTrack")
  public static void injectUserTrack(AuthTrackerImpl instance, UserTrack userTrack) {
    instance.userTrack = userTrack;
  }
}
