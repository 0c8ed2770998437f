/*
 * Supplies DeepLinkManager from CoreModule.provideDeepLinkManager and checks that the module never
 * hands back null.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.deeplink.DeepLinkManager;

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
public final class CoreModule_ProvideDeepLinkManagerFactory implements Factory<DeepLinkManager> {
  private final CoreModule module;

  public CoreModule_ProvideDeepLinkManagerFactory(CoreModule module) {
    this.module = module;
  }

  // Delegates to the static provideDeepLinkManager, so the instance route and the static route
  // share one null check. No result is kept between calls.
  @Override
  public DeepLinkManager get() {
    return provideDeepLinkManager(module);
  }

  // Static alternative to the constructor that takes the same module argument.
  public static CoreModule_ProvideDeepLinkManagerFactory create(CoreModule module) {
    return new CoreModule_ProvideDeepLinkManagerFactory(module);
  }

  public static DeepLinkManager provideDeepLinkManager(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeepLinkManager());
  }
}
