/*
 * Static wrapper around the UTAnalytics default tracker. It sends exposure hits (event id 2201),
 * click hits (2101) and custom hits. Every send first runs mergeCommonArgs: the caller's map gets
 * the shared commonArgs (venture and buildId, created on first use), then any page parameters
 * found in the current activity's intent URI. Those parameters are chosen by a "#"-separated key
 * list from Orange config. The exposure and click variants also add spm-pre and spm-url, taken
 * either from a passed Activity or from AppContext's current activity.
 */
package com.oblaren.reseller.middleware.ut;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.ut.event.ExposureEvent;
import com.zalnotra.android.i18n.I18NMgt;
import com.taobao.orange.OrangeConfig;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装的统计上报逻辑
 */
public class UTTracker {
    public static final String BIZ_MYPICKS = "myPicks";
    public static final String BIZ_MYPICKS_MODULE = "myPicksModule";
    // ut公共参数
    public static Map<String, String> commonArgs;
    // 线上orange配置key,需要和orange后台保持一致
    public static final String commonPageNP = "commonPageNP";
    /**
     * Together with commonPageNP, this names the Orange namespace and key that hold the
     * "#"-separated list of page parameter keys.
     */
    public static final String commonPageKeys = "commonPageKeys";
    /**
     * Also used as the Orange default value, so when no config is present only "pageFrom" is
     * looked up.
     */
    public static final String PAGE_FROM = "pageFrom";// pagefrom统一定义为pageFrom


    /**
     * Each call rewrites venture from the current environment country, lower-cased, and rewrites
     * buildId with a fixed value.
     */
    public static void initCommonArgs() {
        if (commonArgs == null) {
            commonArgs = new HashMap<>();
        }

        commonArgs.put("venture",
                I18NMgt.getInstance(AppContext.getContext()).getENVCountry().getCode().toLowerCase());
        commonArgs.put("buildId", "101259746");
    }

    /**
     * 合并全局性的UT参数
     *
     * @param curArgs 子模块传进来的参数
     * @return 已经merge后的统计参数
     */
    public static Map<String, String> mergeCommonArgs(Map<String, String> curArgs) {
        // The caller's map is mutated and returned, not copied. Only a null input gets a fresh
        // HashMap.
        Map<String, String> newArgs = curArgs;
        if (newArgs == null) {
            newArgs = new HashMap<>();
        }
        if (commonArgs == null) {
            initCommonArgs();
        }
        // commonArgs is applied after the caller's entries and page parameters are applied last.
        // So a caller value for "venture" is replaced, and a URL "pageFrom" replaces both.
        newArgs.putAll(commonArgs);
        mergePageCommonArgs(newArgs);
        return newArgs;
    }


    /**
     * 上报曝光ut事件
     *
     * @param exposureEvent 上报事件所属的实体类
     */
    public static void trackExposureEvent(ExposureEvent exposureEvent, Context activity) {
        // exposureEvent.args is itself modified by the merge.
        Map<String, String> mergedArgs = mergeCommonArgs(exposureEvent.args);

        // These placeholders stay when the context is not an Activity, for example an application
        // context or null.
        String spmPre = "from fragment";
        String spmUrl = "from fragment";

        if (activity instanceof Activity) {
            spmPre = UTAnalytics.getInstance()
                    .getDefaultTracker()
                    .getPageSpmPre((Activity) activity);

            spmUrl = UTAnalytics.getInstance()
                    .getDefaultTracker()
                    .getPageSpmUrl((Activity) activity);
        }
        // A null or empty spm value from the tracker is stored as "", never as null.
        mergedArgs.put("spm-pre", TextUtils.isEmpty(spmPre) ? "" : spmPre);
        mergedArgs.put("spm-url", TextUtils.isEmpty(spmUrl) ? "" : spmUrl);

        UTHitBuilders.UTHitBuilder TemphitBuilderInstanceBuilder = new UTOriginalCustomHitBuilder(
                exposureEvent.pageName,
                2201,
                exposureEvent.pageName.toLowerCase() + "_" + exposureEvent.arg1,
                null,
                null,
                mergedArgs);
        UTAnalytics.getInstance().getDefaultTracker().send(TemphitBuilderInstanceBuilder.build());
    }

