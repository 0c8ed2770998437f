/*
 * Provides AdjustTracking by forwarding to CoreModule.provideAdjustTracking. The factory holds
 * only the module, so each get() yields whatever the module method returns at that call, after a
 * null check.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.tracker.AdjustTracking;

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
public final class CoreModule_ProvideAdjustTrackingFactory implements Factory<AdjustTracking> {
  private final CoreModule module;

  public CoreModule_ProvideAdjustTrackingFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AdjustTracking get() {
    return provideAdjustTracking(module);
  }

  public static CoreModule_ProvideAdjustTrackingFactory create(CoreModule module) {
    return new CoreModule_ProvideAdjustTrackingFactory(module);
  }

  // Usable without a factory instance. A null from the module method surfaces here as a
  // NullPointerException rather than later at an injection site.
  public static AdjustTracking provideAdjustTracking(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdjustTracking());
  }
}
