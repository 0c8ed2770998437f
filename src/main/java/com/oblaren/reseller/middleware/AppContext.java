/*
 * Holds process-wide application state in static fields, so any code can read the application,
 * context, main handler, version data, build flags and current activity without passing them
 * around. Values arrive one at a time through the static setters or together through the nested
 * Builder, whose build copies its collected fields into the statics in one pass. Every field
 * starts at its Java default (null, false or 0) until something sets it, so readers called before
 * setup see those defaults. Nothing here synchronizes access, and the last write to a field wins.
 */
package com.oblaren.reseller.middleware;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AppContext {
    /**
     * ReleaseEnv reads package metadata through this Application, so it must be set before any
     * version, channel or ttid lookup.
     */
    private static Application application;

    private static HashMap<String, String> envParams;
    /**
     * ResellerToast inflates and shows its toasts with this context, so it must be set before any
     * toast is shown.
     */
    private static Context mContext;
    /**
     * Held weakly so that keeping the current activity here does not stop it from being garbage
     * collected once it is destroyed.
     */
    private static WeakReference<Activity> mCurActivity;
    private static Handler mHandler;
    private static String mScheme;
    private static String mHost;
    private static String mVersion;
    private static int mVersionCode;
    private static boolean upgradeFromMtl;
    private static boolean isDebug;
    private static boolean bundleBuild;//是否是独立运行
    private static boolean isDeveloper;// developer mode
    private static boolean mIsMainProcess;

    private static String CurProjectName;//当前应用的工程名
    private static String spmA;

    private static String appKey;

    /**
     * The class is used only through its static members and is never instantiated.
     */
    private AppContext() {
    }

    public static String getCurProjectName() {
        return CurProjectName;
    }

    public static void setCurProjectName(String curProjectName) {
        CurProjectName = curProjectName;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        AppContext.application = application;
    }

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    public static Handler getmHandler() {
        return mHandler;
    }

    public static void setHandler(Handler mHandler) {
        AppContext.mHandler = mHandler;
    }

    /**
     * ReleaseEnv.isDebug forwards to this flag, so the environment's debug answer follows whatever
     * was last stored here.
     */
    public static boolean isDebug() {
        return isDebug;
    }

    public static void setIsDebug(boolean isDebug) {
        AppContext.isDebug = isDebug;
    }

    public static boolean isIsDeveloper() {
        return isDeveloper;
    }

    public static void setIsDeveloper(boolean isDeveloper) {
        AppContext.isDeveloper = isDeveloper;
    }

    public static boolean isIsMainProcess() {
        return mIsMainProcess;
    }

    public static void setIsMainProcess(boolean mIsMainProcess) {
        AppContext.mIsMainProcess = mIsMainProcess;
    }

    /**
     * Returns the stored map itself rather than a copy, so a caller that changes it changes the
     * shared state; it is null until setEnvParams is called.
     */
    public static HashMap<String, String> getEnvParams() {
        return envParams;
    }

    public static void setEnvParams(HashMap<String, String> envParams) {
        AppContext.envParams = envParams;
    }

    public static String getScheme() {
        return mScheme;
    }

    public static void setScheme(String scheme) {
        AppContext.mScheme = scheme;
    }

    public static String getHost() {
        return mHost;
    }

    public static void setHost(String host) {
        AppContext.mHost = host;
    }

    public static String getVersion() {
        return mVersion;
    }

    public static void setVersion(String version) {
        AppContext.mVersion = version;
    }


    public static int getVersionCode() {
        return mVersionCode;
    }

    public static void setVersionCode(int version) {
        AppContext.mVersionCode = version;
    }

    public static boolean isUpgradeFromMtl() {
        return upgradeFromMtl;
    }

    public static void setUpgradeFromMtl(boolean upgradeFromMtl) {
        AppContext.upgradeFromMtl = upgradeFromMtl;
    }

    public static String getSpmA() {
        return spmA;
    }

    public static void setSpmA(String spmA) {
        AppContext.spmA = spmA;
    }

    public static boolean isBundleBuild() {
        return bundleBuild;
    }

    public static void setBundleBuild(boolean bundleBuild) {
        AppContext.bundleBuild = bundleBuild;
    }

    /**
     * Returns null in two cases: no reference was ever set, or the referenced activity has already
     * been collected. Callers must check the result.
     */
    public static Activity getCurActivity() {
        if (mCurActivity != null) {
            return mCurActivity.get();
        }
        return null;
    }

    /**
     * The caller wraps the activity; passing null clears it, after which getCurActivity returns
     * null.
     */
    public static void setCurActivity(WeakReference<Activity> mCurActivity) {
        AppContext.mCurActivity = mCurActivity;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        AppContext.appKey = appKey;
    }

    /**
     * Collects startup values through chained setters that each return this. Nothing reaches the
     * AppContext statics until build is called.
     */
    public static class Builder {
        Application application;
        Context context;
        Handler handler;
        boolean isDebug;
        boolean isDeveloper;
        String version;
        int versionCode;
        boolean upgradeFromMtl;
        String spmA;
        boolean bundleBuild;
        String appKey;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setHandler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public Builder setDebug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setUpgradeFromMtl(boolean upgradeFromMtl) {
            this.upgradeFromMtl = upgradeFromMtl;
            return this;
        }

        public Builder setSpmA(String spmA) {
            this.spmA = spmA;
            return this;
        }

        public Builder setBundleBuild(boolean bundleBuild) {
            this.bundleBuild = bundleBuild;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * Overwrites each listed static, writing null, false or 0 for any builder field that was
         * never set. envParams, scheme, host, current activity, project name and the main-process
         * flag are not touched and keep whatever their own setters stored.
         */
        public void build() {
            AppContext.setApplication(application);
            AppContext.setContext(context);
            AppContext.setHandler(handler);
            AppContext.setIsDebug(isDebug);
            AppContext.setIsDeveloper(isDeveloper);
            AppContext.setVersion(version);
            AppContext.setVersionCode(versionCode);
            AppContext.setUpgradeFromMtl(upgradeFromMtl);
            AppContext.setSpmA(spmA);
            AppContext.setBundleBuild(bundleBuild);
            AppContext.setAppKey(appKey);
        }
    }
}
