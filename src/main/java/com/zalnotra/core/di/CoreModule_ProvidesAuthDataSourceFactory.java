/*
 * Supplies an AuthDataSource from CoreModule.providesAuthDataSource, through a factory instance or
 * the static helper, and throws a NullPointerException if the module returns null.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.service.auth.AuthDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty scope metadata records no scope for this binding, unlike the Singleton entries on the
 * neighbouring factories.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvidesAuthDataSourceFactory implements Factory<AuthDataSource> {
  private final CoreModule module;

  public CoreModule_ProvidesAuthDataSourceFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AuthDataSource get() {
    return providesAuthDataSource(module);
  }

  public static CoreModule_ProvidesAuthDataSourceFactory create(CoreModule module) {
    return new CoreModule_ProvidesAuthDataSourceFactory(module);
  }

  public static AuthDataSource providesAuthDataSource(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesAuthDataSource());
  }
}
