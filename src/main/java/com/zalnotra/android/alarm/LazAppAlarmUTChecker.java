/*
 * For alarms whose key, built from bizType and clientCode, appears in the utChecker config (a JSON
 * array of strings), it sends a UT custom event in addition to the AppMonitor stat. The parsed
 * list and the raw string it came from are cached in static fields and reparsed only when the
 * config text changes.
 */
package com.zalnotra.android.alarm;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zalnotra.android.alarm.entity.LazAppAlarmKey;
import com.taobao.orange.OrangeConfig;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 命中Orange上utChecker配置的报警，同时以UT自定义事件上报
 */
public class LazAppAlarmUTChecker {

    public static final String TAG = "LazAppAlarmUTChecker";

    private static List<String> utCheckerList;

    private static String utCheckerConfigCache;

    /**
     * Args are added after clientCode and clientMsg, so an args entry with either key overrides
     * it.
     */
    public static void utChecker(String bizScene, String bizType, String clientCode, String clientMsg,
                                        Map<String, String> args) {
        if (!isNeedCheck(bizScene, bizType, clientCode)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(LazAppAlarmManager.LAZ_APP_ALARM_DIMEN_CLIENT_CODE, clientCode);
        params.put(LazAppAlarmManager.LAZ_APP_ALARM_DIMEN_CLIENT_MSG, clientMsg);
        if (args != null && !args.isEmpty()) {
            params.putAll(args);
        }

        sendCustomTrack(bizScene, bizType, params);
    }

    public static boolean isNeedCheck(String bizScene, String bizType, String clientCode) {
        String mUtChecker = getConfig(LazAppAlarmManager.LAZ_APP_ALARM_ORANGE_NAME_SPACE, LazAppAlarmManager.LAZ_APP_ALARM_ORANGE_KEY_UT_CHECKER, null);

        // A null or empty config leaves the last parsed list in place, so earlier keys keep
        // matching.
        if (!TextUtils.isEmpty(mUtChecker) && !TextUtils.equals(utCheckerConfigCache, mUtChecker)) {
            utCheckerList = initUtCheckerConfig(mUtChecker);
            // Cached even when parsing failed, so a malformed string is not reparsed until the
            // config text changes.
            utCheckerConfigCache = mUtChecker;
        }

        return utCheckerList != null && !utCheckerList.isEmpty() && utCheckerList.contains(LazAppAlarmKey.getKey(bizType, clientCode));
    }


    /**
     * Blank entries are skipped, and malformed JSON yields an empty list rather than throwing.
     */
    private static List<String> initUtCheckerConfig(String configString) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(configString)) {

            try {
                List<String> utActionlist =
                        JSON.parseArray(configString, String.class);
                if (utActionlist != null && utActionlist.size() > 0) {
                    for (String utAction : utActionlist) {
                        if (!TextUtils.isEmpty(utAction)) {
                            list.add(utAction);
                        }
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, "initActionConfig() parse error !");
            }
        }

        return list;
    }


    public static void sendCustomTrack(String sceneName, String bizType, HashMap<String, String> params) {
        // bizType is passed to the builder and the scene becomes the event page; the properties
        // are attached only when non-null.
        UTHitBuilders.UTCustomHitBuilder utCustomHitBuilder = new UTHitBuilders.UTCustomHitBuilder(bizType);
        utCustomHitBuilder.setEventPage(sceneName);
        if (params != null) {
            utCustomHitBuilder.setProperties(params);
        }
        UTAnalytics.getInstance().getDefaultTracker().send(utCustomHitBuilder.build());
    }

    private static String getConfig(String group, String key, String defaultValue) {
        return OrangeConfig.getInstance().getConfig(group, key, defaultValue);
    }

}
