/*
 * Builds the UserService from the CustomerInfoAccountService and the MtopSession through
 * CoreModule.providesUserService. The constructor stores the module and one provider per input.
 * get() resolves the account-service provider first, then the session provider, and passes both to
 * the static helper. That helper forwards them to the module and throws a NullPointerException if
 * the module returns null.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.service.auth.MtopSession;
import com.zalnotra.core.service.customer.CustomerInfoAccountService;
import com.zalnotra.core.service.user.UserService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvidesUserServiceFactory implements Factory<UserService> {
  private final CoreModule module;

  /**
   * The auth-service and tracking-info factories take this same dependency type, each through its
   * own provider field.
   */
  private final Provider<CustomerInfoAccountService> customerInfoAccountServiceProvider;

  private final Provider<MtopSession> mtopSessionProvider;

  public CoreModule_ProvidesUserServiceFactory(
      CoreModule module,
      Provider<CustomerInfoAccountService> customerInfoAccountServiceProvider,
      Provider<MtopSession> mtopSessionProvider) {
    this.module = module;
    this.customerInfoAccountServiceProvider = customerInfoAccountServiceProvider;
    this.mtopSessionProvider = mtopSessionProvider;
  }

  @Override
  public UserService get() {
    // Arguments are evaluated left to right, so a failure in the account-service provider stops
    // the session provider from being called.
    return providesUserService(
        module, customerInfoAccountServiceProvider.get(), mtopSessionProvider.get());
  }

  public static CoreModule_ProvidesUserServiceFactory create(
      CoreModule module,
      Provider<CustomerInfoAccountService> customerInfoAccountServiceProvider,
      Provider<MtopSession> mtopSessionProvider) {
    return new CoreModule_ProvidesUserServiceFactory(
        module, customerInfoAccountServiceProvider, mtopSessionProvider);
  }

  public static UserService providesUserService(
      CoreModule instance,
      CustomerInfoAccountService customerInfoAccountService,
      MtopSession mtopSession) {
    return Preconditions.checkNotNullFromProvides(
        instance.providesUserService(customerInfoAccountService, mtopSession));
  }
}
