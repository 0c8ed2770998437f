/*
 * Sets up the WindVane web container once per process. It builds the app parameters and
 * initialises the SDK, then registers package-app support, scheme and URL interceptors, the camera
 * upload service, a file-provider authority, the locale and five app JS bridge plugins.
 * hasWindVaneInit is set only after every step has returned, so a call that throws partway leaves
 * it false and a later call runs the whole sequence again. updateI18n pushes the current
 * environment country code into the WindVane locale and can be called again after startup.
 */
package com.oblaren.reseller.init;

import android.app.Application;
import android.content.Context;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.config.WVCommonConfig;
import android.taobao.windvane.config.WVLocaleConfig;
import android.taobao.windvane.extra.WVSchemeProcessor;
import android.taobao.windvane.extra.jsbridge.TBJsApiManager;
import android.taobao.windvane.extra.jsbridge.TBUploadService;
import android.taobao.windvane.file.WVFileUtils;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.taobao.windvane.packageapp.WVPackageAppConfig;
import android.taobao.windvane.packageapp.WVPackageAppManager;
import android.taobao.windvane.packageapp.WVPackageAppService;
import android.taobao.windvane.urlintercept.WVURLInterceptService;
import android.taobao.windvane.urlintercept.WVURLIntercepterDefault;
import android.taobao.windvane.webview.WVSchemeInterceptService;

import com.oblaren.reseller.webview.wv.LazadaNavigationWVPlugin;
import com.oblaren.reseller.webview.wv.LazadaNavigatorbarWVPlugin;
import com.oblaren.reseller.webview.wv.LazadaShareMVPlugin;
import com.oblaren.reseller.webview.wv.LazadaTrackerMVPlugin;
import com.oblaren.reseller.webview.wv.LazadaUserWVPlugin;
import com.zalnotra.android.ConfigEnv;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.core.Config;
import com.ta.utdid2.device.UTDevice;
import com.taobao.android.riverlogger.RVLLog;

public class WindvaneInit {

    /**
     * Volatile so that a call on another thread sees the flag once a full init has set it.
     */
    private static volatile boolean hasWindVaneInit;

    public static void init(Context context) {
        if (hasWindVaneInit) {
            return;
        }
        WVAppParams params = new WVAppParams();
        params.appKey = "YOUR_APP_KEY";
        params.ttid = ConfigEnv.TTID;
        params.appTag = Config.WEEX_UA;
        params.appVersion = Config.VERSION_NAME;
        params.deviceId = UTDevice.getUtdid(context);
        params.ucSdkInternationalEnv = true;
        params.zcacheType3 = true;

        // Debug builds pass Config.UC_DKEY and other builds pass Config.UC_RKEY as the only entry
        // of the key array.
        if (Config.DEBUG) {
            params.ucsdkappkeySec = new String[] {
                Config.UC_DKEY
            };
        } else {
            params.ucsdkappkeySec = new String[] {
                Config.UC_RKEY
            };
        }

        // The SDK is initialised with these params before the registrations that follow.
        WindVaneSDK.init(context, params);

        WVPackageAppService.registerWvPackageAppConfig(new WVPackageAppConfig());
        WVPackageAppManager.getInstance().init(context, true);
        RVLLog.setup(context);
        TBJsApiManager.initJsApi();

        WVSchemeInterceptService.registerWVURLintercepter(new WVSchemeProcessor());
        // The default URL intercepter is added only when the common config's urlRuleStatus is
        // non-zero, while the scheme processor above is always registered.
        if (WVCommonConfig.commonConfig.urlRuleStatus != 0) {
            WVURLInterceptService.registerWVURLIntercepter(new WVURLIntercepterDefault());
        }

        WVCamera.registerUploadService(TBUploadService.class);
        // The authority is the application package name plus .fileprovider, so package a.b gives
        // a.b.fileprovider.
        WVFileUtils.setAuthority(context.getApplicationContext().getPackageName() + ".fileprovider");

        updateI18n(context, false);

        WVAPI.setup();
        // Plugins are registered after WVAPI.setup() under these name strings, and pages reach
        // them by that name, so renaming a string cuts off any page that uses it.
        WVPluginManager.registerPlugin("LAWVUserInfo", LazadaUserWVPlugin.class);
        WVPluginManager.registerPlugin("LANavigator", LazadaNavigationWVPlugin.class);
        WVPluginManager.registerPlugin("LANavigationBar", LazadaNavigatorbarWVPlugin.class);
        WVPluginManager.registerPlugin("LAWVShareModule", LazadaShareMVPlugin.class);
        WVPluginManager.registerPlugin("LAAjustTrack", LazadaTrackerMVPlugin.class);

        WVLocaleConfig.getInstance().setLocale(I18NMgt.getInstance(context).getENVCountry().getCode());

        // GlobalConfig is given the application context and not the caller's context, so an
        // Activity passed to init is not held here.
        GlobalConfig.context = (Application)context.getApplicationContext();
        GlobalConfig.zType = "3";

        WVPackageAppService.registerWvPackageAppConfig(new WVPackageAppConfig());
        WVPackageAppManager.getInstance().init(context, true);

        hasWindVaneInit = true;
    }

    /**
     * Reads the environment country code from I18NMgt and sets it as the WindVane locale.
     */
    public static void updateI18n(final Context context, final boolean ifNeedRoload) {
        I18NMgt i18nAdapter = I18NMgt.getInstance(context);
        {
            WVLocaleConfig.getInstance().setLocale(i18nAdapter.getENVCountry().getCode());
        }
    }
}
