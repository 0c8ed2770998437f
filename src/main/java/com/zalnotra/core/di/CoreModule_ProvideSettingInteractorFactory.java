/*
 * Provides SettingInteractor from CoreModule.provideSettingInteractor. The factory keeps only the
 * module and null-checks every interactor the module returns.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.service.settings.SettingInteractor;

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
public final class CoreModule_ProvideSettingInteractorFactory implements Factory<SettingInteractor> {
  // Set once by the constructor; the same module serves every get().
  private final CoreModule module;

  public CoreModule_ProvideSettingInteractorFactory(CoreModule module) {
    this.module = module;
  }

  // Calling this repeatedly calls the module method repeatedly, so the interactor is shared only
  // if the module or the factory's holder ensures it.
  @Override
  public SettingInteractor get() {
    return provideSettingInteractor(module);
  }

  public static CoreModule_ProvideSettingInteractorFactory create(CoreModule module) {
    return new CoreModule_ProvideSettingInteractorFactory(module);
  }

  public static SettingInteractor provideSettingInteractor(CoreModule instance) {
    // Turns a null interactor from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingInteractor());
  }
}
