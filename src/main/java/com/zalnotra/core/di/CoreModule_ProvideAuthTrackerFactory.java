/*
 * Hands out AuthTracker from CoreModule.provideAuthTracker. The factory depends on nothing but the
 * module, and each get() re-runs the module method and checks its result for null.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.tracker.AuthTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton appears only as scope metadata. This class does not enforce reuse of one tracker
 * across injections.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoreModule_ProvideAuthTrackerFactory implements Factory<AuthTracker> {
  private final CoreModule module;

  public CoreModule_ProvideAuthTrackerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AuthTracker get() {
    return provideAuthTracker(module);
  }

  public static CoreModule_ProvideAuthTrackerFactory create(CoreModule module) {
    return new CoreModule_ProvideAuthTrackerFactory(module);
  }

  public static AuthTracker provideAuthTracker(CoreModule instance) {
    // The module's return value passes through unchanged unless it is null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthTracker());
  }
}
