/*
 * Supplies a CustomerTrackingInfoDataSource through CoreModule.providesAuthTrackingDataSource. The
 * binding's name says auth tracking, but the returned type is the customer tracking-info data
 * source. Both get() and the static helper end in the same module call, and a null result is
 * rejected.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.service.tracking.CustomerTrackingInfoDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is recorded here, in contrast to the Singleton bindings around it.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvidesAuthTrackingDataSourceFactory
    implements Factory<CustomerTrackingInfoDataSource> {
  private final CoreModule module;

  public CoreModule_ProvidesAuthTrackingDataSourceFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public CustomerTrackingInfoDataSource get() {
    return providesAuthTrackingDataSource(module);
  }

  public static CoreModule_ProvidesAuthTrackingDataSourceFactory create(CoreModule module) {
    return new CoreModule_ProvidesAuthTrackingDataSourceFactory(module);
  }

  public static CustomerTrackingInfoDataSource providesAuthTrackingDataSource(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesAuthTrackingDataSource());
  }
}
