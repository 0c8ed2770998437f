/*
 * Dagger-generated injector that assigns a CurrencyFormatter to AdjustTrackerWrapper's field. The
 * formatter comes from the provider given when the injector is built, and injectMembers sets the
 * field directly.
 */
package com.zalnotra.core.utils;

import com.zalnotra.core.utils.currency.CurrencyFormatter;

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
public final class AdjustTrackerWrapper_MembersInjector implements MembersInjector<AdjustTrackerWrapper> {
  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  public AdjustTrackerWrapper_MembersInjector(
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    this.currencyFormatterProvider = currencyFormatterProvider;
  }

  public static MembersInjector<AdjustTrackerWrapper> create(
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    return new AdjustTrackerWrapper_MembersInjector(currencyFormatterProvider);
  }

  @Override
  public void injectMembers(AdjustTrackerWrapper instance) {
    // Takes a value from the provider on each call, so every injected instance gets whatever that
    // provider returns at that moment.
    injectCurrencyFormatter(instance, currencyFormatterProvider.get());
  }

  @InjectedFieldSignature("com.zalnotra.core.utils.AdjustTrackerWrapper.currencyFormatter")
  public static void injectCurrencyFormatter(AdjustTrackerWrapper instance,
      CurrencyFormatter currencyFormatter) {
    // Direct field write, which is possible because the field is package-private and this class
    // shares its package.
    instance.currencyFormatter = currencyFormatter;
  }
}
