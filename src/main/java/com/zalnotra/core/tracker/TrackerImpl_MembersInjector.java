/*
 * Populates eight dependency fields of an existing TrackerImpl. The constructor or the static
 * create stores one provider per dependency. injectMembers then calls get() on each provider in a
 * fixed order and passes the result to a matching static setter that writes the field directly.
 * Those setters are public, so other injection code can fill a single field with a value it
 * already holds. Each setter is tagged with the fully qualified name of the field it writes.
 * Nothing is checked or cached here, so a provider returning null leaves that field null.
 */
package com.zalnotra.core.tracker;

import com.google.gson.Gson;
import com.zalnotra.core.service.account.CustomerAccountService;
import com.zalnotra.core.service.shop.ShopService;
import com.zalnotra.core.utils.AppUtils;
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
public final class TrackerImpl_MembersInjector implements MembersInjector<TrackerImpl> {
  // One provider for each injected TrackerImpl field, kept final and read only in injectMembers.
  private final Provider<AdjustTracker> adjustTrackerProvider;

  private final Provider<FirebaseAnalyticsTracker> firebaseAnalyticsTrackerProvider;

  private final Provider<UserTrack> userTrackProvider;

  private final Provider<CustomerAccountService> accountServiceProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  private final Provider<ShopService> shopServiceProvider;

  // Every provider has a distinct type parameter, so passing them in the wrong position fails to
  // compile rather than wiring a field to the wrong dependency.
  public TrackerImpl_MembersInjector(Provider<AdjustTracker> adjustTrackerProvider,
      Provider<FirebaseAnalyticsTracker> firebaseAnalyticsTrackerProvider,
      Provider<UserTrack> userTrackProvider,
      Provider<CustomerAccountService> accountServiceProvider, Provider<AppUtils> appUtilsProvider,
      Provider<Gson> gsonProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<ShopService> shopServiceProvider) {
    this.adjustTrackerProvider = adjustTrackerProvider;
    this.firebaseAnalyticsTrackerProvider = firebaseAnalyticsTrackerProvider;
    this.userTrackProvider = userTrackProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.gsonProvider = gsonProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.shopServiceProvider = shopServiceProvider;
  }

  // Static factory with the same parameter order as the constructor, returning the result as the
  // MembersInjector interface type.
  public static MembersInjector<TrackerImpl> create(
      Provider<AdjustTracker> adjustTrackerProvider,
      Provider<FirebaseAnalyticsTracker> firebaseAnalyticsTrackerProvider,
      Provider<UserTrack> userTrackProvider,
      Provider<CustomerAccountService> accountServiceProvider, Provider<AppUtils> appUtilsProvider,
      Provider<Gson> gsonProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<ShopService> shopServiceProvider) {
    return new TrackerImpl_MembersInjector(adjustTrackerProvider,
        firebaseAnalyticsTrackerProvider, userTrackProvider, accountServiceProvider,
        appUtilsProvider, gsonProvider, currencyFormatterProvider, shopServiceProvider);
  }

  // Fields are assigned one after another in this order. If any get() throws, the fields already
  // written stay set and the later ones stay unassigned.
  @Override
  public void injectMembers(TrackerImpl instance) {
    // Each get() happens at injection time, so a provider that builds its object lazily does so
    // here, on the injecting thread.
    injectAdjustTracker(instance, adjustTrackerProvider.get());
    injectFirebaseAnalyticsTracker(instance, firebaseAnalyticsTrackerProvider.get());
    injectUserTrack(instance, userTrackProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
    injectAppUtils(instance, appUtilsProvider.get());
    injectGson(instance, gsonProvider.get());
    injectCurrencyFormatter(instance, currencyFormatterProvider.get());
    injectShopService(instance, shopServiceProvider.get());
  }

  // The target field must be non-private, since this same-package code assigns it directly and
  // without a null check.
  @InjectedFieldSignature("com.zalnotra.core.tracker.TrackerImpl.adjustTracker")
  public static void injectAdjustTracker(TrackerImpl instance, AdjustTracker adjustTracker) {
    instance.adjustTracker = adjustTracker;
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.TrackerImpl.firebaseAnalyticsTracker")
  public static void injectFirebaseAnalyticsTracker(TrackerImpl instance,
      FirebaseAnalyticsTracker firebaseAnalyticsTracker) {
    instance.firebaseAnalyticsTracker = firebaseAnalyticsTracker;
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.TrackerImpl.userTrack")
  public static void injectUserTrack(TrackerImpl instance, UserTrack userTrack) {
    instance.userTrack = userTrack;
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.TrackerImpl.accountService")
  public static void injectAccountService(TrackerImpl instance,
      CustomerAccountService accountService) {
    instance.accountService = accountService;
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.TrackerImpl.appUtils")
  public static void injectAppUtils(TrackerImpl instance, AppUtils appUtils) {
    instance.appUtils = appUtils;
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.TrackerImpl.gson")
  public static void injectGson(TrackerImpl instance, Gson gson) {
    instance.gson = gson;
  }

  // Same pattern as the other setters. CurrencyFormatter also reaches FirebaseAnalyticsTrackerImpl
  // through that class's own injector, from a separate provider.
  @InjectedFieldSignature("com.zalnotra.core.tracker.TrackerImpl.currencyFormatter")
  public static void injectCurrencyFormatter(TrackerImpl instance,
      CurrencyFormatter currencyFormatter) {
    instance.currencyFormatter = currencyFormatter;
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.TrackerImpl.shopService")
  public static void injectShopService(TrackerImpl instance, ShopService shopService) {
    instance.shopService = shopService;
  }
}
