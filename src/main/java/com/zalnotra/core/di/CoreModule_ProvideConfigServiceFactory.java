/*
 * Produces ConfigService from CoreModule, using a ShopService obtained from an injected provider.
 * get() fetches the ShopService first and passes it to the module method, whose result must be
 * non-null. The ShopService binding is itself offered by CoreModule_ProvideShopServiceFactory, and
 * a ConfigService is the input taken by CoreModule_ProvideDeviceServiceFactory.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.configs.ConfigService;
import com.zalnotra.core.service.shop.ShopService;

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
public final class CoreModule_ProvideConfigServiceFactory implements Factory<ConfigService> {
  private final CoreModule module;

  // Held as a Provider rather than a ShopService, so nothing is resolved when the factory is
  // created.
  private final Provider<ShopService> shopServiceProvider;

  public CoreModule_ProvideConfigServiceFactory(CoreModule module,
      Provider<ShopService> shopServiceProvider) {
    this.module = module;
    this.shopServiceProvider = shopServiceProvider;
  }

  @Override
  public ConfigService get() {
    // The shop service is requested on every call, so this factory never keeps a ShopService
    // itself.
    return provideConfigService(module, shopServiceProvider.get());
  }

  public static CoreModule_ProvideConfigServiceFactory create(CoreModule module,
      Provider<ShopService> shopServiceProvider) {
    return new CoreModule_ProvideConfigServiceFactory(module, shopServiceProvider);
  }

  public static ConfigService provideConfigService(CoreModule instance,
      ShopService shopService) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfigService(shopService));
  }
}
