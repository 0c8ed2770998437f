/*
 * Builds a UserTrack from CoreModule.provideUserTrack and hands it the ConfigService that the
 * injected provider yields at call time. The factory stores the module and the provider. get()
 * resolves the provider and passes both values to the static helper, which rejects a null result.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.configs.ConfigService;
import com.zalnotra.core.tracker.UserTrack;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideUserTrackFactory implements Factory<UserTrack> {
  private final CoreModule module;

  /**
   * Resolved only inside get(), so the ConfigService is fetched on every call rather than once at
   * construction.
   */
  private final Provider<ConfigService> configServiceProvider;

  public CoreModule_ProvideUserTrackFactory(
      CoreModule module, Provider<ConfigService> configServiceProvider) {
    this.module = module;
    this.configServiceProvider = configServiceProvider;
  }

  @Override
  public UserTrack get() {
    return provideUserTrack(module, configServiceProvider.get());
  }

  public static CoreModule_ProvideUserTrackFactory create(
      CoreModule module, Provider<ConfigService> configServiceProvider) {
    return new CoreModule_ProvideUserTrackFactory(module, configServiceProvider);
  }

  public static UserTrack provideUserTrack(CoreModule instance, ConfigService configService) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserTrack(configService));
  }
}
