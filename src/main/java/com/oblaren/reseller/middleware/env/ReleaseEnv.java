/*
 * Supplies release-environment answers: the environment queries return ENV_RELEASE or false, and
 * the domain getters return empty strings. App identity comes from the installed package, read
 * through the Application held in AppContext. Version name, version code and channel are read
 * lazily and cached in fields, and getTtid combines channel, APPNAME and version name into one
 * string. The version and channel lookups need AppContext.setApplication to have run first.
 */
package com.oblaren.reseller.middleware.env;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.oblaren.reseller.middleware.AppContext;

import java.util.List;

public class ReleaseEnv implements IEnvProperties {

    /**
     * Declared volatile so that a value cached on one thread is seen by other threads.
     */
    private volatile String versionName = null;
    private volatile int versionCode = 0;
    private String channel = "";
    public static final String APPNAME = "sellerapp";
    ///暴露给MTL的分组名字
    public static String MTL_APP_GROUP = APPNAME;

    /**
     * Finds the running process whose pid equals this process's pid. Returns null if the process
     * list is null or has no match.
     */
    @Override
    public String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager.getRunningAppProcesses();
        if (appProcessList != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                try {
                    if (appProcess.pid == pid) {
                        return appProcess.processName;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    @Override
    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public int getLocalEnv() {
        return ResellerEnv.ENV_RELEASE;
    }

    @Override
    public boolean isPreEnv() {
        return false;
    }

    @Override
    public boolean isDailyEnv() {
        return false;
    }

    @Override
    public String getPreDomain() {
        return "";
    }

    @Override
    public String getDailyDomain() {
        return "";
    }

    @Override
    public String getOnlineDomain() {
        return "";
    }

    /**
     * A failed lookup caches "0.0.0", which is not empty, so the package is not read again. A null
     * Application is not caught here and throws.
     */
    @Override
    public String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            String curVersionName = "0.0.0";
            try {
                Application application = AppContext.getApplication();
                PackageInfo pi = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                if (!TextUtils.isEmpty(pi.versionName)) {
                    curVersionName = pi.versionName;
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            versionName = curVersionName;
        }

        return versionName;
    }

    @Override
    public int getVersionCode() {
        // Zero doubles as "not yet read", so when the package reports no positive code, the lookup
        // runs again on every call.
        if (versionCode == 0) {
            int curVersionCode = 0;
            try {
                Application application = AppContext.getApplication();
                PackageInfo pi = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                if (pi.versionCode > 0) {
                    curVersionCode = pi.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            versionCode = curVersionCode;
        }
        return versionCode;
    }

    @Override
    public String getChannel() {
        return getChannelName();
    }

    @Override
    public String getLazadaDomain() {
        return "";
    }

    @Override
    public String getTtid() {
        return String.format("%s@%s_android_%s", getChannel(), APPNAME, getVersionName());
    }

    @Override
    public boolean isDebug() {
        return AppContext.isDebug();
    }

    /**
     * Reads the integer meta-data "channel_name"; Bundle.getInt yields 0 for a missing key, which
     * gives "0". Any exception, such as absent meta-data or no Application, is swallowed and the
     * channel stays empty, so the next call tries again.
     */
    private String getChannelName() {
        if (TextUtils.isEmpty(channel)) {
            try {
                Application application = AppContext.getApplication();
                PackageManager packageManager = application.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
                channel = String.valueOf(applicationInfo.metaData.getInt("channel_name"));
                if (TextUtils.isEmpty(channel)) {
                    channel = "" + applicationInfo.metaData.getInt("channel_name");
                }
            } catch (Exception e) {
                // 读取失败时保留当前渠道值
            }
        }

        return channel;
    }

    @Override
    public int getAccsEnv() {
        return 0;
    }

    @Override
    public int getAnyNetworkEnv() {
        return 1;
    }

    @Override
    public String getAppKey() {
        // Returns a fixed value, regardless of the appKey field in AppContext.
        return "34334298";
    }

}
