/*
 * Static wrappers over the UT default tracker for page appear and disappear, next-page properties
 * and click hits. Only pageDisappear with an spm changes the spm: it prefixes it with
 * LazUTConstants.SPMA and a dot and stores it as spm-cnt. The click and next-page methods pass the
 * spm through as given.
 */
package com.zalnotra.android.compat.usertrack;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;

public class LazUTTrackUtil {

    public static void pageAppear(Object page, String pageSpm) {
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(page, pageSpm);
    }

    public static void pageAppearDonotSkip(Object page, String pageSpm) {
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(page, pageSpm);
    }

    /**
     * 页面离开
     * 如果是页面全埋点，请在spm里传递参数bottom。
     */
    public static void pageDisappear(@NonNull Object page, String spm, @Nullable Map<String, String> properties) {
        HashMap<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(spm)) {
            String value = LazUTConstants.SPMA + "." + spm;
            map.put(LazUTConstants.SPM_CURRENT, value);
        }
        // Added after the built spm-cnt entry, so a spm-cnt key in properties replaces it.
        if (properties != null) {
            map.putAll(properties);
        }
        // The properties are set on the page before it is reported as gone.
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, map);
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
    }

    public static void pageDisappear(@NonNull Object page) {
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
    }

    /**
     * 跳转下一个界面，在页面消失时，调用该方法，和页面消失保持一致。
     * 如果是页面全埋点，请在spm里传递参数bottom。
     */
    public static void updateNextPageProperties(String spm, Object nextPage, Map<String, String> properties) {
        HashMap<String, String> map = new HashMap<>();
        if (properties != null) {
            map.putAll(properties);
        }
        // Put last, so it overrides any spm-url in properties. A null spm is stored as a null
        // value.
        map.put(LazUTConstants.SPM_URL, spm);
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(map);
    }

    /**
     * 点击事件
     */
    public static void commitClickEvent(String controlName, String spm) {
        // This overload and the next both end in the five-argument version with null arg1 and
        // arg2, and null properties when none are given.
        commitClickEvent(controlName, spm, null);
    }

    public static void commitClickEvent(String controlName, String spm, Map<String, String> properties) {
        commitClickEvent(controlName, spm, null, null, properties);
    }

    public static void commitClickEvent(String controlName, String spm, String arg1, String arg2, Map<String, String> properties) {
        // 2101: click event id
        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(controlName, 2101, spm, arg1, arg2, properties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
