/*
 * Hands out AdjustTracker objects from CoreModule.provideAdjustTracker and wraps the call so that
 * a null return fails at once instead of reaching consumers.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.tracker.AdjustTracker;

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
public final class CoreModule_ProvideAdjustTrackerFactory implements Factory<AdjustTracker> {
  private final CoreModule module;

  public CoreModule_ProvideAdjustTrackerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AdjustTracker get() {
    return provideAdjustTracker(module);
  }

  public static CoreModule_ProvideAdjustTrackerFactory create(CoreModule module) {
    return new CoreModule_ProvideAdjustTrackerFactory(module);
  }

  // Static entry point that lets callers get the tracker from a module without building a factory.
  // checkNotNullFromProvides throws NullPointerException if the module method returns null.
  public static AdjustTracker provideAdjustTracker(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdjustTracker());
  }
}