    /**
     * 上报曝光ut事件
     *
     * @param exposureEvent 上报事件所属的实体类
     */
    public static void trackExposureEvent(ExposureEvent exposureEvent) {
        Map<String, String> mergedArgs = mergeCommonArgs(exposureEvent.args);

        String spmPre = "";
        String spmUrl = "";

        // With no current activity, both spm values stay "".
        Activity activity = AppContext.getCurActivity();
        if (activity != null) {
            spmPre = UTAnalytics.getInstance()
                    .getDefaultTracker()
                    .getPageSpmPre(activity);

            spmUrl = UTAnalytics.getInstance()
                    .getDefaultTracker()
                    .getPageSpmUrl(activity);
        }

        mergedArgs.put("spm-pre", TextUtils.isEmpty(spmPre) ? "" : spmPre);
        mergedArgs.put("spm-url", TextUtils.isEmpty(spmUrl) ? "" : spmUrl);

        UTHitBuilders.UTHitBuilder TemphitBuilderInstanceBuilder = new UTOriginalCustomHitBuilder(
                exposureEvent.pageName,
                2201,
                exposureEvent.pageName.toLowerCase() + "_" + exposureEvent.arg1,
                null,
                null,
                mergedArgs);
        UTAnalytics.getInstance().getDefaultTracker().send(TemphitBuilderInstanceBuilder.build());
    }

    /**
     * 上报曝光ut事件
     *
     * @param pageName 页面名称
     * @param arg1     组件名
     * @param args     传递的参数
     */
    public static void trackExposureEvent(String pageName, String arg1, Map<String, String> args) {
        // This variant adds no spm keys; only common and page parameters are merged.
        UTHitBuilders.UTHitBuilder TemphitBuilderInstanceBuilder = new UTOriginalCustomHitBuilder(
                pageName,
                2201,
                pageName.toLowerCase() + "_" + arg1,
                null,
                null,
                mergeCommonArgs(args));
        UTAnalytics.getInstance().getDefaultTracker().send(TemphitBuilderInstanceBuilder.build());
    }

    /**
     * 上报点击ut事件
     *
     * @param pageName 页面名称
     * @param arg1     组件名
     * @param args     传递的参数
     */
    public static void trackClickEvent(String pageName,
                                       String arg1,
                                       Map<String, String> args,
                                       Context activity) {
        Map<String, String> mergedArgs = mergeCommonArgs(args);

        // Same non-Activity placeholders as in the exposure variant.
        String spmPre = "from fragment";
        String spmUrl = "from fragment";

        if (activity instanceof Activity) {
            spmPre = UTAnalytics.getInstance()
                    .getDefaultTracker()
                    .getPageSpmPre((Activity) activity);

            spmUrl = UTAnalytics.getInstance()
                    .getDefaultTracker()
                    .getPageSpmUrl((Activity) activity);
        }
        mergedArgs.put("spm-pre", TextUtils.isEmpty(spmPre) ? "" : spmPre);
        mergedArgs.put("spm-url", TextUtils.isEmpty(spmUrl) ? "" : spmUrl);

        UTHitBuilders.UTHitBuilder TemphitBuilderInstanceBuilder = new UTOriginalCustomHitBuilder(
                pageName,
                2101,
                pageName.toLowerCase() + "_" + arg1,
                null,
                null,
                mergedArgs);
        UTAnalytics.getInstance().getDefaultTracker().send(TemphitBuilderInstanceBuilder.build());
    }

