/*
 * Provides AppUtils through CoreModule.provideAppUtils. Each get() is forwarded to a static helper
 * that applies the null check.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.utils.AppUtils;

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
public final class CoreModule_ProvideAppUtilsFactory implements Factory<AppUtils> {
  private final CoreModule module;

  // Takes the module directly; create() is an equivalent static route to this constructor.
  public CoreModule_ProvideAppUtilsFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AppUtils get() {
    return provideAppUtils(module);
  }

  public static CoreModule_ProvideAppUtilsFactory create(CoreModule module) {
    return new CoreModule_ProvideAppUtilsFactory(module);
  }

  // A null return from the module method is turned into a NullPointerException here, so callers
  // never receive a null AppUtils.
  public static AppUtils provideAppUtils(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppUtils());
  }
}
