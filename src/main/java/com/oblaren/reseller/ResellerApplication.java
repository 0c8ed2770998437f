/*
 * Application entry point: enables MultiDex, builds the shared AppContext from BuildConfig values,
 * then starts the app's SDKs and middleware one after another in onCreate. Everything up to the
 * APM setup runs in every process; messaging, IM and video start only in the main process. It also
 * registers lifecycle callbacks that keep AppContext's current activity set to the one most
 * recently created, started or resumed.
 */
package com.oblaren.reseller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.oblaren.reseller.base.AppGlobals;
import com.oblaren.reseller.debug.Debuggable;
import com.oblaren.reseller.homepage.cache.CacheManager;
import com.oblaren.reseller.init.ApmInit;
import com.oblaren.reseller.init.CrashReportInit;
import com.oblaren.reseller.init.FileBrokerConfig;
import com.oblaren.reseller.init.ImageInit;
import com.oblaren.reseller.init.LazSDKVideoInit;
import com.oblaren.reseller.init.NavTask;
import com.oblaren.reseller.init.NetworkInit;
import com.oblaren.reseller.init.OrangeInit;
import com.oblaren.reseller.init.SecurityInit;
import com.oblaren.reseller.init.TLogInit;
import com.oblaren.reseller.init.UTTask;
import com.oblaren.reseller.init.WindvaneInit;
import com.oblaren.reseller.manager.ActivityCountManager;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.monitor.network.RealtimeReportIntercept;
import com.oblaren.reseller.middleware.monitor.network.ResellerNetMonitorIntercept;
import com.oblaren.reseller.middleware.msg.MiddlewareInitFactory;
import com.global.seller.center.filebroker.FileBrokerSDK;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.lifecycle.LifecycleManager;
import com.zalnotra.core.utils.ContextProvider;
import com.zalnotra.msg.LazMessageApplication;
import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;

public class ResellerApplication extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // before any init code needs them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.Builder builder = new AppContext.Builder()
                .setContext(this)
                .setApplication(this)
                .setHandler(new Handler(Looper.getMainLooper()))
                .setDebug(BuildConfig.DEBUG)
                .setVersion(BuildConfig.VERSION_NAME)
                .setVersionCode(BuildConfig.VERSION_CODE)
                .setUpgradeFromMtl(BuildConfig.upgradeFromMtl)
                .setSpmA(BuildConfig.spm_a)
                .setBundleBuild(BuildConfig.BUNDLE_BUILD)
                .setAppKey(BuildConfig.releaseAppKey);
        // Built first because later steps read it back, for example FileBrokerSDK.initialize takes
        // AppContext.getApplication().
        builder.build();
        // Initialized before any activity runs; MainTabActivity checks MMKV.getRootDir before
        // reading its skip_login flag.
        MMKV.initialize(this);

        LazGlobal.init(this);

        // A plain static assignment, so code reading ContextProvider.INSTANCE before this point
        // sees no context.
        ContextProvider.INSTANCE = this;

        NavTask.init(this);

        SecurityInit.init(this);

        UTTask.init(this);

        Debuggable.init(this);

        CrashReportInit.init(this);

        AppGlobals.init(this);

        NetworkInit.init(this);

        ActivityCountManager.getInstance().init(this);

        LifecycleManager.getInstance().init(this);

        ImageInit.init(this);

        WindvaneInit.init(this);

        // Depends on the AppContext built above; moving this before builder.build() would pass it
        // the application from an unbuilt context.
        FileBrokerSDK.initialize(AppContext.getApplication(), new FileBrokerConfig());

        MiddlewareInitFactory.initMiddleware(this);

        //新加载器初始化
        AVFSAdapterManager.getInstance().ensureInitialized(this);

        initGlobalActivityTracker();

        //统一网络监控拦截器
        ResellerNetMonitorIntercept.init();

        //错误日志
        RealtimeReportIntercept.init();
        OrangeInit.init(this);

        TLogInit.initTLog(this);

        //增加APM性能监控
        ApmInit.initAPM(this);

        // Messaging, IM, the cache read and video setup run only in the main process; other
        // processes stop after the APM setup.
        if (LazGlobal.isMainProcess()) {
            LazMessageApplication.getInstance().init();
            LazMessageApplication.getInstance().initIM();
            Log.e("testtttt", "fullCache = " + CacheManager.retrieveLastFullCache());
            LazSDKVideoInit.init(this);
        }

    }

    /**
     * 跟踪全局当前 Activity
     */
    void initGlobalActivityTracker() {

        // Created, started and resumed each overwrite the current activity, while paused, stopped
        // and destroyed leave it alone. After an activity is destroyed, the weak reference may
        // still point to it until it is collected or another activity comes forward.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                AppContext.setCurActivity(new WeakReference<>(activity));
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                AppContext.setCurActivity(new WeakReference<>(activity));
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                AppContext.setCurActivity(new WeakReference<>(activity));
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }


}
