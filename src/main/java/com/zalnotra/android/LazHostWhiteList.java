/*
 * Decides whether a URL's host is allowed by checking three lists in turn: a built-in exact list,
 * a list from remote config and a built-in suffix list. The remote list is cached in a static
 * field. The listener added by registerWhitelistConfig refills the cache on each config update,
 * and the first lookup that finds the cache empty fills it as well. Lookups lower-case and trim
 * the URL. Every failure path returns false instead of throwing.
 */
package com.zalnotra.android;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zalnotra.android.remoteconfig.RemoteConfigListener;
import com.zalnotra.android.remoteconfig.RemoteConfigSys;
import com.zalnotra.android.remoteconfig.RemoteConfigUpdateInfo;
import com.zalnotra.android.remoteconfig.RemoteData;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.android.utils.LazHostListUtils;

import java.util.ArrayList;
import java.util.List;

public class LazHostWhiteList {
    private static final String WHITELIST_ORANGE_NAMESPACE = "laz_host_white_list";
    private static final String WHITELIST_KEY = "white_list";
    private static final String TAG = "LazHostWhiteList";


    /**
     * Loaded once when the class initialises and matched by exact host equality.
     */
    private static List<String> HOST_WHITE_LIST = LazHostListUtils.getHostWhiteList();
    /**
     * 按后缀匹配的域名白名单
     */
    private static List<String> HOST_SUFFIX_WHITE_LIST = LazHostListUtils.getHostSuffixList();
    /**
     * Null until the first config update or the first lookup that finds a non-empty remote list.
     * It is shared by the listener and by lookups.
     */
    private static List<String> REMOTE_HOST_WHITE_LIST;

    /**
     * Hostnames removed remotely stop matching only after this listener has run once registration
     * is done.
     */
    public static void registerWhitelistConfig() {
        Log.e(TAG, "registerWhitelistConfig");
        RemoteConfigListener listener = new RemoteConfigListener() {
            @Override
            public void onConfigUpdate(String namespace, RemoteConfigUpdateInfo updateInfo) {
                try {
                    Log.e(TAG, "data from cache:" + updateInfo.isFromCache + " version:" + updateInfo.latestVersion);
                    RemoteData config = RemoteConfigSys.getInstance().getConfig(
                            WHITELIST_ORANGE_NAMESPACE, WHITELIST_KEY, "");

                    if (REMOTE_HOST_WHITE_LIST == null) {
                        REMOTE_HOST_WHITE_LIST = new ArrayList<>();
                    }
                    /**
                     * 每次都刷新一下白名单
                     */
                    REMOTE_HOST_WHITE_LIST.clear();
                    REMOTE_HOST_WHITE_LIST.addAll(config.getDataStringList());
                }catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        };
        RemoteConfigSys.getInstance().registerListener(WHITELIST_ORANGE_NAMESPACE, listener);
    }

    public static boolean matchWhiteList(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        LLog.e(TAG,"url: " + url);

        try {
            //过滤空白字符，并改为小写字母
            Uri uri = Uri.parse(url.trim().toLowerCase());
            if (uri == null) {
                return false;
            }
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }

            // Checked in order (exact, remote, suffix) and stops at the first match.
            if (HOST_WHITE_LIST.contains(host)
                    || matchWhiteListbyConfig(host)
                    || matchWhiteListBySuffix(host)) {
                return true;
            }
        }catch (Throwable e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * The host arrives already lower-cased from matchWhiteList, so only lower-case rules can
     * match.
     */
    private static boolean matchWhiteListBySuffix(String host) {
        try {
            LLog.e(TAG, "matchWhiteListBySuffix");
            for (String rulePattern : HOST_SUFFIX_WHITE_LIST) {
                // Matched on a dot boundary, so the rule "shop.example" matches "shop.example" and
                // "a.shop.example" but not "myshop.example".
                if (host.equals(rulePattern) || host.endsWith("." + rulePattern)) {
                    return true;
                }
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * A non-empty cache is the only thing consulted, with no refetch. Otherwise the remote list is
     * read; if it is non-empty it replaces the cache and is checked. An empty result returns false
     * without caching, so the next call fetches again.
     */
    private static boolean matchWhiteListbyConfig(String host) {
        try {
            LLog.e(TAG, "matchWhiteListbyConfig");
            if (REMOTE_HOST_WHITE_LIST != null && REMOTE_HOST_WHITE_LIST.size() > 0) {
                return REMOTE_HOST_WHITE_LIST.contains(host);
            }

            RemoteData config = RemoteConfigSys.getInstance().getConfig(WHITELIST_ORANGE_NAMESPACE, WHITELIST_KEY,
                    "");
            List<String> stringList = config.getDataStringList();
            if (stringList == null || stringList.size() == 0) {
                return false;
            } else {

                REMOTE_HOST_WHITE_LIST = new ArrayList<>();
                REMOTE_HOST_WHITE_LIST.addAll(stringList);
                return REMOTE_HOST_WHITE_LIST.contains(host);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }
}
