/*
 * Builds the CustomerTrackingInfoService by combining the CustomerInfoAccountService and the
 * CustomerTrackingInfoDataSource through CoreModule.providesCustomerTrackingInfoService. Both
 * inputs arrive as providers held by the factory and are resolved only in get(), the account
 * service first and the data source second. The static helper forwards them to the module and
 * throws a NullPointerException on a null result. The auth-service factory takes this type as its
 * tracking-info collaborator.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.service.customer.CustomerInfoAccountService;
import com.zalnotra.core.service.tracking.CustomerTrackingInfoDataSource;
import com.zalnotra.core.service.tracking.CustomerTrackingInfoService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvidesCustomerTrackingInfoServiceFactory
    implements Factory<CustomerTrackingInfoService> {
  private final CoreModule module;

  private final Provider<CustomerInfoAccountService> accountServiceProvider;

  private final Provider<CustomerTrackingInfoDataSource> dataSourceProvider;

  public CoreModule_ProvidesCustomerTrackingInfoServiceFactory(
      CoreModule module,
      Provider<CustomerInfoAccountService> accountServiceProvider,
      Provider<CustomerTrackingInfoDataSource> dataSourceProvider) {
    this.module = module;
    this.accountServiceProvider = accountServiceProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public CustomerTrackingInfoService get() {
    // Both providers are called on every get(), so the account service and data source passed on
    // are whatever the providers return at that moment.
    return providesCustomerTrackingInfoService(
        module, accountServiceProvider.get(), dataSourceProvider.get());
  }

  public static CoreModule_ProvidesCustomerTrackingInfoServiceFactory create(
      CoreModule module,
      Provider<CustomerInfoAccountService> accountServiceProvider,
      Provider<CustomerTrackingInfoDataSource> dataSourceProvider) {
    return new CoreModule_ProvidesCustomerTrackingInfoServiceFactory(
        module, accountServiceProvider, dataSourceProvider);
  }

  /**
   * Callers that already hold both inputs can use this directly. It adds nothing beyond the null
   * check on the returned service.
   */
  public static CustomerTrackingInfoService providesCustomerTrackingInfoService(
      CoreModule instance,
      CustomerInfoAccountService accountService,
      CustomerTrackingInfoDataSource dataSource) {
    return Preconditions.checkNotNullFromProvides(
        instance.providesCustomerTrackingInfoService(accountService, dataSource));
  }
}
