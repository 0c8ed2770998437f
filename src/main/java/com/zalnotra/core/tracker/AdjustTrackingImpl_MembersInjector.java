/*
 * Fills the injectable fields of AdjustTrackingImpl from six providers, for use by Dagger.
 * injectMembers takes one object from each provider in a fixed order and hands it to a static
 * inject method, which writes the matching field. The customer info account service is the
 * exception: it is wrapped with DoubleCheck.lazy, so the target gets a Lazy and the service is
 * only resolved when that Lazy is first read. The static inject methods can also be called on
 * their own to set a single field.
 */
package com.zalnotra.core.tracker;

import com.google.gson.Gson;
import com.zalnotra.core.service.account.CustomerAccountService;
import com.zalnotra.core.service.customer.CustomerInfoAccountService;
import com.zalnotra.core.service.shop.ShopService;
import com.zalnotra.core.utils.AppUtils;
import com.zalnotra.core.utils.currency.CurrencyFormatter;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class AdjustTrackingImpl_MembersInjector implements MembersInjector<AdjustTrackingImpl> {
  private final Provider<CustomerAccountService> accountServiceProvider;

  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ShopService> shopServiceProvider;

  /**
   * Held as a plain Provider. A Lazy is built from it on each injectMembers call, so every
   * injected instance gets its own wrapper.
   */
  private final Provider<CustomerInfoAccountService> customerInfoAccountServiceLazyProvider;

  public AdjustTrackingImpl_MembersInjector(
      Provider<CustomerAccountService> accountServiceProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<AppUtils> appUtilsProvider, Provider<Gson> gsonProvider,
      Provider<ShopService> shopServiceProvider,
      Provider<CustomerInfoAccountService> customerInfoAccountServiceLazyProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.gsonProvider = gsonProvider;
    this.shopServiceProvider = shopServiceProvider;
    this.customerInfoAccountServiceLazyProvider = customerInfoAccountServiceLazyProvider;
  }

  /**
   * Static factory that does the same as the constructor. The arguments are forwarded in the same
   * order, so providers passed in the wrong order would land on the wrong fields.
   */
  public static MembersInjector<AdjustTrackingImpl> create(
      Provider<CustomerAccountService> accountServiceProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<AppUtils> appUtilsProvider, Provider<Gson> gsonProvider,
      Provider<ShopService> shopServiceProvider,
      Provider<CustomerInfoAccountService> customerInfoAccountServiceLazyProvider) {
    return new AdjustTrackingImpl_MembersInjector(
        accountServiceProvider,
        currencyFormatterProvider,
        appUtilsProvider,
        gsonProvider,
        shopServiceProvider,
        customerInfoAccountServiceLazyProvider);
  }

  /**
   * Each call runs get() on five providers. Whether that returns a shared or a fresh object
   * depends on how each provider is bound, not on this class.
   */
  @Override
  public void injectMembers(AdjustTrackingImpl instance) {
    injectAccountService(instance, accountServiceProvider.get());
    injectCurrencyFormatter(instance, currencyFormatterProvider.get());
    injectAppUtils(instance, appUtilsProvider.get());
    injectGson(instance, gsonProvider.get());
    injectShopService(instance, shopServiceProvider.get());
    // DoubleCheck.lazy delays the provider's get() until the field's own get() is first called. It
    // then caches that result, so later reads on the same instance return the same service.
    injectCustomerInfoAccountServiceLazy(
        instance, DoubleCheck.lazy(customerInfoAccountServiceLazyProvider));
  }

  /**
   * Assigns straight to the target's field. This compiles only because this class shares the
   * package and the field is not private.
   */
  @InjectedFieldSignature("com.zalnotra.core.tracker.AdjustTrackingImpl.accountService")
  public static void injectAccountService(
      AdjustTrackingImpl instance, CustomerAccountService accountService) {
    instance.accountService = accountService;
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.AdjustTrackingImpl.currencyFormatter")
  public static void injectCurrencyFormatter(
      AdjustTrackingImpl instance, CurrencyFormatter currencyFormatter) {
    instance.currencyFormatter = currencyFormatter;
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.AdjustTrackingImpl.appUtils")
  public static void injectAppUtils(AdjustTrackingImpl instance, AppUtils appUtils) {
    instance.appUtils = appUtils;
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.AdjustTrackingImpl.gson")
  public static void injectGson(AdjustTrackingImpl instance, Gson gson) {
    instance.gson = gson;
  }

  @InjectedFieldSignature("com.zalnotra.core.tracker.AdjustTrackingImpl.shopService")
  public static void injectShopService(
      AdjustTrackingImpl instance, ShopService shopService) {
    instance.shopService = shopService;
  }

  /**
   * Stores the Lazy wrapper itself, not a resolved service, so AdjustTrackingImpl must call get()
   * to reach the service.
   */
  @InjectedFieldSignature("com.zalnotra.core.tracker.AdjustTrackingImpl.customerInfoAccountServiceLazy")
  public static void injectCustomerInfoAccountServiceLazy(
      AdjustTrackingImpl instance,
      Lazy<CustomerInfoAccountService> customerInfoAccountServiceLazy) {
    instance.customerInfoAccountServiceLazy = customerInfoAccountServiceLazy;
  }
}
