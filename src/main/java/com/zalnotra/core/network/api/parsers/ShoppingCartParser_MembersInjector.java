/*
 * Fills ShoppingCartParser's two @Inject fields. injectMembers takes a value from each provider,
 * gson first and then configService, and passes each to a static setter that assigns the
 * package-visible field directly.
 */
package com.zalnotra.core.network.api.parsers;

import com.google.gson.Gson;
import com.zalnotra.core.configs.ConfigService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShoppingCartParser_MembersInjector implements MembersInjector<ShoppingCartParser> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ConfigService> configServiceProvider;

  public ShoppingCartParser_MembersInjector(Provider<Gson> gsonProvider,
      Provider<ConfigService> configServiceProvider) {
    this.gsonProvider = gsonProvider;
    this.configServiceProvider = configServiceProvider;
  }

  public static MembersInjector<ShoppingCartParser> create(Provider<Gson> gsonProvider,
      Provider<ConfigService> configServiceProvider) {
    return new ShoppingCartParser_MembersInjector(gsonProvider, configServiceProvider);
  }

  @Override
  public void injectMembers(ShoppingCartParser instance) {
    // Providers are queried on every injection, so each new parser gets whatever instance the
    // provider's scope supplies.
    injectGson(instance, gsonProvider.get());
    injectConfigService(instance, configServiceProvider.get());
  }

  @InjectedFieldSignature("com.zalnotra.core.network.api.parsers.ShoppingCartParser.gson")
  public static void injectGson(ShoppingCartParser instance, Gson gson) {
    instance.gson = gson;
  }

  @InjectedFieldSignature("com.zalnotra.core.network.api.parsers.ShoppingCartParser.configService")
  public static void injectConfigService(ShoppingCartParser instance, ConfigService configService) {
    instance.configService = configService;
  }
}
