/*
 * Supplies the CustomerInfoAccountService from CoreModule.providesCustomerInfoAccountService, a
 * module method that takes no dependencies, so the factory holds only the module. The
 * auth-service, tracking-info and user-service factories take this service as a dependency, each
 * receiving it through a provider.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.service.customer.CustomerInfoAccountService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvidesCustomerInfoAccountServiceFactory
    implements Factory<CustomerInfoAccountService> {
  private final CoreModule module;

  public CoreModule_ProvidesCustomerInfoAccountServiceFactory(CoreModule module) {
    this.module = module;
  }

  /**
   * Each call runs the module method again, because this class keeps no copy of the result.
   */
  @Override
  public CustomerInfoAccountService get() {
    return providesCustomerInfoAccountService(module);
  }

  public static CoreModule_ProvidesCustomerInfoAccountServiceFactory create(CoreModule module) {
    return new CoreModule_ProvidesCustomerInfoAccountServiceFactory(module);
  }

  public static CustomerInfoAccountService providesCustomerInfoAccountService(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesCustomerInfoAccountService());
  }
}
