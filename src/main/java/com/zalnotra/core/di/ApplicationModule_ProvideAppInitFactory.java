/*
 * Dagger-generated factory for the AppInit binding. get passes the held module to the static
 * provideAppInit, which calls the module method and throws if that returns null. The factory
 * caches nothing, so singleton reuse depends on the component that holds it.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.utils.AppInit;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideAppInitFactory implements Factory<AppInit> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAppInitFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AppInit get() {
    return provideAppInit(module);
  }

  public static ApplicationModule_ProvideAppInitFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideAppInitFactory(module);
  }

  public static AppInit provideAppInit(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppInit());
  }
}
