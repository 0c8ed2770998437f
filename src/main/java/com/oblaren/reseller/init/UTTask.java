/*
 * Connects the UT analytics library to app startup and keeps its session properties in step with
 * the user's country, language and account. init sets the time-adjust host in the main process
 * only, gives the library an IUTApplication that describes the app, turns off automatic page
 * tracking, and registers app-status callbacks. Those callbacks and init itself all end in
 * refreshSession. refreshSession builds a new property map on every call, so a foreground or
 * background switch picks up any country or login change made since the last call.
 */
package com.oblaren.reseller.init;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.oblaren.reseller.ResellerApplication;
import com.oblaren.reseller.init.img.PhenixDataProvider;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.utils.AppInfoUtil;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.provider.login.LazAccountProvider;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;
import com.ut.mini.internal.UTTeamWork;
import com.ut.mini.module.appstatus.UTAppStatusCallbacks;
import com.ut.mini.module.appstatus.UTAppStatusRegHelper;

import java.util.HashMap;

public class UTTask {

    /**
     * Sent as the venture property while no country has been selected in I18NMgt.
     */
    private static final String DEFAULT_COUNTRY_CODE = "unknown";

    public static void init(final ResellerApplication resellerApplication) {
        // Only the main process sets the time-adjust host; the analytics registration below runs
        // in every process that calls init.
        if (LazGlobal.isMainProcess()) {
            UTTeamWork.getInstance()
                    .setHost4TimeAdjustService(resellerApplication, PhenixDataProvider.HOST_4_TIME_ADJUST_SERVICE);
        }

        // The library queries this object for app settings. The version comes from AppInfoUtil,
        // library logging and its own crash handler are off, no crash listener is supplied, and
        // requests are signed with the app key from AppContext.
        UTAnalytics.getInstance().setAppApplicationInstance(resellerApplication, new IUTApplication() {
            @Override
            public String getUTAppVersion() {
                return AppInfoUtil.getAppVersion(resellerApplication);
            }

            @Override
            public boolean isUTLogEnable() {
                return false;
            }

            @Override
            public IUTRequestAuthentication getUTRequestAuthInstance() {
                return new UTSecuritySDKRequestAuthentication(AppContext.getAppKey());
            }

            @Override
            public String getUTChannel() {
                return "600000";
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
                return true;
            }
        });
        UTAnalytics.getInstance().turnOffAutoPageTrack();

        // Only the background and foreground switches do anything; the per-activity callbacks are
        // empty, so session properties are refreshed on app-level transitions and not on each
        // screen.
        UTAppStatusRegHelper.registerAppStatusCallbacks(new UTAppStatusCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onSwitchBackground() {
                refreshSession("background");
            }

            @Override
            public void onSwitchForeground() {
                refreshSession("foreground");
            }
        });

        // Sends the first property set at once, before any status switch has happened.
        refreshSession("init");
    }

    /**
     * The argument is only logged, to tell init, foreground and background calls apart. Any
     * Throwable, for example from I18NMgt or the account provider, is caught and logged, and then
     * no properties are sent for that call.
     */
    public static void refreshSession(String from) {
        Log.d("UTTask", from);
        try {
            HashMap<String, String> properties = new HashMap<>();
            I18NMgt i18NMgt = I18NMgt.getInstance(LazGlobal.sApplication);
            String countryCode = DEFAULT_COUNTRY_CODE;
            if (i18NMgt.isSelected()) {
                countryCode = i18NMgt.getENVCountry().getCode();
            }
            properties.put("venture", countryCode);
            properties.put("language", i18NMgt.getENVLanguage().getTag());

            // _uid is added only for a non-empty id, so with no user logged in the map holds just
            // venture and language, such as venture=unknown before a country is chosen.
            String uid = LazAccountProvider.getInstance().getId();
            if (!TextUtils.isEmpty(uid)) {
                properties.put("_uid", uid);
            }
            Log.i("UTTask", "venture:" + countryCode + " customerId: " + uid);
            UTAnalytics.getInstance().updateSessionProperties(properties);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("error", "refreshSession", e);
        }
    }
}
