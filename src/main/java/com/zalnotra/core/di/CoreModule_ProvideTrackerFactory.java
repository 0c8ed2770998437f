/*
 * Supplies a Tracker by delegating to CoreModule.provideTracker, either through a factory instance
 * that holds the module or through the static helper that takes the module directly. The result is
 * null-checked, so a null from the module fails here with a NullPointerException.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.tracker.Tracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideTrackerFactory implements Factory<Tracker> {
  private final CoreModule module;

  public CoreModule_ProvideTrackerFactory(CoreModule module) {
    this.module = module;
  }

  /**
   * Keeps no instance of its own, so each call runs the module method again.
   */
  @Override
  public Tracker get() {
    return provideTracker(module);
  }

  public static CoreModule_ProvideTrackerFactory create(CoreModule module) {
    return new CoreModule_ProvideTrackerFactory(module);
  }

  public static Tracker provideTracker(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTracker());
  }
}
