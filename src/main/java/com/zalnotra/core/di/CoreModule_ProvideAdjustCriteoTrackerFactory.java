/*
 * Supplies AdjustCriteoTracker instances by handing each request to
 * CoreModule.provideAdjustCriteoTracker and rejecting a null result. The module is fixed at
 * construction, and get() calls the module method again on every invocation.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.tracker.AdjustCriteoTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is recorded here only as metadata. This class keeps no instance of its own,
 * so any single-instance behaviour depends on the code that holds the factory.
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
public final class CoreModule_ProvideAdjustCriteoTrackerFactory implements Factory<AdjustCriteoTracker> {
  private final CoreModule module;

  public CoreModule_ProvideAdjustCriteoTrackerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AdjustCriteoTracker get() {
    return provideAdjustCriteoTracker(module);
  }

  public static CoreModule_ProvideAdjustCriteoTrackerFactory create(CoreModule module) {
    return new CoreModule_ProvideAdjustCriteoTrackerFactory(module);
  }

  public static AdjustCriteoTracker provideAdjustCriteoTracker(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdjustCriteoTracker());
  }
}
