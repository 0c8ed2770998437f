/*
 * Builds and holds the object graph behind CoreComponent, from one ApplicationModule and one
 * CoreModule. Builder collects the two modules, and build() passes them to CoreComponentImpl. Its
 * constructor runs initialize(), which builds every provider in dependency order, so later
 * providers can receive earlier provider fields. Most providers are wrapped in DoubleCheck, so
 * each type is created on its first get() and then reused for the life of that component. The get
 * methods hand those instances out, and the inject methods fill fields of objects that were
 * created elsewhere, drawing on the same cached providers.
 */
package com.zalnotra.core.di;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.gson.Gson;
import com.zalnotra.android.base.LazBaseFragment;
import com.zalnotra.android.core.tracker.adapter.TrackerAdapter;
import com.zalnotra.android.core.tracker.adapter.TrackerAdapter_MembersInjector;
import com.zalnotra.core.alipay.AlipayFingerprintUtils;
import com.zalnotra.core.configs.ConfigService;
import com.zalnotra.core.configs.MultiLanguagesOrangeConfig;
import com.zalnotra.core.configs.MultiLanguagesOrangeConfig_MembersInjector;
import com.zalnotra.core.deeplink.DeepLinkManager;
import com.zalnotra.core.deeplink.DeepLinkManager_MembersInjector;
import com.zalnotra.core.deeplink.DeepLinkTracker;
import com.zalnotra.core.deeplink.DeepLinkTracker_MembersInjector;
import com.zalnotra.core.deeplink.parser.DeepLinkParser;
import com.zalnotra.core.homepage.tracker.HomePageTrackerImpl;
import com.zalnotra.core.homepage.tracker.HomePageTrackerImpl_MembersInjector;
import com.zalnotra.core.network.api.RequestHelper;
import com.zalnotra.core.network.api.RequestHelper_MembersInjector;
import com.zalnotra.core.network.api.error.ErrorMessageProvider;
import com.zalnotra.core.network.api.parsers.ShoppingCartParser;
import com.zalnotra.core.network.api.parsers.ShoppingCartParser_MembersInjector;
import com.zalnotra.core.network.api.requests.headerproviders.OldHeaderProvider;
import com.zalnotra.core.network.api.requests.headerproviders.OldHeaderProvider_MembersInjector;
import com.zalnotra.core.network.entity.cart.ShoppingCartItem;
import com.zalnotra.core.network.entity.cart.ShoppingCartItem_MembersInjector;
import com.zalnotra.core.service.account.CustomerAccountService;
import com.zalnotra.core.service.account.CustomerAccountServiceImpl;
import com.zalnotra.core.service.account.CustomerDataSource_MembersInjector;
import com.zalnotra.core.service.auth.AuthDataSource;
import com.zalnotra.core.service.auth.AuthService;
import com.zalnotra.core.service.auth.MtopSession;
import com.zalnotra.core.service.customer.CustomerDataSource;
import com.zalnotra.core.service.customer.CustomerInfoAccountService;
import com.zalnotra.core.service.device.DeviceService;
import com.zalnotra.core.service.settings.CountriesInteractorImpl_MembersInjector;
import com.zalnotra.core.service.settings.SettingInteractor;
import com.zalnotra.core.service.settings.SettingInteractorImpl;
import com.zalnotra.core.service.settings.SettingInteractorImpl_MembersInjector;
import com.zalnotra.core.service.shop.ShopService;
import com.zalnotra.core.service.tracking.CustomerTrackingInfoDataSource;
import com.zalnotra.core.service.tracking.CustomerTrackingInfoService;
import com.zalnotra.core.service.user.UserService;
import com.zalnotra.core.storage.preferences.LocationPreferences;
import com.zalnotra.core.tracker.AdjustCriteoTracker;
import com.zalnotra.core.tracker.AdjustCriteoTrackerImpl;
import com.zalnotra.core.tracker.AdjustCriteoTrackerImpl_MembersInjector;
import com.zalnotra.core.tracker.AdjustTracker;
import com.zalnotra.core.tracker.AdjustTrackerImpl;
import com.zalnotra.core.tracker.AdjustTrackerImpl_MembersInjector;
import com.zalnotra.core.tracker.AdjustTracking;
import com.zalnotra.core.tracker.AdjustTrackingImpl;
import com.zalnotra.core.tracker.AdjustTrackingImpl_MembersInjector;
import com.zalnotra.core.tracker.AuthTracker;
import com.zalnotra.core.tracker.AuthTrackerImpl;
import com.zalnotra.core.tracker.AuthTrackerImpl_MembersInjector;
import com.zalnotra.core.tracker.FirebaseAnalyticsTracker;
import com.zalnotra.core.tracker.FirebaseAnalyticsTrackerImpl;
import com.zalnotra.core.tracker.FirebaseAnalyticsTrackerImpl_MembersInjector;
import com.zalnotra.core.tracker.LoginTracker;
import com.zalnotra.core.tracker.LoginTrackerImpl;
import com.zalnotra.core.tracker.LoginTrackerImpl_MembersInjector;
import com.zalnotra.core.tracker.TimeTrackerImpl;
import com.zalnotra.core.tracker.TimeTrackerImpl_MembersInjector;
import com.zalnotra.core.tracker.Tracker;
import com.zalnotra.core.tracker.TrackerImpl;
import com.zalnotra.core.tracker.TrackerImpl_MembersInjector;
import com.zalnotra.core.tracker.UserTrack;
import com.zalnotra.core.tracker.UserTrackImpl;
import com.zalnotra.core.tracker.UserTrackImpl_MembersInjector;
import com.zalnotra.core.utils.AdjustTrackerWrapper;
import com.zalnotra.core.utils.AdjustTrackerWrapper_MembersInjector;
import com.zalnotra.core.utils.AppInit;
import com.zalnotra.core.utils.AppUtils;
import com.zalnotra.core.utils.LazLog;
import com.zalnotra.core.utils.LazLogInfoProvider;
import com.zalnotra.core.utils.ShopSelector;
import com.zalnotra.core.utils.ShopSelector_MembersInjector;
import com.zalnotra.core.utils.auth.FacebookAuthoriseHelper;
import com.zalnotra.core.utils.auth.FacebookAuthoriseHelper_MembersInjector;
import com.zalnotra.core.utils.auth.GoogleAuthoriseHelper;
import com.zalnotra.core.utils.auth.GoogleAuthoriseHelper_MembersInjector;
import com.zalnotra.core.utils.currency.CurrencyFormatter;
import com.zalnotra.core.utils.currency.CurrencyFormatter_MembersInjector;
import com.zalnotra.core.utils.recommendation.RecommendationUrlBuilderImpl;
import com.zalnotra.core.utils.recommendation.RecommendationUrlBuilderImpl_MembersInjector;
import com.zalnotra.core.web.AuthenticationWebViewClient;
import com.zalnotra.core.web.AuthenticationWebViewClient_MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Only the static builder() entry point is public; the component itself is reached through the
 * CoreComponent interface that build() returns.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerCoreComponent {
  // The private constructor keeps the outer class from being instantiated; it serves only as a
  // namespace for Builder and CoreComponentImpl.
  private DaggerCoreComponent() {
  }

  // Each call returns a fresh Builder, so separate components built this way share no cached
  // instances, though they may share module objects if the same modules are passed in.
  public static Builder builder() {
    return new Builder();
  }

  // Holds one Provider field per bound type, and each get or inject method reads from these
  // fields. Every field is assigned once in initialize() and never reassigned, so a call made
  // after construction always sees the full graph.
  private static final class CoreComponentImpl implements CoreComponent {
    private final CoreComponentImpl coreComponentImpl;

    private Provider<UserTrack> provideUserTrackProvider;

    /**
     * Backs getConfigService(), and is also passed into the UserTrack and DeviceService factories,
     * so those services receive this same cached ConfigService.
     */
    private Provider<ConfigService> provideConfigServiceProvider;

    /**
     * The root of several chains: ConfigService is built from it, and through ConfigService so are
     * UserTrack and DeviceService. Many inject helpers also read it directly.
     */
    private Provider<ShopService> provideShopServiceProvider;

    private Provider<LazLogInfoProvider> lazLogInfoProvider;

    private Provider<Tracker> provideTrackerProvider;

    private Provider<DeepLinkManager> provideDeepLinkManagerProvider;

    private Provider<SettingInteractor> provideSettingInteractorProvider;

    private Provider<AppInit> provideAppInitProvider;

    private Provider<CustomerAccountService> provideCustomerAccountServiceProvider;

    private Provider<DeepLinkParser> provideDeeplinkParserProvider;

    private Provider<MtopSession> providesMtopSessionProvider;

    /**
     * Not wrapped in DoubleCheck, so every get() goes back to the factory instead of returning a
     * cached instance.
     */
    private Provider<AuthDataSource> providesAuthDataSourceProvider;

    private Provider<CustomerInfoAccountService> providesCustomerInfoAccountServiceProvider;

    /**
     * Like the auth data source, this provider is not cached. Each component that pulls it may
     * therefore receive its own instance.
     */
    private Provider<CustomerDataSource> providesCustomerDataSourceProvider;

    private Provider<AuthTracker> provideAuthTrackerProvider;

    /**
     * Also uncached. It is read only by the CustomerTrackingInfoService factory, which is itself
     * cached, so in practice it is asked once per component.
     */
    private Provider<CustomerTrackingInfoDataSource> providesAuthTrackingDataSourceProvider;

    private Provider<CustomerTrackingInfoService> providesCustomerTrackingInfoServiceProvider;

    private Provider<AuthService> providesAuthServiceWrapperProvider;

    private Provider<UserService> providesUserServiceProvider;

    private Provider<CurrencyFormatter> provideCurrencyFormatterProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<RequestHelper> provideRequestHelperProvider;

    private Provider<DeviceService> provideDeviceServiceProvider;

    private Provider<AppUtils> provideAppUtilsProvider;

    private Provider<LoginTracker> provideLoginTrackerProvider;

    private Provider<AlipayFingerprintUtils> provideAlipayFingerprintUtilsProvider;

    private Provider<AdjustTracker> provideAdjustTrackerProvider;

    private Provider<AdjustTracking> provideAdjustTrackingProvider;

    private Provider<ErrorMessageProvider> providesErrorMessageProvider;

    /**
     * This and the next two providers have no get method on the component; they are read only by
     * inject helpers, such as the lazy criteo tracker in injectAdjustTrackerImpl and the location
     * preferences in injectSettingInteractorImpl.
     */
    private Provider<AdjustCriteoTracker> provideAdjustCriteoTrackerProvider;

    private Provider<FirebaseAnalyticsTracker> provideFirebaseAnalyticsTrackerProvider;

    private Provider<LocationPreferences> provideLocationPreferencesProvider;

    /**
     * Both module parameters have already been checked by Builder.build(): the application module
     * is never null, and a null core module is rejected there. Wiring happens in the constructor,
     * so a component is complete as soon as it exists.
     */
    private CoreComponentImpl(ApplicationModule applicationModuleParam, CoreModule coreModuleParam) {
      this.coreComponentImpl = this;
      initialize(applicationModuleParam, coreModuleParam);

    }

    /**
     * The order of assignments matters. Each factory's create() receives the current value of the
     * Provider fields passed to it, so a field used as an argument must be assigned on an earlier
     * line, or the factory would capture null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationModule applicationModuleParam,
        final CoreModule coreModuleParam) {
      // Assigned first because ConfigService on the next line takes it as an input.
      this.provideShopServiceProvider = DoubleCheck.provider(CoreModule_ProvideShopServiceFactory.create(coreModuleParam));

      // Depends on the shop service provider assigned just above. Asking for ConfigService first
      // therefore also creates the ShopService, if it does not exist yet.
      this.provideConfigServiceProvider = DoubleCheck.provider(CoreModule_ProvideConfigServiceFactory.create(coreModuleParam, provideShopServiceProvider));

      // Chain example: the first getUserTrack() call asks this provider, which asks the config
      // provider, which asks the shop provider. That creates ShopService, then ConfigService, then
      // UserTrack, and a later getShopService() returns the same ShopService.
      this.provideUserTrackProvider = DoubleCheck.provider(CoreModule_ProvideUserTrackFactory.create(coreModuleParam, provideConfigServiceProvider));

      this.lazLogInfoProvider = DoubleCheck.provider(CoreModule_LazLogInfoProviderFactory.create(coreModuleParam));

      this.provideTrackerProvider = DoubleCheck.provider(CoreModule_ProvideTrackerFactory.create(coreModuleParam));

      this.provideDeepLinkManagerProvider = DoubleCheck.provider(CoreModule_ProvideDeepLinkManagerFactory.create(coreModuleParam));

      this.provideSettingInteractorProvider = DoubleCheck.provider(CoreModule_ProvideSettingInteractorFactory.create(coreModuleParam));

      this.provideAppInitProvider = DoubleCheck.provider(ApplicationModule_ProvideAppInitFactory.create(applicationModuleParam));

      this.provideCustomerAccountServiceProvider = DoubleCheck.provider(CoreModule_ProvideCustomerAccountServiceFactory.create(coreModuleParam));

      this.provideDeeplinkParserProvider = DoubleCheck.provider(CoreModule_ProvideDeeplinkParserFactory.create(coreModuleParam));

      this.providesMtopSessionProvider = DoubleCheck.provider(CoreModule_ProvidesMtopSessionFactory.create(coreModuleParam));

      this.providesAuthDataSourceProvider = CoreModule_ProvidesAuthDataSourceFactory.create(coreModuleParam);

      this.providesCustomerInfoAccountServiceProvider = DoubleCheck.provider(CoreModule_ProvidesCustomerInfoAccountServiceFactory.create(coreModuleParam));

      this.providesCustomerDataSourceProvider = CoreModule_ProvidesCustomerDataSourceFactory.create(coreModuleParam);

      this.provideAuthTrackerProvider = DoubleCheck.provider(CoreModule_ProvideAuthTrackerFactory.create(coreModuleParam));

      this.providesAuthTrackingDataSourceProvider = CoreModule_ProvidesAuthTrackingDataSourceFactory.create(coreModuleParam);

      // Receives the cached CustomerInfoAccountService and the uncached tracking data source. Both
      // were assigned above, which this line needs.
      this.providesCustomerTrackingInfoServiceProvider = DoubleCheck.provider(CoreModule_ProvidesCustomerTrackingInfoServiceFactory.create(coreModuleParam, providesCustomerInfoAccountServiceProvider, providesAuthTrackingDataSourceProvider));

      // The widest node: seven provider fields are passed in, and all of them are assigned earlier
      // in this method. Because the wrapper itself is cached, the uncached auth and customer data
      // sources are pulled only when the wrapper is first built.
      this.providesAuthServiceWrapperProvider = DoubleCheck.provider(CoreModule_ProvidesAuthServiceWrapperFactory.create(coreModuleParam, providesMtopSessionProvider, providesAuthDataSourceProvider, providesCustomerInfoAccountServiceProvider, provideCustomerAccountServiceProvider, providesCustomerDataSourceProvider, provideAuthTrackerProvider, providesCustomerTrackingInfoServiceProvider));

      // Shares the cached CustomerInfoAccountService and MtopSession with the auth service
      // wrapper, so both services see the same instances of each.
      this.providesUserServiceProvider = DoubleCheck.provider(CoreModule_ProvidesUserServiceFactory.create(coreModuleParam, providesCustomerInfoAccountServiceProvider, providesMtopSessionProvider));

      this.provideCurrencyFormatterProvider = DoubleCheck.provider(CoreModule_ProvideCurrencyFormatterFactory.create(coreModuleParam));

      this.provideGsonProvider = DoubleCheck.provider(CoreModule_ProvideGsonFactory.create(coreModuleParam));

      this.provideRequestHelperProvider = DoubleCheck.provider(CoreModule_ProvideRequestHelperFactory.create(coreModuleParam));

      // Another ConfigService consumer; asking for the device service first creates ShopService
      // and ConfigService along the way.
      this.provideDeviceServiceProvider = DoubleCheck.provider(CoreModule_ProvideDeviceServiceFactory.create(coreModuleParam, provideConfigServiceProvider));

      this.provideAppUtilsProvider = DoubleCheck.provider(CoreModule_ProvideAppUtilsFactory.create(coreModuleParam));

      this.provideLoginTrackerProvider = DoubleCheck.provider(CoreModule_ProvideLoginTrackerFactory.create(coreModuleParam));

      this.provideAlipayFingerprintUtilsProvider = DoubleCheck.provider(CoreModule_ProvideAlipayFingerprintUtilsFactory.create(coreModuleParam));

      this.provideAdjustTrackerProvider = DoubleCheck.provider(CoreModule_ProvideAdjustTrackerFactory.create(coreModuleParam));

      this.provideAdjustTrackingProvider = DoubleCheck.provider(CoreModule_ProvideAdjustTrackingFactory.create(coreModuleParam));

      this.providesErrorMessageProvider = DoubleCheck.provider(CoreModule_ProvidesErrorMessageProviderFactory.create(coreModuleParam));

      this.provideAdjustCriteoTrackerProvider = DoubleCheck.provider(CoreModule_ProvideAdjustCriteoTrackerFactory.create(coreModuleParam));

      this.provideFirebaseAnalyticsTrackerProvider = DoubleCheck.provider(CoreModule_ProvideFirebaseAnalyticsTrackerFactory.create(coreModuleParam));

      this.provideLocationPreferencesProvider = DoubleCheck.provider(CoreModule_ProvideLocationPreferencesFactory.create(coreModuleParam));
    }

    /**
     * Returns the component-wide UserTrack, built through the config and shop chain on the first
     * call only.
     */
    @Override
    public UserTrack getUserTrack() {
      return provideUserTrackProvider.get();
    }

    @Override
    public LazLogInfoProvider getLazLogInfoProvider() {
      return lazLogInfoProvider.get();
    }

    @Override
    public Tracker getTracker() {
      return provideTrackerProvider.get();
    }

    @Override
    public DeepLinkManager getDeepLinkManager() {
      return provideDeepLinkManagerProvider.get();
    }

    @Override
    public SettingInteractor getSettingInteractor() {
      return provideSettingInteractorProvider.get();
    }

    @Override
    public AppInit getAppInit() {
      return provideAppInitProvider.get();
    }

    @Override
    public ConfigService getConfigService() {
      // Returns the same ConfigService that UserTrack, DeviceService and the RequestHelper and
      // ShoppingCartParser injections receive.
      return provideConfigServiceProvider.get();
    }

    @Override
    public CustomerAccountService getCustomerAccountService() {
      return provideCustomerAccountServiceProvider.get();
    }

    @Override
    public DeepLinkParser getDeeplinkParser() {
      return provideDeeplinkParserProvider.get();
    }

    /**
     * Returns the cached ShopService, which may already exist if an earlier call needed
     * ConfigService or one of the many inject helpers that read it.
     */
    @Override
    public ShopService getShopService() {
      return provideShopServiceProvider.get();
    }

    /**
     * The first call builds the whole auth dependency set described in initialize(), and later
     * calls return that same object.
     */
    @Override
    public AuthService getAuthService() {
      return providesAuthServiceWrapperProvider.get();
    }

    /**
     * Shares its account service and session objects with getAuthService() through the common
     * cached providers.
     */
    @Override
    public UserService getUserService() {
      return providesUserServiceProvider.get();
    }

    /**
     * The uncached tracking data source inside this service is fixed at the first call, because
     * the service itself is cached.
     */
    @Override
    public CustomerTrackingInfoService getCustomerTrackingInfoService() {
      return providesCustomerTrackingInfoServiceProvider.get();
    }

    @Override
    public CurrencyFormatter getCurrencyFormatter() {
      return provideCurrencyFormatterProvider.get();
    }

    @Override
    public Gson getGson() {
      return provideGsonProvider.get();
    }

    @Override
    public RequestHelper getRequestHelper() {
      return provideRequestHelperProvider.get();
    }

    @Override
    public DeviceService getDeviceService() {
      return provideDeviceServiceProvider.get();
    }

    @Override
    public AppUtils getAppUtils() {
      return provideAppUtilsProvider.get();
    }

    @Override
    public LoginTracker getLoginTracker() {
      return provideLoginTrackerProvider.get();
    }

    @Override
    public AlipayFingerprintUtils getAlipayFingerprintUtils() {
      return provideAlipayFingerprintUtilsProvider.get();
    }

    @Override
    public AdjustTracker getAdjustTracker() {
      return provideAdjustTrackerProvider.get();
    }

    @Override
    public AdjustTracking getAdjustTracking() {
      return provideAdjustTrackingProvider.get();
    }

    @Override
    public ErrorMessageProvider getErrorMessageProvider() {
      return providesErrorMessageProvider.get();
    }

    /**
     * Accepts a fragment but sets nothing on it, so the fragment keeps whatever field values it
     * already has.
     */
    @Override
    public void inject(LazBaseFragment lazBaseFragment) {
    }

    /**
     * This and the other non-empty inject overloads hand off to a private helper of the same type
     * name, which sets each injectable member from this component's providers.
     */
    @Override
    public void inject(AdjustCriteoTrackerImpl adjustCriteoTrackerImpl) {
      injectAdjustCriteoTrackerImpl(adjustCriteoTrackerImpl);
    }

    @Override
    public void inject(AdjustTrackerImpl adjustTrackerImpl) {
      injectAdjustTrackerImpl(adjustTrackerImpl);
    }

    @Override
    public void inject(AdjustTrackingImpl adjustTrackingImpl) {
      injectAdjustTrackingImpl(adjustTrackingImpl);
    }

    @Override
    public void inject(FirebaseAnalyticsTrackerImpl firebaseAnalyticsTrackerImpl) {
      injectFirebaseAnalyticsTrackerImpl(firebaseAnalyticsTrackerImpl);
    }

    @Override
    public void inject(AuthTrackerImpl authTrackerImpl) {
      injectAuthTrackerImpl(authTrackerImpl);
    }

    @Override
    public void inject(LoginTrackerImpl loginTrackerImpl) {
      injectLoginTrackerImpl(loginTrackerImpl);
    }

    @Override
    public void inject(TimeTrackerImpl timeTrackerImpl) {
      injectTimeTrackerImpl(timeTrackerImpl);
    }

    @Override
    public void inject(TrackerImpl trackerImpl) {
      injectTrackerImpl(trackerImpl);
    }

    @Override
    public void inject(UserTrackImpl userTrackImpl) {
      injectUserTrackImpl(userTrackImpl);
    }

    @Override
    public void inject(FacebookAuthoriseHelper facebookAuthoriseHelper) {
      injectFacebookAuthoriseHelper(facebookAuthoriseHelper);
    }

    @Override
    public void inject(GoogleAuthoriseHelper googleAuthoriseHelper) {
      injectGoogleAuthoriseHelper(googleAuthoriseHelper);
    }

    /**
     * As with the fragment overload, nothing is set on the LazLog instance passed in.
     */
    @Override
    public void inject(LazLog lazLog) {
    }

    @Override
    public void inject(CurrencyFormatter currencyFormatter) {
      injectCurrencyFormatter(currencyFormatter);
    }

    @Override
    public void inject(RequestHelper requestHelper) {
      injectRequestHelper(requestHelper);
    }

    @Override
    public void inject(ShoppingCartItem shoppingCartItem) {
      injectShoppingCartItem(shoppingCartItem);
    }

    @Override
    public void inject(SettingInteractorImpl settingInteractorImpl) {
      injectSettingInteractorImpl(settingInteractorImpl);
    }

    @Override
    public void inject(ShopSelector shopSelector) {
      injectShopSelector(shopSelector);
    }

    @Override
    public void inject(DeepLinkTracker deepLinkTracker) {
      injectDeepLinkTracker(deepLinkTracker);
    }

    @Override
    public void inject(DeepLinkManager deepLinkManager) {
      injectDeepLinkManager(deepLinkManager);
    }

    @Override
    public void inject(AdjustTrackerWrapper adjustTrackerWrapper) {
      injectAdjustTrackerWrapper(adjustTrackerWrapper);
    }

    /**
     * No members are assigned here; the CustomerAccountServiceImpl instance is left unchanged.
     */
    @Override
    public void inject(CustomerAccountServiceImpl customerAccountServiceImpl) {
    }

    /**
     * Written with the full package name because the simple name CustomerDataSource is imported
     * from the customer package; this overload takes the account-package class of the same name.
     */
    @Override
    public void inject(com.zalnotra.core.service.account.CustomerDataSource customerDataSource) {
      injectCustomerDataSource(customerDataSource);
    }

    @Override
    public void inject(OldHeaderProvider oldHeaderProvider) {
      injectOldHeaderProvider(oldHeaderProvider);
    }

    @Override
    public void inject(AuthenticationWebViewClient authenticationWebViewClient) {
      injectAuthenticationWebViewClient(authenticationWebViewClient);
    }

    @Override
    public void inject(RecommendationUrlBuilderImpl recommendationUrlBuilderImpl) {
      injectRecommendationUrlBuilderImpl(recommendationUrlBuilderImpl);
    }

    @Override
    public void inject(ShoppingCartParser shoppingCartParser) {
      injectShoppingCartParser(shoppingCartParser);
    }

    @Override
    public void inject(TrackerAdapter trackerAdapter) {
      injectTrackerAdapter(trackerAdapter);
    }

    @Override
    public void inject(HomePageTrackerImpl homePageTrackerImpl) {
      injectHomePageTrackerImpl(homePageTrackerImpl);
    }

    @Override
    public void inject(MultiLanguagesOrangeConfig multiLanguagesOrangeConfig) {
      injectMultiLanguagesOrangeConfig(multiLanguagesOrangeConfig);
    }

    /**
     * Each helper returns the instance it was given, and the annotation lets callers ignore that
     * return value, as the public inject methods do.
     */
    @CanIgnoreReturnValue
    private AdjustCriteoTrackerImpl injectAdjustCriteoTrackerImpl(AdjustCriteoTrackerImpl instance) {
      AdjustCriteoTrackerImpl_MembersInjector.injectAccountService(instance, provideCustomerAccountServiceProvider.get());
      AdjustCriteoTrackerImpl_MembersInjector.injectCurrencyFormatter(instance, provideCurrencyFormatterProvider.get());
      return instance;
    }

    /**
     * Mixes eager and lazy members. AdjustTracking, CurrencyFormatter and the account service are
     * resolved during injection, while the criteo tracker and user service are handed over as Lazy
     * wrappers.
     */
    @CanIgnoreReturnValue
    private AdjustTrackerImpl injectAdjustTrackerImpl(AdjustTrackerImpl instance) {
      AdjustTrackerImpl_MembersInjector.injectAdjustTracking(instance, provideAdjustTrackingProvider.get());
      // DoubleCheck.lazy defers the get() until the target first asks for the criteo tracker, and
      // the Lazy then keeps that instance for later calls. Because the provider behind it is
      // itself cached, it is the same instance that other users of this component receive.
      AdjustTrackerImpl_MembersInjector.injectAdjustCriteoTracker(instance, DoubleCheck.lazy(provideAdjustCriteoTrackerProvider));
      AdjustTrackerImpl_MembersInjector.injectCurrencyFormatter(instance, provideCurrencyFormatterProvider.get());
      AdjustTrackerImpl_MembersInjector.injectAccountService(instance, provideCustomerAccountServiceProvider.get());
      // Deferred in the same way, so injecting this tracker does not build the user service, its
      // CustomerInfoAccountService or the MtopSession until they are used.
      AdjustTrackerImpl_MembersInjector.injectUserServiceLazy(instance, DoubleCheck.lazy(providesUserServiceProvider));
      return instance;
    }

    /**
     * Sets six members, and five of them are resolved right away. On a fresh component this call
     * creates ShopService, CurrencyFormatter, AppUtils, Gson and the account service if they are
     * not cached yet.
     */
    @CanIgnoreReturnValue
    private AdjustTrackingImpl injectAdjustTrackingImpl(AdjustTrackingImpl instance) {
      AdjustTrackingImpl_MembersInjector.injectAccountService(instance, provideCustomerAccountServiceProvider.get());
      AdjustTrackingImpl_MembersInjector.injectCurrencyFormatter(instance, provideCurrencyFormatterProvider.get());
      AdjustTrackingImpl_MembersInjector.injectAppUtils(instance, provideAppUtilsProvider.get());
      AdjustTrackingImpl_MembersInjector.injectGson(instance, provideGsonProvider.get());
      AdjustTrackingImpl_MembersInjector.injectShopService(instance, provideShopServiceProvider.get());
      // Only this member is passed as a Lazy. The CustomerInfoAccountService is therefore built on
      // the first use of that Lazy, not during injection.
      AdjustTrackingImpl_MembersInjector.injectCustomerInfoAccountServiceLazy(instance, DoubleCheck.lazy(providesCustomerInfoAccountServiceProvider));
      return instance;
    }

    @CanIgnoreReturnValue
    private FirebaseAnalyticsTrackerImpl injectFirebaseAnalyticsTrackerImpl(
        FirebaseAnalyticsTrackerImpl instance) {
      FirebaseAnalyticsTrackerImpl_MembersInjector.injectCurrencyFormatter(instance, provideCurrencyFormatterProvider.get());
      return instance;
    }

    /**
     * The AdjustTracker set here is the cached provider instance, not the AdjustTrackerImpl that
     * inject(AdjustTrackerImpl) fills. Whether those are one object depends on the module, which
     * this component does not decide.
     */
    @CanIgnoreReturnValue
    private AuthTrackerImpl injectAuthTrackerImpl(AuthTrackerImpl instance) {
      AuthTrackerImpl_MembersInjector.injectAdjustTracker(instance, provideAdjustTrackerProvider.get());
      AuthTrackerImpl_MembersInjector.injectAccountService(instance, provideCustomerAccountServiceProvider.get());
      AuthTrackerImpl_MembersInjector.injectShopService(instance, provideShopServiceProvider.get());
      AuthTrackerImpl_MembersInjector.injectUserTrack(instance, provideUserTrackProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private LoginTrackerImpl injectLoginTrackerImpl(LoginTrackerImpl instance) {
      LoginTrackerImpl_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private TimeTrackerImpl injectTimeTrackerImpl(TimeTrackerImpl instance) {
      TimeTrackerImpl_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
      return instance;
    }

    /**
     * The broadest tracker injection: eight members, all resolved eagerly. This includes the
     * FirebaseAnalyticsTracker, whose provider has no getter and is read by this helper only.
     */
    @CanIgnoreReturnValue
    private TrackerImpl injectTrackerImpl(TrackerImpl instance) {
      TrackerImpl_MembersInjector.injectAdjustTracker(instance, provideAdjustTrackerProvider.get());
      TrackerImpl_MembersInjector.injectFirebaseAnalyticsTracker(instance, provideFirebaseAnalyticsTrackerProvider.get());
      TrackerImpl_MembersInjector.injectUserTrack(instance, provideUserTrackProvider.get());
      TrackerImpl_MembersInjector.injectAccountService(instance, provideCustomerAccountServiceProvider.get());
      TrackerImpl_MembersInjector.injectAppUtils(instance, provideAppUtilsProvider.get());
      TrackerImpl_MembersInjector.injectGson(instance, provideGsonProvider.get());
      TrackerImpl_MembersInjector.injectCurrencyFormatter(instance, provideCurrencyFormatterProvider.get());
      TrackerImpl_MembersInjector.injectShopService(instance, provideShopServiceProvider.get());
      return instance;
    }

    /**
     * ShopService is handed over as a Lazy, so injecting UserTrackImpl does not itself create the
     * ShopService; it is created on the first get() of that Lazy, unless something else has
     * already built it.
     */
    @CanIgnoreReturnValue
    private UserTrackImpl injectUserTrackImpl(UserTrackImpl instance) {
      UserTrackImpl_MembersInjector.injectShopService(instance, DoubleCheck.lazy(provideShopServiceProvider));
      return instance;
    }

    @CanIgnoreReturnValue
    private FacebookAuthoriseHelper injectFacebookAuthoriseHelper(
        FacebookAuthoriseHelper instance) {
      FacebookAuthoriseHelper_MembersInjector.injectShopService(instance, provideShopServiceProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private GoogleAuthoriseHelper injectGoogleAuthoriseHelper(GoogleAuthoriseHelper instance) {
      // The only helper that pulls the auth service wrapper, so it can be the call that first
      // builds the whole auth dependency set.
      GoogleAuthoriseHelper_MembersInjector.injectAuthService(instance, providesAuthServiceWrapperProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private CurrencyFormatter injectCurrencyFormatter(CurrencyFormatter instance) {
      CurrencyFormatter_MembersInjector.injectShopService(instance, provideShopServiceProvider.get());
      return instance;
    }

    /**
     * Pulls ConfigService, which in turn forces ShopService to exist if it is not cached yet.
     */
    @CanIgnoreReturnValue
    private RequestHelper injectRequestHelper(RequestHelper instance) {
      RequestHelper_MembersInjector.injectUtils(instance, provideAlipayFingerprintUtilsProvider.get());
      RequestHelper_MembersInjector.injectConfigService(instance, provideConfigServiceProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ShoppingCartItem injectShoppingCartItem(ShoppingCartItem instance) {
      ShoppingCartItem_MembersInjector.injectCurrencyFormatter(instance, provideCurrencyFormatterProvider.get());
      return instance;
    }

    /**
     * The shop service goes through the CountriesInteractorImpl injector helper, then app utils
     * and location preferences through SettingInteractorImpl's own helper.
     */
    @CanIgnoreReturnValue
    private SettingInteractorImpl injectSettingInteractorImpl(SettingInteractorImpl instance) {
      // The first of the three assignments; all three run before the instance is returned.
      CountriesInteractorImpl_MembersInjector.injectShopService(instance, provideShopServiceProvider.get());
      SettingInteractorImpl_MembersInjector.injectAppUtils(instance, provideAppUtilsProvider.get());
      SettingInteractorImpl_MembersInjector.injectLocationPreferences(instance, provideLocationPreferencesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ShopSelector injectShopSelector(ShopSelector instance) {
      ShopSelector_MembersInjector.injectAdjustTracker(instance, provideAdjustTrackerProvider.get());
      ShopSelector_MembersInjector.injectCurrencyFormatter(instance, provideCurrencyFormatterProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private DeepLinkTracker injectDeepLinkTracker(DeepLinkTracker instance) {
      DeepLinkTracker_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private DeepLinkManager injectDeepLinkManager(DeepLinkManager instance) {
      DeepLinkManager_MembersInjector.injectParser(instance, provideDeeplinkParserProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private AdjustTrackerWrapper injectAdjustTrackerWrapper(AdjustTrackerWrapper instance) {
      AdjustTrackerWrapper_MembersInjector.injectCurrencyFormatter(instance, provideCurrencyFormatterProvider.get());
      return instance;
    }

    /**
     * Gson comes from the same cached provider used by the tracker, parser and AdjustTracking
     * injections, so they all share one Gson per component.
     */
    @CanIgnoreReturnValue
    private com.zalnotra.core.service.account.CustomerDataSource injectCustomerDataSource(
        com.zalnotra.core.service.account.CustomerDataSource instance) {
      CustomerDataSource_MembersInjector.injectGson(instance, provideGsonProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private OldHeaderProvider injectOldHeaderProvider(OldHeaderProvider instance) {
      OldHeaderProvider_MembersInjector.injectShopService(instance, provideShopServiceProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private AuthenticationWebViewClient injectAuthenticationWebViewClient(
        AuthenticationWebViewClient instance) {
      AuthenticationWebViewClient_MembersInjector.injectShopService(instance, provideShopServiceProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private RecommendationUrlBuilderImpl injectRecommendationUrlBuilderImpl(
        RecommendationUrlBuilderImpl instance) {
      RecommendationUrlBuilderImpl_MembersInjector.injectCustomerAccountService(instance, provideCustomerAccountServiceProvider.get());
      RecommendationUrlBuilderImpl_MembersInjector.injectAppUtils(instance, provideAppUtilsProvider.get());
      RecommendationUrlBuilderImpl_MembersInjector.injectShopService(instance, provideShopServiceProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ShoppingCartParser injectShoppingCartParser(ShoppingCartParser instance) {
      ShoppingCartParser_MembersInjector.injectGson(instance, provideGsonProvider.get());
      ShoppingCartParser_MembersInjector.injectConfigService(instance, provideConfigServiceProvider.get());
      return instance;
    }

    /**
     * Sets both the Tracker and the UserTrack; the second may trigger the ShopService and
     * ConfigService chain described at initialize().
     */
    @CanIgnoreReturnValue
    private TrackerAdapter injectTrackerAdapter(TrackerAdapter instance) {
      TrackerAdapter_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
      TrackerAdapter_MembersInjector.injectUserTrack(instance, provideUserTrackProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private HomePageTrackerImpl injectHomePageTrackerImpl(HomePageTrackerImpl instance) {
      HomePageTrackerImpl_MembersInjector.injectAdjustTracker(instance, provideAdjustTrackerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MultiLanguagesOrangeConfig injectMultiLanguagesOrangeConfig(
        MultiLanguagesOrangeConfig instance) {
      MultiLanguagesOrangeConfig_MembersInjector.injectShopService(instance, provideShopServiceProvider.get());
      return instance;
    }
  }

  // Collects the two modules before build(). Each setter returns this, so calls can be chained in
  // any order before build().
  public static final class Builder {
    private ApplicationModule applicationModule;

    private CoreModule coreModule;

    private Builder() {
    }

    /**
     * Rejects null right away instead of letting build() fall back to a default. Leaving this
     * setter uncalled is how the default module gets chosen.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder coreModule(CoreModule coreModule) {
      this.coreModule = Preconditions.checkNotNull(coreModule);
      return this;
    }

    /**
     * The application module is optional and the core module is required. Calling build() again on
     * the same Builder creates a second component with its own caches around the same module
     * objects.
     */
    public CoreComponent build() {
      if (applicationModule == null) {
        // The fallback module is created with its no-argument constructor, so a component built
        // without this setter still receives a non-null ApplicationModule.
        this.applicationModule = new ApplicationModule();
      }
      // No default exists for CoreModule; if coreModule(...) was never called, this check fails,
      // and no component is built.
      Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
      // At this point both modules are non-null, and the constructor wires every provider before
      // the component is returned.
      return new CoreComponentImpl(applicationModule, coreModule);
    }
  }
}
