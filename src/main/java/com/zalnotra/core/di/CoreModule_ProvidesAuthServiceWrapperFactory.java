/*
 * Assembles an AuthService by calling CoreModule.providesAuthServiceWrapper with seven
 * collaborators: the session, the auth and customer data sources, the two account services, the
 * auth tracker and the tracking-info service. The constructor only stores the module and one
 * Provider per collaborator, and nothing is resolved until get() runs. get() calls each provider
 * once, in parameter order, and passes the values to the static helper, which forwards them to the
 * module and rejects a null result. Callers that already hold the collaborators can call the
 * static helper directly and skip the providers.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.service.account.CustomerAccountService;
import com.zalnotra.core.service.auth.AuthDataSource;
import com.zalnotra.core.service.auth.AuthService;
import com.zalnotra.core.service.auth.MtopSession;
import com.zalnotra.core.service.customer.CustomerDataSource;
import com.zalnotra.core.service.customer.CustomerInfoAccountService;
import com.zalnotra.core.service.tracking.CustomerTrackingInfoService;
import com.zalnotra.core.tracker.AuthTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope name is metadata for the binding. This class does no caching itself, and
 * each get() builds an AuthService from new provider calls.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvidesAuthServiceWrapperFactory
    implements Factory<AuthService> {
  private final CoreModule module;

  /**
   * A provider rather than the session itself is held, so the session is looked up when get() runs
   * and not when the factory is built.
   */
  private final Provider<MtopSession> sessionProvider;

  private final Provider<AuthDataSource> authDataSourceProvider;

  private final Provider<CustomerInfoAccountService> customerInfoAccountServiceProvider;

  private final Provider<CustomerAccountService> customerAccountServiceProvider;

  private final Provider<CustomerDataSource> customerDataSourceProvider;

  private final Provider<AuthTracker> authTrackerProvider;

  private final Provider<CustomerTrackingInfoService> trackingInfoServiceProvider;

  public CoreModule_ProvidesAuthServiceWrapperFactory(
      CoreModule module,
      Provider<MtopSession> sessionProvider,
      Provider<AuthDataSource> authDataSourceProvider,
      Provider<CustomerInfoAccountService> customerInfoAccountServiceProvider,
      Provider<CustomerAccountService> customerAccountServiceProvider,
      Provider<CustomerDataSource> customerDataSourceProvider,
      Provider<AuthTracker> authTrackerProvider,
      Provider<CustomerTrackingInfoService> trackingInfoServiceProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.authDataSourceProvider = authDataSourceProvider;
    this.customerInfoAccountServiceProvider = customerInfoAccountServiceProvider;
    this.customerAccountServiceProvider = customerAccountServiceProvider;
    this.customerDataSourceProvider = customerDataSourceProvider;
    this.authTrackerProvider = authTrackerProvider;
    this.trackingInfoServiceProvider = trackingInfoServiceProvider;
  }

  @Override
  public AuthService get() {
    // Java evaluates these arguments left to right, so the session provider is called first and
    // the tracking-info provider last. If one of them throws, the later providers are not called
    // and the module method never runs.
    return providesAuthServiceWrapper(
        module,
        sessionProvider.get(),
        authDataSourceProvider.get(),
        customerInfoAccountServiceProvider.get(),
        customerAccountServiceProvider.get(),
        customerDataSourceProvider.get(),
        authTrackerProvider.get(),
        trackingInfoServiceProvider.get());
  }

  public static CoreModule_ProvidesAuthServiceWrapperFactory create(
      CoreModule module,
      Provider<MtopSession> sessionProvider,
      Provider<AuthDataSource> authDataSourceProvider,
      Provider<CustomerInfoAccountService> customerInfoAccountServiceProvider,
      Provider<CustomerAccountService> customerAccountServiceProvider,
      Provider<CustomerDataSource> customerDataSourceProvider,
      Provider<AuthTracker> authTrackerProvider,
      Provider<CustomerTrackingInfoService> trackingInfoServiceProvider) {
    return new CoreModule_ProvidesAuthServiceWrapperFactory(
        module,
        sessionProvider,
        authDataSourceProvider,
        customerInfoAccountServiceProvider,
        customerAccountServiceProvider,
        customerDataSourceProvider,
        authTrackerProvider,
        trackingInfoServiceProvider);
  }

  /**
   * The seven arguments go to the module method unchanged and in the same order. The null check
   * applies only to the returned service, not to these inputs.
   */
  public static AuthService providesAuthServiceWrapper(
      CoreModule instance,
      MtopSession session,
      AuthDataSource authDataSource,
      CustomerInfoAccountService customerInfoAccountService,
      CustomerAccountService customerAccountService,
      CustomerDataSource customerDataSource,
      AuthTracker authTracker,
      CustomerTrackingInfoService trackingInfoService) {
    return Preconditions.checkNotNullFromProvides(
        instance.providesAuthServiceWrapper(
            session,
            authDataSource,
            customerInfoAccountService,
            customerAccountService,
            customerDataSource,
            authTracker,
            trackingInfoService));
  }
}
