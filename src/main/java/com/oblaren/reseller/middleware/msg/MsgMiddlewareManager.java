/*
 * Singleton that starts the push and long-connection messaging stack. initMiddleware runs a fixed
 * sequence: it stores the login and identifier providers in ConfigManager, starts UT and gets the
 * environment initializer. It then registers a local receiver for auth broadcasts, stops ALog from
 * writing to TLog, sets the environment and AMDC domains, starts ACCS, starts Agoo, binds the app,
 * and forwards foreground and background changes to the network layer. The service map starts from
 * MsgMiddlewareConfig's defaults and gains any caller entries, and the two dispatchers are created
 * with the instance and handed out by getters.
 */
package com.oblaren.reseller.middleware.msg;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import anet.channel.strategy.dispatch.DispatchConstants;
import anet.channel.util.ALog;
import anet.channel.util.AppLifecycle;

import com.oblaren.reseller.middleware.msg.provider.DependencyProvider;
import com.oblaren.reseller.middleware.msg.utils.ConfigManager;
import com.oblaren.reseller.middleware.tool.MiddlewareLoginReceiver;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.lifecycle.ILifecycleCallback;
import com.zalnotra.android.lifecycle.LifecycleManager;
import com.zalnotra.android.ut.UTInit;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.middleware.MsgAccsDispatcher;
import com.zalnotra.msg.middleware.MsgAgooDispatcher;
import com.taobao.agoo.ICallback;
import com.taobao.agoo.IRegister;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MsgMiddlewareManager {

    private static final String TAG = "MsgMiddlewareManager";

    public static MsgMiddlewareManager instance() {
        return SingletonHolder.instance;
    }


    /**
     * A ConcurrentHashMap rejects null keys and values, so copying in a map that holds one throws.
     */
    private Map<String, String> mServiceMap = new ConcurrentHashMap<>();
    private MsgAccsDispatcher mAccsDispatcher = new MsgAccsDispatcher();
    private MsgAgooDispatcher mAgooDispatcher = new MsgAgooDispatcher();

    /**
     * The constructor is public, so other instances can exist apart from the singleton, each with
     * its own map and dispatchers.
     */
    public MsgMiddlewareManager() {
        mServiceMap.putAll(MsgMiddlewareConfig.accsServiceMap);
    }

    public MsgAccsDispatcher getAccsDispatcher() {
        return mAccsDispatcher;
    }

    public MsgAgooDispatcher getAgooDispatcher() {
        return mAgooDispatcher;
    }

    public void initMiddleware(final Context context, Map<String, String> serviceMap, DependencyProvider dependencyProvider) {
        // This must run first because the Agoo success callback reads the identifier provider back
        // from ConfigManager; a null dependencyProvider throws here.
        injectDependency(dependencyProvider);

        // init UT
        initUt();

        final MiddlewareInitInterface middlewareIniter = MiddlewareInitFactory.createMiddlewareIniter();
        // If no initializer comes back, init stops after dependency injection and UT start, so no
        // receiver, ACCS, Agoo or lifecycle listener is set up.
        if (middlewareIniter == null) {
            LLog.e(TAG, "initMiddleware: createMiddlewareIniter is null");
            return;
        }

        // register Login Receiver for Login Status
        registerLoginReceiver(context);

        // configure ALog (TLog output disabled)
        enableAlog();

        // set Env
        middlewareIniter.setEnv(context);

        // set AMDC(adaptive network parameters) url
        DispatchConstants.setAmdcServerDomain(new String[]{"amdc.zalnotra.com", "amdc.wapa.taobao.com", "amdc.taobao.net"});

        // accs init
        initAccs(middlewareIniter, context, serviceMap);

        // agoo init
        initAgoo(middlewareIniter, context);

        // bind APP
        bindApp(middlewareIniter);

        // Each background or foreground switch reported by LifecycleManager is passed on to
        // AppLifecycle; an app exit is ignored.
        initAppLifecycle();
    }

    private void injectDependency(DependencyProvider dependencyProvider) {
        ConfigManager.getInstance().setIdentifierProvider(dependencyProvider.getIdentifierProvider());
        ConfigManager.getInstance().setLoginAdapter(dependencyProvider.getLoginProvider());
    }

    private static void initUt() {
        UTInit.initUTSDK(LazGlobal.sApplication);
    }

    private static void enableAlog() {
        // Both the anet ALog and the ACCS ALog are switched, since they are separate classes.
        ALog.setUseTlog(false);
        com.taobao.accs.utl.ALog.setUseTlog(false);
    }

    private static void registerLoginReceiver(Context context) {
        MiddlewareLoginReceiver receiver = new MiddlewareLoginReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.oblaren.android.auth.AUTH_STARTED");
        filter.addAction("com.oblaren.android.auth.AUTH_ERROR");
        filter.addAction("com.oblaren.android.auth.AUTH_SUCCESS");
        filter.addAction("com.oblaren.android.auth.AUTH_SIGN_OUT");
        // The application context is used so the receiver is not tied to an activity; each
        // initMiddleware call registers another receiver.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, filter);
    }

    public Map<String, String> getServiceMap() {
        return mServiceMap;
    }

    private void bindApp(final MiddlewareInitInterface middlewareIniter) {
        middlewareIniter.bindApp();
    }

    private void initAccs(final MiddlewareInitInterface middlewareIniter, Context context, Map<String, String> serviceMap) {

        // Caller entries are added on top of the defaults copied in the constructor, replacing any
        // default with the same key.
        if (serviceMap != null && !serviceMap.isEmpty()) {
            mServiceMap.putAll(serviceMap);
        }

        middlewareIniter.initAccs(context);
    }

    private void initAgoo(final MiddlewareInitInterface middlewareIniter, final Context context) {
        // The alias is set only after Agoo registration succeeds, using the identifier from the
        // injected provider; both registration and alias failures are only logged, with no retry.
        middlewareIniter.initAgoo(context, new IRegister() {
            @Override
            public void onSuccess(String deviceToken) {
                LLog.d(TAG, "initMiddleware: initAgoo success");
                // set agoo alias
                middlewareIniter.setAgooAlias(context, ConfigManager.getInstance().getIdentifierProvider().getIdentifier(),
                        new ICallback() {
                            @Override
                            public void onSuccess() {
                                LLog.d(TAG, "setAgooAlias success");
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMsg) {
                                LLog.e(TAG, "setAgooAlias failed, s=" + errorCode + ", s1=" + errorMsg);
                            }
                        });
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                LLog.e(TAG, "initMiddleware: initAgoo failed, s=" + errorCode + ", s1=" + errorMsg);
            }
        });
    }

    private void initAppLifecycle() {
        LifecycleManager.getInstance().addLifecycleListener(new ILifecycleCallback() {
            @Override
            public void onAppExit() {

            }

            @Override
            public void onSwitchToBackground() {
                AppLifecycle.onBackground();

            }

            @Override
            public void onSwitchToForeground() {
                AppLifecycle.onForeground();
            }


        }, false);
    }


    /**
     * The holder class is initialised on the first instance() call, and JVM class initialisation
     * creates exactly one instance even when threads race.
     */
    private static class SingletonHolder {
        private static MsgMiddlewareManager instance = new MsgMiddlewareManager();
    }
}
