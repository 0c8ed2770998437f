/*
 * Supplies FirebaseAnalyticsTracker by forwarding to CoreModule.provideFirebaseAnalyticsTracker
 * and null-checking the result. The factory needs no bindings beyond the module.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.tracker.FirebaseAnalyticsTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton is declared only as scope metadata. Because get() re-invokes the module method each
 * time, having one shared tracker depends on how the factory is held.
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
public final class CoreModule_ProvideFirebaseAnalyticsTrackerFactory implements Factory<FirebaseAnalyticsTracker> {
  private final CoreModule module;

  public CoreModule_ProvideFirebaseAnalyticsTrackerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAnalyticsTracker get() {
    return provideFirebaseAnalyticsTracker(module);
  }

  public static CoreModule_ProvideFirebaseAnalyticsTrackerFactory create(CoreModule module) {
    return new CoreModule_ProvideFirebaseAnalyticsTrackerFactory(module);
  }

  // Static route to the same module call, for callers that already have a module but no factory.
  public static FirebaseAnalyticsTracker provideFirebaseAnalyticsTracker(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAnalyticsTracker());
  }
}
