/*
 * Builds DeviceService from CoreModule, given a ConfigService obtained from an injected provider.
 * get() resolves the config service, then passes it to the module method and null-checks the
 * result. In this document, ConfigService is itself built from a ShopService by
 * CoreModule_ProvideConfigServiceFactory.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.configs.ConfigService;
import com.zalnotra.core.service.device.DeviceService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoreModule_ProvideDeviceServiceFactory implements Factory<DeviceService> {
  private final CoreModule module;

  // Resolved lazily: the config service is requested only when get() runs, once per call.
  private final Provider<ConfigService> configServiceProvider;

  public CoreModule_ProvideDeviceServiceFactory(CoreModule module,
      Provider<ConfigService> configServiceProvider) {
    this.module = module;
    this.configServiceProvider = configServiceProvider;
  }

  @Override
  public DeviceService get() {
    // The dependency is fetched before the module method is entered, so a failure inside the
    // config provider stops the call before any DeviceService is built.
    return provideDeviceService(module, configServiceProvider.get());
  }

  public static CoreModule_ProvideDeviceServiceFactory create(CoreModule module,
      Provider<ConfigService> configServiceProvider) {
    return new CoreModule_ProvideDeviceServiceFactory(module, configServiceProvider);
  }

  public static DeviceService provideDeviceService(CoreModule instance,
      ConfigService configService) {
    // Passes the config service unchanged to the module method and rejects a null DeviceService
    // with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceService(configService));
  }
}
