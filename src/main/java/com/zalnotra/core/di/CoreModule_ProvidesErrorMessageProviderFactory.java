/*
 * Supplies the ErrorMessageProvider by calling CoreModule.providesErrorMessageProvider, which
 * needs no other dependencies. Both get() on an instance and the static helper reach that call,
 * and a null return becomes a NullPointerException at this point.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.network.api.error.ErrorMessageProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvidesErrorMessageProviderFactory
    implements Factory<ErrorMessageProvider> {
  /**
   * This is the factory's only state. It must be non-null, or get() fails when it calls the module
   * method on it.
   */
  private final CoreModule module;

  public CoreModule_ProvidesErrorMessageProviderFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public ErrorMessageProvider get() {
    return providesErrorMessageProvider(module);
  }

  public static CoreModule_ProvidesErrorMessageProviderFactory create(CoreModule module) {
    return new CoreModule_ProvidesErrorMessageProviderFactory(module);
  }

  public static ErrorMessageProvider providesErrorMessageProvider(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesErrorMessageProvider());
  }
}
