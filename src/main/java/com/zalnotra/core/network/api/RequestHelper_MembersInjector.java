/*
 * Assigns RequestHelper's two @Inject fields from providers. injectMembers asks each provider for
 * a value at injection time, utils first and then configService, and passes each value to a static
 * setter that writes the package-visible field directly.
 */
package com.zalnotra.core.network.api;

import com.zalnotra.core.alipay.AlipayFingerprintUtils;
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
public final class RequestHelper_MembersInjector implements MembersInjector<RequestHelper> {
  private final Provider<AlipayFingerprintUtils> utilsProvider;

  private final Provider<ConfigService> configServiceProvider;

  public RequestHelper_MembersInjector(Provider<AlipayFingerprintUtils> utilsProvider,
      Provider<ConfigService> configServiceProvider) {
    this.utilsProvider = utilsProvider;
    this.configServiceProvider = configServiceProvider;
  }

  public static MembersInjector<RequestHelper> create(
      Provider<AlipayFingerprintUtils> utilsProvider,
      Provider<ConfigService> configServiceProvider) {
    return new RequestHelper_MembersInjector(utilsProvider, configServiceProvider);
  }

  @Override
  public void injectMembers(RequestHelper instance) {
    // get() is called on every injection, so whether instances are shared depends on each
    // provider's scope, not on this class.
    injectUtils(instance, utilsProvider.get());
    injectConfigService(instance, configServiceProvider.get());
  }

  @InjectedFieldSignature("com.zalnotra.core.network.api.RequestHelper.utils")
  public static void injectUtils(RequestHelper instance, AlipayFingerprintUtils utils) {
    instance.utils = utils;
  }

  @InjectedFieldSignature("com.zalnotra.core.network.api.RequestHelper.configService")
  public static void injectConfigService(RequestHelper instance, ConfigService configService) {
    instance.configService = configService;
  }
}
