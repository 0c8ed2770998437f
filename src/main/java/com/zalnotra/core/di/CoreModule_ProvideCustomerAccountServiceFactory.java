/*
 * Provides CustomerAccountService via CoreModule.provideCustomerAccountService. The factory stores
 * just the module, and on each get() it asks the module for a service and rejects a null result.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.service.account.CustomerAccountService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoreModule_ProvideCustomerAccountServiceFactory implements Factory<CustomerAccountService> {
  // Set once by the constructor and not checked for null here, so a null module fails with
  // NullPointerException only when get() first runs.
  private final CoreModule module;

  public CoreModule_ProvideCustomerAccountServiceFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public CustomerAccountService get() {
    return provideCustomerAccountService(module);
  }

  // Builds a factory identical to one made with the constructor.
  public static CoreModule_ProvideCustomerAccountServiceFactory create(CoreModule module) {
    return new CoreModule_ProvideCustomerAccountServiceFactory(module);
  }

  public static CustomerAccountService provideCustomerAccountService(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerAccountService());
  }
}
