/*
 * Supplies a CustomerDataSource by calling CoreModule.providesCustomerDataSource, either from
 * get() on a factory built with the module or from the static helper without a factory. Either
 * path throws a NullPointerException when the module returns null.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.service.customer.CustomerDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The scope metadata is empty, so no scope is recorded for this binding.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvidesCustomerDataSourceFactory
    implements Factory<CustomerDataSource> {
  private final CoreModule module;

  public CoreModule_ProvidesCustomerDataSourceFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public CustomerDataSource get() {
    return providesCustomerDataSource(module);
  }

  public static CoreModule_ProvidesCustomerDataSourceFactory create(CoreModule module) {
    return new CoreModule_ProvidesCustomerDataSourceFactory(module);
  }

  public static CustomerDataSource providesCustomerDataSource(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesCustomerDataSource());
  }
}
