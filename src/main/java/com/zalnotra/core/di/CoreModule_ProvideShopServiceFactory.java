/*
 * Supplies ShopService from CoreModule.provideShopService with no other inputs. In this document,
 * ShopService is the dependency CoreModule_ProvideConfigServiceFactory takes to build a
 * ConfigService.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.service.shop.ShopService;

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
public final class CoreModule_ProvideShopServiceFactory implements Factory<ShopService> {
  private final CoreModule module;

  public CoreModule_ProvideShopServiceFactory(CoreModule module) {
    this.module = module;
  }

  // Re-enters the module method on each call, so a ConfigService built later may receive a
  // different ShopService unless something outside this class shares one.
  @Override
  public ShopService get() {
    return provideShopService(module);
  }

  public static CoreModule_ProvideShopServiceFactory create(CoreModule module) {
    return new CoreModule_ProvideShopServiceFactory(module);
  }

  public static ShopService provideShopService(CoreModule instance) {
    // A null ShopService from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideShopService());
  }
}
