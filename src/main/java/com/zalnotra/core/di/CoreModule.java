/*
 * Dagger module supplying most CoreComponent bindings around the single Context given to its
 * constructor. Most providers are @Singleton and simply construct an implementation. Some take
 * other bindings as parameters, so Dagger resolves those first; for example, ConfigService needs
 * ShopService and DeviceService needs ConfigService. The AdjustTracker, AdjustCriteoTracker and
 * UserTrack instances are also reachable outside Dagger through static double-checked getters,
 * which share static fields with the providers.
 */
package com.zalnotra.core.di;

import android.content.Context;

import com.google.gson.Gson;
import com.zalnotra.core.alipay.AlipayFingerprintUtils;
import com.zalnotra.core.configs.ConfigService;
import com.zalnotra.core.configs.ConfigServiceFirebase;
import com.zalnotra.core.deeplink.DeepLinkManager;
import com.zalnotra.core.deeplink.parser.DeepLinkParser;
import com.zalnotra.core.network.api.RequestHelper;
import com.zalnotra.core.network.api.error.ErrorMessageProvider;
import com.zalnotra.core.network.api.error.MtopErrorMessageProviderImpl;
import com.zalnotra.core.network.networking.gson.LazGsonCreator;
import com.zalnotra.core.service.account.CustomerAccountService;
import com.zalnotra.core.service.account.CustomerAccountServiceImpl;
import com.zalnotra.core.service.auth.AuthDataSource;
import com.zalnotra.core.service.auth.AuthDataSourceImpl;
import com.zalnotra.core.service.auth.AuthService;
import com.zalnotra.core.service.auth.AuthServiceWrapperImpl;
import com.zalnotra.core.service.auth.MtopSession;
import com.zalnotra.core.service.customer.CustomerDataSource;
import com.zalnotra.core.service.customer.CustomerDataSourceImpl;
import com.zalnotra.core.service.customer.CustomerInfoAccountService;
import com.zalnotra.core.service.customer.CustomerInfoAccountServiceImpl;
import com.zalnotra.core.service.device.DeviceService;
import com.zalnotra.core.service.device.DeviceServiceImpl;
import com.zalnotra.core.service.settings.SettingInteractor;
import com.zalnotra.core.service.settings.SettingInteractorImpl;
import com.zalnotra.core.service.shop.ShopService;
import com.zalnotra.core.service.shop.ShopServiceImpl;
import com.zalnotra.core.service.tracking.CustomerTrackingInfoDataSource;
import com.zalnotra.core.service.tracking.CustomerTrackingInfoDataSourceImpl;
import com.zalnotra.core.service.tracking.CustomerTrackingInfoService;
import com.zalnotra.core.service.tracking.CustomerTrackingInfoServiceImpl;
import com.zalnotra.core.service.user.UserService;
import com.zalnotra.core.service.user.UserServiceImpl;
import com.zalnotra.core.storage.preferences.LocationPreferences;
import com.zalnotra.core.tracker.AdjustCriteoTracker;
import com.zalnotra.core.tracker.AdjustCriteoTrackerImpl;
import com.zalnotra.core.tracker.AdjustTracker;
import com.zalnotra.core.tracker.AdjustTrackerImpl;
import com.zalnotra.core.tracker.AdjustTracking;
import com.zalnotra.core.tracker.AdjustTrackingImpl;
import com.zalnotra.core.tracker.AuthTracker;
import com.zalnotra.core.tracker.AuthTrackerImpl;
import com.zalnotra.core.tracker.FirebaseAnalyticsTracker;
import com.zalnotra.core.tracker.FirebaseAnalyticsTrackerImpl;
import com.zalnotra.core.tracker.LoginTracker;
import com.zalnotra.core.tracker.LoginTrackerImpl;
import com.zalnotra.core.tracker.Tracker;
import com.zalnotra.core.tracker.TrackerImpl;
import com.zalnotra.core.tracker.UserTrack;
import com.zalnotra.core.tracker.UserTrackImpl;
import com.zalnotra.core.utils.AdjustTrackerWrapper;
import com.zalnotra.core.utils.AppUtils;
import com.zalnotra.core.utils.AppUtilsImpl;
import com.zalnotra.core.utils.LazLogInfoProvider;
import com.zalnotra.core.utils.currency.CurrencyFormatter;
import com.taobao.wireless.security.sdk.SecurityGuardManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class CoreModule {

    private static final String STUB = "stub";
    /**
     * Static so that Dagger providers and direct static callers share one instance per process,
     * even across module or component instances. Volatile so the double-checked read sees a fully
     * built object.
     */
    private static volatile AdjustTracker sAdjustTracker;
    private static volatile AdjustCriteoTracker sAdjustCriteoTracker;
    private static volatile UserTrack sUserTrack;
    /**
     * Captured once at construction and reused by every provider below that needs a Context.
     */
    private Context context;

    public CoreModule(Context context) {
        this.context = context;
    }


    @Provides
    @Singleton
    public Tracker provideTracker() {
        return new TrackerImpl(context);
    }

    @Provides
    @Singleton
    public AdjustTracking provideAdjustTracking() {
        return new AdjustTrackingImpl(context);
    }

    @Provides
    @Singleton
    public FirebaseAnalyticsTracker provideFirebaseAnalyticsTracker() {
        return new FirebaseAnalyticsTrackerImpl(context);
    }

    @Provides
    @Singleton
    public AuthTracker provideAuthTracker() {
        return new AuthTrackerImpl(context);
    }

    @Provides
    @Singleton
    public LoginTracker provideLoginTracker() {
        return new LoginTrackerImpl(context);
    }


    @Provides
    @Singleton
    public RequestHelper provideRequestHelper() {
        return new RequestHelper();
    }

    @Provides
    @Singleton
    public AppUtils provideAppUtils() {
        return new AppUtilsImpl(context);
    }

    @Provides
    @Singleton
    public LocationPreferences provideLocationPreferences() {
        return new LocationPreferences(context);
    }

    @Provides
    @Singleton
    public CustomerAccountService provideCustomerAccountService() {
        return new CustomerAccountServiceImpl(context);
    }


    @Provides
    @Singleton
    public CurrencyFormatter provideCurrencyFormatter() {
        return new CurrencyFormatter(context);
    }

    @Provides
    @Singleton
    public SettingInteractor provideSettingInteractor() {
        return new SettingInteractorImpl(context);
    }

    /**
     * Double-checked lazy creation, in which only the first caller's context is used. For example,
     * if the first call passes the module's context, a later call passing an activity still gets
     * the tracker built from the first context. The lock is AdjustTrackerImpl.class, so other code
     * synchronizing on that class contends with it.
     */
    public static AdjustTracker getAdjustTrackerInstance(Context context) {
        if (sAdjustTracker == null) {
            synchronized (AdjustTrackerImpl.class) {
                if (sAdjustTracker == null) {
                    sAdjustTracker = new AdjustTrackerImpl(context);
                }
            }
        }

        return sAdjustTracker;
    }

    @Provides
    @Singleton
    public AdjustTracker provideAdjustTracker() {

        // Returns the process-wide instance, so building another component does not create a
        // second AdjustTracker.
        return getAdjustTrackerInstance(context);
    }


    /**
     * Same pattern as the AdjustTracker getter, but with its own field and
     * AdjustCriteoTrackerImpl.class as the lock, so the two trackers are created independently.
     */
    public static AdjustCriteoTracker getAdjustCriteoTrackerInstance(Context context) {
        if (sAdjustCriteoTracker == null) {
            synchronized (AdjustCriteoTrackerImpl.class) {
                if (sAdjustCriteoTracker == null) {
                    sAdjustCriteoTracker = new AdjustCriteoTrackerImpl(context);
                }
            }
        }

        return sAdjustCriteoTracker;
    }
    @Provides
    @Singleton
    public AdjustCriteoTracker provideAdjustCriteoTracker() {

        return getAdjustCriteoTrackerInstance(context);
    }






    /**
     * Same pattern again for UserTrack, locking on UserTrackImpl.class.
     */
    public static UserTrack getUserTrackInstance(Context context) {
        if (sUserTrack == null) {
            synchronized (UserTrackImpl.class) {
                if (sUserTrack == null) {
                    sUserTrack = new UserTrackImpl(context);
                }
            }
        }

        return sUserTrack;
    }

    @Provides
    @Singleton
    public UserTrack provideUserTrack(ConfigService configService) {

        return getUserTrackInstance(context);
    }

    /**
     * Package-private provider methods work because Dagger's generated factories live in this same
     * package.
     */
    @Provides
    @Singleton
    ErrorMessageProvider providesErrorMessageProvider(){
        return new MtopErrorMessageProviderImpl();
    }

    @Provides
    @Singleton
    UserService providesUserService(CustomerInfoAccountService customerInfoAccountService, MtopSession mtopSession)
    {
        return new UserServiceImpl(customerInfoAccountService,mtopSession);
    }


    @Provides
    @Singleton
    AuthService providesAuthServiceWrapper(MtopSession mainMtopSession,
                                           AuthDataSource authDataSource,
                                           CustomerInfoAccountService customerInfoAccountService,
                                           CustomerAccountService customerAccountService,
                                           CustomerDataSource customerDataSource,
                                           AuthTracker authTracker,
                                           CustomerTrackingInfoService customerTrackingInfoService) {

        // The constructor argument order differs from the parameter list: the tracking info
        // service comes before the auth tracker, and the module context comes last.
        return new AuthServiceWrapperImpl(
                mainMtopSession,
                authDataSource,
                customerInfoAccountService,
                customerAccountService,
                customerDataSource,
                customerTrackingInfoService,
                authTracker,
                context);
    }

    /**
     * Unscoped, so each injection point gets a new AuthDataSourceImpl; the singleton AuthService
     * keeps the one it was built with.
     */
    @Provides
    AuthDataSource providesAuthDataSource()
    {
        return new AuthDataSourceImpl();
    }

    /**
     * Also unscoped. This is the customer-package CustomerDataSource, not the account-package type
     * that CoreComponent injects into.
     */
    @Provides
    CustomerDataSource providesCustomerDataSource()
    {
        return new CustomerDataSourceImpl();
    }

    @Provides
    @Singleton
    CustomerTrackingInfoService providesCustomerTrackingInfoService(
            CustomerInfoAccountService customerInfoAccountService,
            CustomerTrackingInfoDataSource customerTrackingInfoDataSource) {
        // The constructor takes the data source first and the account service second, the reverse
        // of the parameter order.
        return new CustomerTrackingInfoServiceImpl(customerTrackingInfoDataSource, customerInfoAccountService);
    }

    /**
     * Unscoped, so the singleton tracking service holds its own instance.
     */
    @Provides
    CustomerTrackingInfoDataSource providesAuthTrackingDataSource() {
        return new CustomerTrackingInfoDataSourceImpl();
    }

    @Provides
    @Singleton
    CustomerInfoAccountService providesCustomerInfoAccountService() {
        // @Singleton caches whatever the static factory returns, once per component.
        return CustomerInfoAccountServiceImpl.getCustomerInfoAccountService(context);
    }



    @Provides
    @Singleton
    MtopSession providesMtopSession() {
        return MtopSession.getMtopSession(context);
    }

    @Provides
    @Singleton
    SecurityGuardManager providesSecurityGuardManager() {
        return SecurityGuardManager.getInstance(context);
    }

    @Singleton
    @Provides
    public AlipayFingerprintUtils provideAlipayFingerprintUtils() {
        return new AlipayFingerprintUtils(context);
    }



    @Provides
    @Singleton
    public ShopService provideShopService() {
        return new ShopServiceImpl();
    }

    @Provides
    @Singleton
    public DeviceService provideDeviceService(ConfigService configService) {
        return new DeviceServiceImpl(context, configService);
    }

    /**
     * This method lacks the usual provide prefix, and the generated factory class
     * CoreModule_LazLogInfoProviderFactory is named after it, so renaming it renames that factory.
     */
    @Provides
    @Singleton
    public LazLogInfoProvider lazLogInfoProvider() {
        return new LazLogInfoProvider();
    }


    @Provides
    @Singleton
    public DeepLinkManager provideDeepLinkManager() {
        return new DeepLinkManager();
    }

    @Provides
    @Singleton
    public DeepLinkParser provideDeeplinkParser() {
        return new DeepLinkParser();
    }


    @Provides
    @Singleton
    public AdjustTrackerWrapper provideAdjustTrackerWrapper(CurrencyFormatter currencyFormatter) {
        return new AdjustTrackerWrapper(context, currencyFormatter);
    }

    @Provides
    @Singleton
    public ConfigService provideConfigService(ShopService shopService) {
        return new ConfigServiceFirebase(shopService.isShopSelected() ? shopService.getCurrentShop() : null);
    }

    @Provides
    @Singleton
    public Gson provideGson() {
        return new LazGsonCreator().create();
    }


}
