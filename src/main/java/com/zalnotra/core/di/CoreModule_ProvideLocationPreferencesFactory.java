/*
 * Supplies LocationPreferences from CoreModule.provideLocationPreferences. The module is stored at
 * construction, and each get() calls the module and rejects a null result.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.storage.preferences.LocationPreferences;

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
public final class CoreModule_ProvideLocationPreferencesFactory implements Factory<LocationPreferences> {
  // Final, so the factory is bound to one module for its whole life.
  private final CoreModule module;

  public CoreModule_ProvideLocationPreferencesFactory(CoreModule module) {
    this.module = module;
  }

  // No preferences object is cached. Each call re-enters the module method, so identity across
  // calls depends on that method or on the factory's holder.
  @Override
  public LocationPreferences get() {
    return provideLocationPreferences(module);
  }

  public static CoreModule_ProvideLocationPreferencesFactory create(CoreModule module) {
    return new CoreModule_ProvideLocationPreferencesFactory(module);
  }

  public static LocationPreferences provideLocationPreferences(CoreModule instance) {
    // A null result becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationPreferences());
  }
}
