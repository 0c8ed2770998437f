/*
 * Hands out LoginTracker by calling CoreModule.provideLoginTracker and checking the result for
 * null. The module is the factory's only input.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.tracker.LoginTracker;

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
public final class CoreModule_ProvideLoginTrackerFactory implements Factory<LoginTracker> {
  private final CoreModule module;

  public CoreModule_ProvideLoginTrackerFactory(CoreModule module) {
    this.module = module;
  }

  // Forwards to the static helper, so instance and static callers get the same null check. Nothing
  // is stored between calls.
  @Override
  public LoginTracker get() {
    return provideLoginTracker(module);
  }

  // Equivalent to calling the constructor with the same module.
  public static CoreModule_ProvideLoginTrackerFactory create(CoreModule module) {
    return new CoreModule_ProvideLoginTrackerFactory(module);
  }

  public static LoginTracker provideLoginTracker(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLoginTracker());
  }
}
