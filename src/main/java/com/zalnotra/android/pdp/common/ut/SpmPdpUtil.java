/*
 * Builds SPM codes for the product detail page, adds tracking parameters to navigation URLs, and
 * sends exposure, click and page-lifecycle events through the UT default tracker. Codes from the
 * build methods feed the spm argument of click and getSPMLink. click routes through
 * sendOnClickEvent, which puts spm into the property map before building the hit. The class holds
 * no fields, and several methods write into the map the caller passes in.
 */
package com.zalnotra.android.pdp.common.ut;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.analytics.core.model.LogField;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.utils.LLog;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTTracker;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SpmPdpUtil {
    private SpmPdpUtil() {}

    /**
     * Joins four dot-separated segments with fixed first two, e.g. buildHomeSPM("sku", "1") gives
     * "a2a0e.pdp.sku.1"; a null argument becomes the text null.
     */
    public static String buildHomeSPM(String b, String c) {
        return "a2a0e." + SpmConstants.KEY_SPM_B + "." + b + "." + c;
    }

    public static String buildFlexiComboSPM(String b, String c) {
        return "a2a0e." + SpmConstants.PAGE_NAME + "." + b + "." + c;
    }

    public static String buildBasketBuildingSPM(String b, String c) {
        return "a2a0e." + SpmConstants.BASKET_BUILDING_PAGE_B + "." + b + "." + c;
    }

    /**
     * Here the page segment comes from the caller, so buildChoiceSPM("pdp", b, c) equals
     * buildHomeSPM(b, c).
     */
    public static String buildChoiceSPM(String b, String c, String d) {
        return "a2a0e." + b + "." + c + "." + d;
    }

    public static String getSPMLink(String url, String spm, String scm, String clickTrackInfo) {
        return getSPMLink(url, spm, scm, clickTrackInfo, null);
    }

    public static String getSPMLink(String url, String spm) {
        return getSPMLink(url, spm, null, null, null);
    }

    /**
     * 补充url 里面的spm参数
     */
    public static String getSPMLink(String url, String spm, String scm, String clickTrackInfo, String trackInfo) {
        try {

            if (TextUtils.isEmpty(url)) {
                return url;
            }
            Uri u = Uri.parse(url);
            if (u == null) {
                return url;
            }

            if (TextUtils.isEmpty(u.getQueryParameter(SpmConstants.KEY_SPM_KEY_SPM)) && !TextUtils.isEmpty(spm)) {
                u = u.buildUpon().appendQueryParameter(SpmConstants.KEY_SPM_KEY_SPM, spm).build();
            }

            if (TextUtils.isEmpty(u.getQueryParameter(SpmConstants.KEY_SPM_KEY_SCM)) && !TextUtils.isEmpty(scm)) {
                u = u.buildUpon().appendQueryParameter(SpmConstants.KEY_SPM_KEY_SCM, scm).build();
            }

            if (TextUtils.isEmpty(u.getQueryParameter(SpmConstants.KEY_SPM_KEY_CLICKTRACKINFO)) && !TextUtils.isEmpty(clickTrackInfo)) {
                u = u.buildUpon().appendQueryParameter(SpmConstants.KEY_SPM_KEY_CLICKTRACKINFO, clickTrackInfo).build();
            }

            if (TextUtils.isEmpty(u.getQueryParameter(SpmConstants.KEY_SPM_KEY_TRACKINFO)) && !TextUtils.isEmpty(trackInfo)) {
                u = u.buildUpon().appendQueryParameter(SpmConstants.KEY_SPM_KEY_TRACKINFO, trackInfo).build();
            }
            return u.toString();
        } catch (Exception e) {
            LLog.w("SpmPdpUtil", "exception :" + e.getMessage());
        }
        return url;
    }

    /**
     * Differs from getSPMLink only for spm: a non-empty spm replaces any spm already in the URL
     * instead of deferring to it, while scm, clickTrackInfo and trackInfo still only fill gaps.
     */
    public static String getSPMLinkV2(String url, String spm, String scm, String clickTrackInfo, String trackInfo) {
        try {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            Uri u = Uri.parse(url);
            if (u == null) {
                return url;
            }
            String urlSPM = u.getQueryParameter(SpmConstants.KEY_SPM_KEY_SPM);
            if (!TextUtils.isEmpty(spm)) {
                // urlSPM is non-null whenever the parameter is present, even as an empty spm=, so
                // that case is rewritten in place rather than appended.
                if (urlSPM != null) {
                    // Only the value of each spm parameter in the encoded query is replaced;
                    // other parameters are kept as they are.
                    String[] parts = u.getEncodedQuery().split("&", -1);
                    // Limit -1 keeps empty pieces, so a trailing or doubled & survives the join. A
                    // piece without = is taken whole as the name and gains =value. Names are
                    // compared decoded but written back encoded, and every match is replaced, e.g.
                    // "spm=old&x=1" with spm "a.b" becomes "spm=a.b&x=1".
                    for (int i = 0; i < parts.length; i++) {
                        int eq = parts[i].indexOf('=');
                        String name = eq < 0 ? parts[i] : parts[i].substring(0, eq);
                        if (SpmConstants.KEY_SPM_KEY_SPM.equals(Uri.decode(name))) {
                            parts[i] = name + "=" + Uri.encode(spm);
                        }
                    }
                    u = u.buildUpon().encodedQuery(TextUtils.join("&", parts)).build();
                }else {
                    u = u.buildUpon().appendQueryParameter(SpmConstants.KEY_SPM_KEY_SPM, spm).build();
                }
            }
            if (TextUtils.isEmpty(u.getQueryParameter(SpmConstants.KEY_SPM_KEY_SCM)) && !TextUtils.isEmpty(scm)) {
                u = u.buildUpon().appendQueryParameter(SpmConstants.KEY_SPM_KEY_SCM, scm).build();
            }

            if (TextUtils.isEmpty(u.getQueryParameter(SpmConstants.KEY_SPM_KEY_CLICKTRACKINFO)) && !TextUtils.isEmpty(clickTrackInfo)) {
                u = u.buildUpon().appendQueryParameter(SpmConstants.KEY_SPM_KEY_CLICKTRACKINFO, clickTrackInfo).build();
            }

            if (TextUtils.isEmpty(u.getQueryParameter(SpmConstants.KEY_SPM_KEY_TRACKINFO)) && !TextUtils.isEmpty(trackInfo)) {
                u = u.buildUpon().appendQueryParameter(SpmConstants.KEY_SPM_KEY_TRACKINFO, trackInfo).build();
            }
            return u.toString();
        } catch (Exception e) {
            LLog.w("SpmPdpUtil", "exception :" + e.getMessage());
        }
        return url;
    }


    /**
     * 发送曝光数据
     */
    public static void sendExposureSingleEvent(String pageName, String spm, String eventName, Map<String, String> properties) {
        int SDKType_Expesure = 2201;
        // properties are merged over the builder's fields, and spm is written last, so it replaces
        // any spm entry in properties.
        Map<String, String> map = new UTOriginalCustomHitBuilder(pageName, SDKType_Expesure, eventName, null, null, null).build();
        if (properties != null) {
            map.putAll(properties);
        }
        map.put(SpmConstants.KEY_SPM_KEY_SPM, spm);
        getTracker().send(map);
    }

    /**
     * 设置曝光tag,当曝光事件交由UT自动发送时，调用该方法埋点
     *
     * @param view       被曝光的view
     * @param key        曝光数据的key
     * @param url        scheme url，解析url中spm参数加入data中
     * @param properties data中的其他数据
     */
    public static void setExposureTag(View view, String key, String url, Map<String, String> properties) {
        if (properties == null) {
            properties = new HashMap<>();
        }
        // "unknown" reaches the tracker only when url is empty or reading its query throws; a URL
        // with no spm parameter leaves spm null. A non-empty spm is also put into properties,
        // which may be the caller's own map.
        String spm = "unknown";
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (null != uri) {
                try {
                    spm = uri.getQueryParameter(SpmConstants.KEY_SPM_KEY_SPM);
                } catch (Exception e) {
                    LLog.w("SpmPdpUtil", "exception :" + e.getMessage());
                }

                if (!TextUtils.isEmpty(spm)) {
                    properties.put(SpmConstants.KEY_SPM_KEY_SPM, spm);
                }
            }
        }
        getTracker().setExposureTag(view, key, spm, properties);
    }

    /**
     * 点击事件
     *
     * @param pageName   pageName
     * @param arg1       arg1
     * @param properties data
     */
    public static void sendOnClickEvent(String pageName, String arg1, Map<String, String> properties, String spm) {
        // spm is added only when non-empty, into the caller's map if one was passed, overriding
        // any spm already there.
        if (!TextUtils.isEmpty(spm)) {
            if (properties == null) {
                properties = new HashMap<>();
            }
            properties.put(SpmConstants.KEY_SPM_KEY_SPM, spm);
        }
        UTHitBuilders.UTHitBuilder utHitBuilder = new UTHitBuilders.UTControlHitBuilder(pageName, arg1);
        utHitBuilder.setProperties(properties);
        Map<String, String> map = utHitBuilder.build();
        // Written after build, so the sent map carries arg1 under LogField.ARG1 whatever the
        // builder set.
        map.put(LogField.ARG1.toString(), arg1);
        getTracker().send(map);
    }

    /**
     * PDP 页面的点击事件。
     *
     * @param eventName 事件名。
     * @param args      data
     * @param spm       控件的spm
     */
    public static void click(String eventName, Map<String, String> args, String spm) {
        // Page name is fixed to page_pdp, and eventName travels as arg1.
        sendOnClickEvent(SpmConstants.PDP_PAGE_NAME, eventName, args, spm);
    }

    /**
     * Fragment 曝光（resume状态）
     */
    public static void resumeActivityPager( final Object fragment,
                                            final String page) {
        getTracker().pageAppear(fragment, page);
    }

    /**
     * Fragment 非曝光
     *
     * @param page 界面名
     */
    public static void pauseActivityPager(final Object fragment, String page, Map<String, String> args) {
        // spm-cnt is forced to SPM_CNT in args, replacing a caller value. Page name and properties
        // are updated first, then the page is marked as disappeared.
        if (args == null) {
            args = new HashMap<>();
        }
        args.put("spm-cnt", SpmConstants.SPM_CNT);
        getTracker().updatePageName(fragment, page);
        getTracker().updatePageProperties(fragment, args);
        getTracker().pageDisAppear(fragment);
    }

    /**
     * 设置全局参数
     */
    public static void setGlobalProperty(String lable, String value) {
        // Wrappers that pass straight through to the default tracker's global properties.
        getTracker().setGlobalProperty(lable, value);
    }

    /**
     * 获取全局参数
     */
    public static String getGlobalProperty(String lable) {
        return getTracker().getGlobalProperty(lable);
    }

    /**
     * 删除全局参数
     */
    public static void removeGlobalProperty(String lable) {
        getTracker().removeGlobalProperty(lable);
    }

    private static UTTracker getTracker(){
        return UTAnalytics.getInstance().getDefaultTracker();
    }

    /**
     * moduleName and positionCode become the third and fourth SPM segments, and pageName is sent
     * as arg1 while the page stays page_pdp. For example, ("combo", "1", "tap", null) sends arg1
     * "tap" with spm "a2a0e.pdp.combo.1"; a JSON key named spm is overwritten by that code.
     */
    public static void trackClickEvent(String moduleName, String positionCode, String pageName, @Nullable JSONObject jsonObject) {
        HashMap<String, String> map = new HashMap<>();
        addExtraParams(map, jsonObject);
        click(pageName, map, buildHomeSPM(moduleName, positionCode));
    }

    /**
     * Copies every top-level key with getString, so non-string values arrive in string form and
     * keys already in map are overwritten. A null jsonObject leaves map untouched.
     */
    public static void addExtraParams(@NonNull Map<String, String> map, @Nullable JSONObject jsonObject) {
        if (jsonObject != null) {
            Set<String> keys = jsonObject.keySet();
            for (String key : keys) {
                map.put(key, jsonObject.getString(key));
            }
        }
    }
}
