/*
 * Dagger-generated factory for LazLogInfoProvider. get and the static lazLogInfoProvider both call
 * the module method of the same name and throw if it returns null. The factory caches nothing; the
 * singleton scope recorded in its metadata is enforced by the component that wraps it.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.utils.LazLogInfoProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_LazLogInfoProviderFactory implements Factory<LazLogInfoProvider> {
  private final CoreModule module;

  public CoreModule_LazLogInfoProviderFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public LazLogInfoProvider get() {
    return lazLogInfoProvider(module);
  }

  public static CoreModule_LazLogInfoProviderFactory create(CoreModule module) {
    return new CoreModule_LazLogInfoProviderFactory(module);
  }

  public static LazLogInfoProvider lazLogInfoProvider(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.lazLogInfoProvider());
  }
}
