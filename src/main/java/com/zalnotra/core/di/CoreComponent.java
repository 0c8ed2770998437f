/*
 * Dagger singleton component built from ApplicationModule and CoreModule; Dagger generates its
 * implementation. Its inject methods fill the @Inject members of objects created outside the
 * graph. Its getters hand out bindings, each resolved by a provider method in one of the two
 * modules.
 */
package com.zalnotra.core.di;

import com.google.gson.Gson;
import com.zalnotra.android.base.LazBaseFragment;
import com.zalnotra.android.core.tracker.adapter.TrackerAdapter;
import com.zalnotra.core.alipay.AlipayFingerprintUtils;
import com.zalnotra.core.configs.ConfigService;
import com.zalnotra.core.configs.MultiLanguagesOrangeConfig;
import com.zalnotra.core.deeplink.DeepLinkManager;
import com.zalnotra.core.deeplink.DeepLinkTracker;
import com.zalnotra.core.deeplink.parser.DeepLinkParser;
import com.zalnotra.core.homepage.tracker.HomePageTrackerImpl;
import com.zalnotra.core.network.api.RequestHelper;
import com.zalnotra.core.network.api.error.ErrorMessageProvider;
import com.zalnotra.core.network.api.parsers.ShoppingCartParser;
import com.zalnotra.core.network.api.requests.headerproviders.OldHeaderProvider;
import com.zalnotra.core.network.entity.cart.ShoppingCartItem;
import com.zalnotra.core.service.account.CustomerAccountService;
import com.zalnotra.core.service.account.CustomerAccountServiceImpl;
import com.zalnotra.core.service.account.CustomerDataSource;
import com.zalnotra.core.service.auth.AuthService;
import com.zalnotra.core.service.device.DeviceService;
import com.zalnotra.core.service.settings.SettingInteractor;
import com.zalnotra.core.service.settings.SettingInteractorImpl;
import com.zalnotra.core.service.shop.ShopService;
import com.zalnotra.core.service.tracking.CustomerTrackingInfoService;
import com.zalnotra.core.service.user.UserService;
import com.zalnotra.core.tracker.AdjustCriteoTrackerImpl;
import com.zalnotra.core.tracker.AdjustTracker;
import com.zalnotra.core.tracker.AdjustTrackerImpl;
import com.zalnotra.core.tracker.AdjustTracking;
import com.zalnotra.core.tracker.AdjustTrackingImpl;
import com.zalnotra.core.tracker.AuthTrackerImpl;
import com.zalnotra.core.tracker.FirebaseAnalyticsTrackerImpl;
import com.zalnotra.core.tracker.LoginTracker;
import com.zalnotra.core.tracker.LoginTrackerImpl;
import com.zalnotra.core.tracker.TimeTrackerImpl;
import com.zalnotra.core.tracker.Tracker;
import com.zalnotra.core.tracker.TrackerImpl;
import com.zalnotra.core.tracker.UserTrack;
import com.zalnotra.core.tracker.UserTrackImpl;
import com.zalnotra.core.utils.AdjustTrackerWrapper;
import com.zalnotra.core.utils.AppInit;
import com.zalnotra.core.utils.AppUtils;
import com.zalnotra.core.utils.LazLog;
import com.zalnotra.core.utils.LazLogInfoProvider;
import com.zalnotra.core.utils.ShopSelector;
import com.zalnotra.core.utils.auth.FacebookAuthoriseHelper;
import com.zalnotra.core.utils.auth.GoogleAuthoriseHelper;
import com.zalnotra.core.utils.currency.CurrencyFormatter;
import com.zalnotra.core.utils.recommendation.RecommendationUrlBuilderImpl;
import com.zalnotra.core.web.AuthenticationWebViewClient;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class, CoreModule.class})
public interface CoreComponent {

    // Each inject overload takes an already built object and sets its @Inject fields and methods
    // from this graph. Dagger picks the overload by the argument's static type, so a subclass
    // passed as its parent type gets only the parent's members injected.
    void inject(TimeTrackerImpl object);

    void inject(ShoppingCartParser object);

    void inject(ShoppingCartItem object);

    void inject(AdjustTrackerWrapper object);

    // Dagger does not member-inject objects returned from @Provides methods. The RequestHelper,
    // CustomerAccountServiceImpl, SettingInteractorImpl and CurrencyFormatter built in CoreModule
    // therefore get their @Inject members only when the matching inject overload is called on
    // them.
    void inject(RequestHelper object);

    void inject(AdjustTrackingImpl object);

    void inject(UserTrackImpl userTrackService);

    void inject(CustomerAccountServiceImpl customerAccountService);

    void inject(SettingInteractorImpl settingInteractor);

    void inject(HomePageTrackerImpl homePageTracker);

    // The DeepLinkManager returned by getDeepLinkManager is built with a no-argument constructor,
    // so its injected members are set only through this call.
    void inject(DeepLinkManager deepLinkManager);

    void inject(MultiLanguagesOrangeConfig orangeConfig);

    void inject(ShopSelector shopSelector);

    void inject(AuthenticationWebViewClient authenticationWebViewClient);

    void inject(DeepLinkTracker deepLinkTracker);

    void inject(LazLog lazLog);

    void inject(TrackerAdapter trackerAdapter);

    void inject(TrackerImpl trackerImpl);

    void inject(AdjustTrackerImpl adjustTrackerImpl);

    void inject(AdjustCriteoTrackerImpl adjustCriteoTrackerImpl);

    void inject(LoginTrackerImpl loginTrackerImpl);

    void inject(AuthTrackerImpl authTrackerImpl);

    void inject(FirebaseAnalyticsTrackerImpl firebaseAnalyticsTracker);

    void inject(OldHeaderProvider oldHeaderProvider);

    void inject(LazBaseFragment fragment);

    void inject(FacebookAuthoriseHelper helper);

    void inject(GoogleAuthoriseHelper helper);

    void inject(CurrencyFormatter currencyFormatter);

    // Provision methods return the binding for their type. For @Singleton bindings, repeated calls
    // on the same component return the same object.
    AppUtils getAppUtils();

    AuthService getAuthService();

    UserService getUserService();

    Tracker getTracker();

    AdjustTracker getAdjustTracker();

    AdjustTracking getAdjustTracking();

    UserTrack getUserTrack();

    RequestHelper getRequestHelper();

    CustomerAccountService getCustomerAccountService();

    LazLogInfoProvider getLazLogInfoProvider();

    DeepLinkManager getDeepLinkManager();

    DeepLinkParser getDeeplinkParser();

    // Built from whatever shop is selected when ConfigService is first resolved; see
    // CoreModule.provideConfigService.
    ConfigService getConfigService();

    CustomerTrackingInfoService getCustomerTrackingInfoService();

    AlipayFingerprintUtils getAlipayFingerprintUtils();

    SettingInteractor getSettingInteractor();

    CurrencyFormatter getCurrencyFormatter();

    // Resolves through ApplicationModule.provideAppInit, whose body throws IllegalStateException,
    // so that exception surfaces from this getter.
    AppInit getAppInit();

    DeviceService getDeviceService();

    // One Gson, built by LazGsonCreator, shared by every caller of this component.
    Gson getGson();

    ErrorMessageProvider getErrorMessageProvider();

    LoginTracker getLoginTracker();

    ShopService getShopService();

    // This CustomerDataSource is the account-package type. It is distinct from the
    // customer-package CustomerDataSource that CoreModule provides to AuthService.
    void inject(CustomerDataSource customerDataSource);

    void inject(RecommendationUrlBuilderImpl recommendationUrlBuilder);
}