    /**
     * 上报点击ut事件
     *
     * @param pageName 页面名称
     * @param arg1     组件名
     * @param args     传递的参数
     */
    public static void trackClickEvent(String pageName,
                                       String arg1,
                                       Map<String, String> args) {
        Map<String, String> mergedArgs = mergeCommonArgs(args);

        String spmPre = "";
        String spmUrl = "";

        // The current activity comes from AppContext; when it is null, spm-pre and spm-url are
        // sent as "".
        Activity activity = AppContext.getCurActivity();
        if (activity != null) {
            spmPre = UTAnalytics.getInstance()
                    .getDefaultTracker()
                    .getPageSpmPre(activity);

            spmUrl = UTAnalytics.getInstance()
                    .getDefaultTracker()
                    .getPageSpmUrl(activity);
        }

        mergedArgs.put("spm-pre", TextUtils.isEmpty(spmPre) ? "" : spmPre);
        mergedArgs.put("spm-url", TextUtils.isEmpty(spmUrl) ? "" : spmUrl);

        UTHitBuilders.UTHitBuilder TemphitBuilderInstanceBuilder = new UTOriginalCustomHitBuilder(
                pageName,
                2101,
                pageName.toLowerCase() + "_" + arg1,
                null,
                null,
                mergedArgs);
        UTAnalytics.getInstance().getDefaultTracker().send(TemphitBuilderInstanceBuilder.build());
    }

    /**
     * 上报自定义ut事件
     *
     * @param pageName 页面名称
     * @param eventId  事件类型
     * @param arg1     组件名
     * @param arg2     标签
     * @param arg3     其他预留字段
     * @param args     传递的参数
     */
    public static void trackCustomEvent(String pageName,
                                        int eventId,
                                        String arg1,
                                        String arg2,
                                        String arg3,
                                        Map<String, String> args) {
        try {
            // Unlike the exposure and click methods, arg1 is passed through unprefixed. The
            // Throwable catch also covers failures during the merge, so this method never throws.
            UTHitBuilders.UTHitBuilder TemphitBuilderInstanceBuilder = new UTOriginalCustomHitBuilder(
                    pageName,
                    eventId,
                    arg1,
                    arg2,
                    arg3,
                    mergeCommonArgs(args));
            UTAnalytics.getInstance().getDefaultTracker().send(TemphitBuilderInstanceBuilder.build());
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * 合并当前页面链接或intent中配置的公共参数
     *
     * @param args 待合并的参数
     * @return 合并后的参数
     */
    public static Map<String, String> mergePageCommonArgs(Map<String, String> args) {
        Map<String, String> result = args;
        if (result == null) {
            result = new HashMap<>();
        }

        Activity activity = AppContext.getCurActivity();
        // Without a current activity or intent, args are returned unchanged.
        if (activity == null || activity.getIntent() == null) {
            return result;
        }
        Intent curIntent = activity.getIntent();
        Uri data = curIntent.getData();
        Bundle extras = curIntent.getExtras();
        // When the intent has no data URI, the extras are not checked either.
        if (data == null) {
            return result;
        }
        String pages = OrangeConfig.getInstance().getConfig(commonPageNP, commonPageKeys, PAGE_FROM);
        if (!TextUtils.isEmpty(pages)) {
            // For example, the config value "pageFrom#source" yields the two keys "pageFrom" and
            // "source".
            String[] pagesArr = pages.split("#");
            if (pagesArr != null && pagesArr.length > 0) {
                for (String pageValue : pagesArr) {
                    // getQueryParameter throws on opaque URIs such as "mailto:x", so those URIs
                    // contribute no keys at all.
                    if (data.isHierarchical()) {
                        String page = data.getQueryParameter(pageValue);
                        // A non-empty query parameter wins. The extra with the same key is used
                        // only when the query value is missing or empty, and only if it holds a
                        // non-empty String.
                        if (!TextUtils.isEmpty(page)) {
                            result.put(pageValue, page);
                        } else {
                            if (extras != null && extras.containsKey(pageValue)) {
                                String pageExtras = extras.getString(pageValue);
                                if (!TextUtils.isEmpty(pageExtras)) {
                                    result.put(pageValue, pageExtras);
                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * 当前页面是否带有公共页面参数
     *
     * @return 有公共页面参数时为true
     */
    public static boolean isSpecialFrom() {
        // True when any configured key was found, not only pageFrom.
        Map<String, String> result = mergePageCommonArgs(null);
        if (result != null && result.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取pageFrom 参数
     *
     * @return pageFrom的值,没有时为空字符串
     */
    public static String getSpecialFrom() {
        if (isSpecialFrom()) {
            // The merge runs again. If the page carries other configured keys but not pageFrom,
            // this returns null rather than "".
            Map<String, String> pageData = mergePageCommonArgs(null);
            return pageData.get(PAGE_FROM);
        }
        return "";
    }
}
