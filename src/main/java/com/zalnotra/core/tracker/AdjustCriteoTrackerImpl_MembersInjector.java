/*
 * Fills the two injected fields of AdjustCriteoTrackerImpl from Provider instances. create wraps
 * the providers. injectMembers asks each provider for a value on every call and stores it. The
 * static inject methods each assign one field, so other code can set a field without an injector
 * instance.
 */
package com.zalnotra.core.tracker;

import com.zalnotra.core.service.account.CustomerAccountService;
import com.zalnotra.core.utils.currency.CurrencyFormatter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class AdjustCriteoTrackerImpl_MembersInjector implements MembersInjector<AdjustCriteoTrackerImpl> {
  /**
   * Supplies the accountService field, and get is called once per injectMembers call.
   */
  private final Provider<CustomerAccountService> accountServiceProvider;

  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  public AdjustCriteoTrackerImpl_MembersInjector(
      Provider<CustomerAccountService> accountServiceProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }

  /**
   * Equivalent to the constructor; it returns the result typed as the MembersInjector interface.
   */
  public static MembersInjector<AdjustCriteoTrackerImpl> create(
      Provider<CustomerAccountService> accountServiceProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    return new AdjustCriteoTrackerImpl_MembersInjector(accountServiceProvider, currencyFormatterProvider);
  }

  @Override
  public void injectMembers(AdjustCriteoTrackerImpl instance) {
    // The account service is set before the currency formatter, and neither assignment depends on
    // the other here.
    injectAccountService(instance, accountServiceProvider.get());
    injectCurrencyFormatter(instance, currencyFormatterProvider.get());
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.AdjustCriteoTrackerImpl.accountService")
  public static void injectAccountService(AdjustCriteoTrackerImpl instance,
      CustomerAccountService accountService) {
    // Direct field write, which works because the field is package-visible and both classes share
    // a package.
    instance.accountService = accountService;
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.AdjustCriteoTrackerImpl.currencyFormatter")
  public static void injectCurrencyFormatter(AdjustCriteoTrackerImpl instance,
      CurrencyFormatter currencyFormatter) {
    instance.currencyFormatter = currencyFormatter;
  }
}
