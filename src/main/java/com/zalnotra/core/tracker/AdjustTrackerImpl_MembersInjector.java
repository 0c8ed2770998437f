/*
 * Fills the five @Inject fields of AdjustTrackerImpl from providers. AdjustTracking,
 * CurrencyFormatter and CustomerAccountService are resolved immediately in injectMembers. The two
 * Lazy fields receive DoubleCheck.lazy wrappers, so their providers run only on the first get().
 * AdjustTrackerImpl's constructor uses currencyFormatter right after its inject call, so
 * injectMembers must have set that field by then.
 */
package com.zalnotra.core.tracker;

import com.zalnotra.core.service.account.CustomerAccountService;
import com.zalnotra.core.service.user.UserService;
import com.zalnotra.core.utils.currency.CurrencyFormatter;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings(
    value = {
        "unchecked",
        "rawtypes"
    }
)
public final class AdjustTrackerImpl_MembersInjector implements MembersInjector<AdjustTrackerImpl> {
  // Providers are only stored here; none is asked for a value until injectMembers runs.
  private final Provider<AdjustTracking> adjustTrackingProvider;

  private final Provider<AdjustCriteoTracker> adjustCriteoTrackerProvider;

  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  private final Provider<CustomerAccountService> accountServiceProvider;

  private final Provider<UserService> userServiceLazyProvider;

  public AdjustTrackerImpl_MembersInjector(
      Provider<AdjustTracking> adjustTrackingProvider,
      Provider<AdjustCriteoTracker> adjustCriteoTrackerProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<CustomerAccountService> accountServiceProvider,
      Provider<UserService> userServiceLazyProvider) {
    this.adjustTrackingProvider = adjustTrackingProvider;
    this.adjustCriteoTrackerProvider = adjustCriteoTrackerProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.userServiceLazyProvider = userServiceLazyProvider;
  }

  // Static factory that just passes all five providers to the constructor in the same order.
  public static MembersInjector<AdjustTrackerImpl> create(
      Provider<AdjustTracking> adjustTrackingProvider,
      Provider<AdjustCriteoTracker> adjustCriteoTrackerProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<CustomerAccountService> accountServiceProvider,
      Provider<UserService> userServiceLazyProvider) {
    return new AdjustTrackerImpl_MembersInjector(adjustTrackingProvider, adjustCriteoTrackerProvider, currencyFormatterProvider, accountServiceProvider, userServiceLazyProvider);
  }

  // Calling injectMembers again on the same instance asks the three eager providers again and
  // replaces the two Lazy wrappers with new ones.
  @Override
  public void injectMembers(AdjustTrackerImpl instance) {
    injectAdjustTracking(instance, adjustTrackingProvider.get());
    // DoubleCheck.lazy calls the provider once on the first get() and then returns that cached
    // result, even from other threads.
    injectAdjustCriteoTracker(instance, DoubleCheck.lazy(adjustCriteoTrackerProvider));
    injectCurrencyFormatter(instance, currencyFormatterProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
    injectUserServiceLazy(instance, DoubleCheck.lazy(userServiceLazyProvider));
  }

  // Each static setter writes the field directly, so the target fields in AdjustTrackerImpl must
  // be accessible from this class and cannot be private.
  @InjectedFieldSignature("com.zalnotra.core.tracker.AdjustTrackerImpl.adjustTracking")
  public static void injectAdjustTracking(AdjustTrackerImpl instance, AdjustTracking adjustTracking) {
    instance.adjustTracking = adjustTracking;
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.AdjustTrackerImpl.adjustCriteoTracker")
  public static void injectAdjustCriteoTracker(AdjustTrackerImpl instance,
      Lazy<AdjustCriteoTracker> adjustCriteoTracker) {
    instance.adjustCriteoTracker = adjustCriteoTracker;
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.AdjustTrackerImpl.currencyFormatter")
  public static void injectCurrencyFormatter(AdjustTrackerImpl instance,
      CurrencyFormatter currencyFormatter) {
    instance.currencyFormatter = currencyFormatter;
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.AdjustTrackerImpl.accountService")
  public static void injectAccountService(AdjustTrackerImpl instance,
      CustomerAccountService accountService) {
    instance.accountService = accountService;
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.AdjustTrackerImpl.userServiceLazy")
  public static void injectUserServiceLazy(AdjustTrackerImpl instance,
      Lazy<UserService> userServiceLazy) {
    instance.userServiceLazy = userServiceLazy;
  }
}
