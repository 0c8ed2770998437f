/*
 * Fills ShopSelector's two injected fields from providers. injectMembers asks the AdjustTracker
 * provider first and then the CurrencyFormatter provider, and passes each result to a static
 * setter. Each setter assigns the field directly, so those fields must stay non-private and in
 * this package. create is a static factory that wraps the same constructor.
 */
package com.zalnotra.core.utils;

import com.zalnotra.core.tracker.AdjustTracker;
import com.zalnotra.core.utils.currency.CurrencyFormatter;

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
public final class ShopSelector_MembersInjector implements MembersInjector<ShopSelector> {
  private final Provider<AdjustTracker> adjustTrackerProvider;

  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  public ShopSelector_MembersInjector(Provider<AdjustTracker> adjustTrackerProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    this.adjustTrackerProvider = adjustTrackerProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }

  public static MembersInjector<ShopSelector> create(
      Provider<AdjustTracker> adjustTrackerProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    return new ShopSelector_MembersInjector(adjustTrackerProvider, currencyFormatterProvider);
  }

  @Override
  public void injectMembers(ShopSelector instance) {
    // The providers are asked again on every call, so whether two ShopSelector instances share a
    // tracker or formatter depends on how the providers are scoped.
    injectAdjustTracker(instance, adjustTrackerProvider.get());
    injectCurrencyFormatter(instance, currencyFormatterProvider.get());
  }

  @InjectedFieldSignature("com.zalnotra.core.utils.ShopSelector.adjustTracker")
  public static void injectAdjustTracker(ShopSelector instance, AdjustTracker adjustTracker) {
    instance.adjustTracker = adjustTracker;
  }

  @InjectedFieldSignature("com.zalnotra.core.utils.ShopSelector.currencyFormatter")
  public static void injectCurrencyFormatter(ShopSelector instance,
      CurrencyFormatter currencyFormatter) {
    instance.currencyFormatter = currencyFormatter;
  }
}
