/*
 * Sets up the UT analytics SDK for the application and keeps its session properties in step with
 * the user's country and language. initUTSDK supplies app version, channel, request signing with
 * the app key, and debug-only logging, and disables UT's crash handler and automatic page
 * tracking. It then registers app-status callbacks so each switch between background and
 * foreground refreshes the session, and it refreshes once at the end of init. refreshSession reads
 * the country and language from I18NMgt and pushes them as the "venture" and "language" session
 * properties.
 */
package com.zalnotra.android.ut;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.zalnotra.android.ConfigEnv;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.utils.AppInfoUtil;
import com.zalnotra.core.Config;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;
import com.ut.mini.internal.UTTeamWork;
import com.ut.mini.module.appstatus.UTAppStatusCallbacks;
import com.ut.mini.module.appstatus.UTAppStatusRegHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点类
 */

public class UTInit {
    /**
     * Sent as the venture while the user has not yet selected a country.
     */
    private static final String DEFAULT_COUNTRY_CODE = "unknown";

    public static void initUTSDK(final Application application) {
        // The time-adjust service host is set only in the main process; other processes skip this
        // step.
        if (LazGlobal.isMainProcess()) {
            UTTeamWork.getInstance().setHost4TimeAdjustService(application, "acs-m.app.example");
        }
        // Must run before the calls below, which use the same UTAnalytics singleton.
        UTAnalytics.getInstance().setAppApplicationInstance(application, new IUTApplication() {
            @Override
            public String getUTAppVersion() {
                return AppInfoUtil.getAppVersion(application.getApplicationContext());
            }

            @Override
            public String getUTChannel() {
                return ConfigEnv.CHANNEL;
            }

            @Override
            public IUTRequestAuthentication getUTRequestAuthInstance() {
                return new UTSecuritySDKRequestAuthentication(ConfigEnv.APP_KEY);
            }

            @Override
            public boolean isUTLogEnable() {
                return Config.DEBUG;
            }

            @Override
            public IUTCrashCaughtListner getUTCrashCraughtListener() {
                return null;
            }

            @Override
            public boolean isAliyunOsSystem() {
                return false;
            }

            @Override
            public boolean isUTCrashHandlerDisable() {
                // Returning true disables UT's crash handler, and no crash listener is provided
                // above.
                return true;
            }
        });

        // 关闭自动界面PV
        UTAnalytics.getInstance().turnOffAutoPageTrack();

        // Only the background and foreground switches are used; all per-activity callbacks are
        // left empty.
        UTAppStatusRegHelper.registerAppStatusCallbacks(new UTAppStatusCallbacks() {

            @Override
            public void onSwitchBackground() {
                refreshSession("backgroud");
            }

            @Override
            public void onSwitchForeground() {
                refreshSession("Foreground");
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
        });

        // 初始化默认session
        refreshSession("init");
    }

    /**
     * trigger is used only for logging. Each call rebuilds both properties from the current I18N
     * state, so calling it again after a country or language change brings the session up to date.
     */
    public static void refreshSession(String trigger) {
        Log.d("UTInit", trigger);
        try {
            Map<String, String> ventureMap = new HashMap<>();
            I18NMgt i18NMgt = I18NMgt.getInstance(LazGlobal.sApplication);
            // isSelected decides the venture: an unselected country yields "unknown" rather than
            // the environment default. The language tag is taken either way.
            String countryCode = i18NMgt.isSelected() ? i18NMgt.getENVCountry().getCode() : DEFAULT_COUNTRY_CODE;
            ventureMap.put("venture", countryCode);
            ventureMap.put("language", i18NMgt.getENVLanguage().getTag());
            Log.i("UTInit", "venture:"+countryCode);
            UTAnalytics.getInstance().updateSessionProperties(ventureMap);
        } catch (Throwable t) {
            // Any failure, including I18N not being ready, is caught and logged, so callers such
            // as the app-status callbacks never see an exception.
            t.printStackTrace();
            Log.e("error", "refreshSession", t);
        }
    }
}
