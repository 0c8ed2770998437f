/*
 * Fills the currencyFormatter field of an already built FirebaseAnalyticsTrackerImpl. The
 * constructor or create keeps a CurrencyFormatter provider, and injectMembers asks it for a value
 * and hands that to the static setter. Other code can also call that setter directly with a
 * formatter it already holds.
 */
package com.zalnotra.core.tracker;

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
public final class FirebaseAnalyticsTrackerImpl_MembersInjector implements MembersInjector<FirebaseAnalyticsTrackerImpl> {
  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  public FirebaseAnalyticsTrackerImpl_MembersInjector(
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    this.currencyFormatterProvider = currencyFormatterProvider;
  }

  public static MembersInjector<FirebaseAnalyticsTrackerImpl> create(
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    return new FirebaseAnalyticsTrackerImpl_MembersInjector(currencyFormatterProvider);
  }

  @Override
  public void injectMembers(FirebaseAnalyticsTrackerImpl instance) {
    // The provider is asked for a value on every injection, so whether two instances share one
    // formatter depends on how that provider is bound, not on this class.
    injectCurrencyFormatter(instance, currencyFormatterProvider.get());
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.FirebaseAnalyticsTrackerImpl.currencyFormatter")
  public static void injectCurrencyFormatter(FirebaseAnalyticsTrackerImpl instance,
      CurrencyFormatter currencyFormatter) {
    instance.currencyFormatter = currencyFormatter;
  }
}
