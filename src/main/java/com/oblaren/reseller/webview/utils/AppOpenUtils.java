/*
 * Redirects web links to configured native apps: load appends URL and package pairs from a JSON
 * config to a static list, and interceptOpenApp checks a URL against that list, opening the
 * matching app if installed or its store page otherwise. The list is static, so every caller
 * shares it for the life of the process.
 */
package com.oblaren.reseller.webview.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.utils.LLog;

import java.util.ArrayList;

/**
 * 配置的APP跳转Utils
 */
public class AppOpenUtils {
    private static final String TAG = "AppOpenUtils";
    // 配置的APP信息集合
    private static final ArrayList<AppInfo> sApps = new ArrayList<>();

    private static class SINGLE_HOLDER {
        public static final AppOpenUtils instance = new AppOpenUtils();
    }

    public static AppOpenUtils instance() {
        return SINGLE_HOLDER.instance;
    }

    /**
     * Appends without clearing, so loading the same config twice lists each pair twice; a null or
     * empty string is ignored.
     */
    public void load(String configJso) {
        if (!TextUtils.isEmpty(configJso)) {
            try {
                // 格式:  [["https://link.example/", "com.example.app"]]
                JSONArray array = JSON.parseArray(configJso);
                // A parse error is caught and logged; rows added before it stay in the list.
                for (int i = 0; i < array.size(); i++) {
                    JSONArray appInfo = array.getJSONArray(i);
                    // Rows without exactly two elements are skipped.
                    if (appInfo != null && !appInfo.isEmpty() && appInfo.size() == 2) {
                        String url = appInfo.getString(0);
                        String packageName = appInfo.getString(1);
                        sApps.add(new AppInfo(url, packageName));

                        Log.d(TAG, "app info:" + url + "  packagename:" + packageName);
                    }
                }
            } catch (Throwable t) {
                LLog.e(TAG, "load error:", t);
            }
        }
    }

    /**
     * 判断是否拦截跳转三方APP
     *
     * @param context Context上下文对象
     * @param url     需要跳转的页面URL
     * @return 如果包含配置的APP信息则拦截跳转配置的APP，否则不拦截跳转APP
     */
    public boolean interceptOpenApp(Context context, final String url) {
        if (context == null) {
            return false;
        }

        if (!TextUtils.isEmpty(url)) {
            for (AppInfo app : sApps) {
                // 拦截符合条件的URL
                if (app != null && !TextUtils.isEmpty(app.url) && url.contains(app.url)) {
                    // An entry with an empty package name is passed over and the search continues.
                    if (!TextUtils.isEmpty(app.packageName)) {
                        if (isInstallApp(app.packageName)) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                // setPackage restricts the view intent so only the configured app
                                // can handle the link.
                                intent.setPackage(app.packageName);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (Throwable t) {
                                LLog.e(TAG, "can not jump to the app:", t);
                            }
                        } else {
                            try {
                                // Not installed: asks the Play Store app for the package page, and
                                // if no activity handles that, falls back to the web details page,
                                // launched only when something can resolve it.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                                        app.packageName));
                                intent.setPackage("com.android.vending");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.packageName));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                                        context.startActivity(intent);
                                    }
                                } catch (Throwable tt) {
                                    LLog.e(TAG, "go to playstore error:", tt);
                                }
                            }
                        }

                        // Returns true once a matching entry with a package is found, even when
                        // every launch attempt above failed and was only logged.
                        return true;
                    }
                }
            }
        }

        return false;
    }

    // 判断APP是否安装
    private boolean isInstallApp(String packageName) {
        // getPackageInfo throws when the package is unknown, so any throwable means not installed;
        // the check uses the application's package manager, not the caller's context.
        boolean isInstalled = false;

        try {
            LazGlobal.sApplication.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        } catch (Throwable t) {
            LLog.e(TAG, "check installed app failed:", t);
        }

        return isInstalled;
    }

}
