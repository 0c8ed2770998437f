package com.oblaren.reseller.location.track;

import android.text.TextUtils;
import android.view.View;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.I18NMgt;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.Map;

/**
 * Hyperlocal ut utils.
 *
 */
public class HyTrackUtils {

    /**
     * Commit event.
     *
     * @param spmB     spmb
     * @param eventId  eventId
     * @param paramMap paramMap
     */
    public static void trackClickEvent(String spmB, String eventId, Map<String, String> paramMap) {
        // An empty spmB falls back to TRACK_HYPER_LOCAL, and the empty auto means no spm override.
        trackClickEvent(TextUtils.isEmpty(spmB) ? TrackConstants.TRACK_HYPER_LOCAL : spmB, eventId, "", paramMap);
    }

    public static void trackExpEvent(String spmB, String eventId, Map<String, String> paramMap) {
        trackCustomExposeEvent(TextUtils.isEmpty(spmB) ? TrackConstants.TRACK_HYPER_LOCAL : spmB, eventId, paramMap);
    }

    public static void trackExpSetEvent(String spmB, String eventId, Map<String, String> paramMap) {
        // This takes the same path as trackCustomExposeEvent but uses event code 19999 instead of
        // 2201.
        trackExtendEvent(TextUtils.isEmpty(spmB) ? TrackConstants.TRACK_HYPER_LOCAL : spmB, 19999, eventId, "", String.valueOf(0), paramMap);
    }

    public static void trackClickEvent(String spmB, String eventId, String auto, Map<String, String> paramMap) {
        // The map goes into the builder and, when non-null, is applied again through
        // setProperties. The spm override below must come after that so it wins over any "spm" key
        // in the map.
        UTHitBuilders.UTHitBuilder hitBuilder = new UTOriginalCustomHitBuilder(spmB, 2101, eventId, "", "", paramMap);

        if (paramMap != null) {
            hitBuilder.setProperties(paramMap);
        }

        if (!TextUtils.isEmpty(auto)) {
            hitBuilder.setProperty(TrackConstants.KEY_SPM, auto);
        }

        UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
    }

    public static void trackExposeEvent(View view, String spmB, String auto, Map<String, String> paramMap) {
        if (!TextUtils.isEmpty(auto)) {
            // This writes into the caller's map, so paramMap must be non-null whenever auto is
            // non-empty.
            paramMap.put(TrackConstants.KEY_SPM, auto);
        }
        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(view, spmB, auto, paramMap);
    }

    /**
     * Commit custom event.
     *
     * @param spmB
     * @param eventId
     * @param paramMap
     */
    public static void trackCustomExposeEvent(String spmB, String eventId, Map<String, String> paramMap) {
        trackExtendEvent(spmB, 2201, eventId, "", String.valueOf(0), paramMap);
    }

    /**
     * Extend event.
     *
     * @param spmB      spmb
     * @param eventCode eventCode
     * @param eventId   eventId
     * @param args1     arg2
     * @param args2     arg3
     * @param paramMap  paramMap
     */
    public static void trackExtendEvent(String spmB, int eventCode, String eventId, String args1, String args2, Map<String, String> paramMap) {
        // String.valueOf turns a null eventId or argument into the text "null".
        UTHitBuilders.UTHitBuilder hitBuilder = new UTOriginalCustomHitBuilder(spmB, eventCode, String.valueOf(eventId), String.valueOf(args1), String.valueOf(args2), paramMap);
        UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
    }

    /**
     * Assemble spm string.
     *
     * @param spms spms
     * @return spm string of splicing.
     */
    public static String assembleSpm(String... spms) {
        StringBuilder spmBuilder = new StringBuilder("");
        for (int i = 0; i < spms.length; i++) {
            spmBuilder.append(spms[i]).append(".");
        }

        // At least one part is expected, since the last character is cut to drop the trailing dot.
        // For example, ("a2a0e", "home", "delivery") gives "a2a0e.home.delivery".
        return spmBuilder.toString().substring(0, spmBuilder.length() - 1);
    }

    /**
     * Get current country code
     *
     * @return current country. be defined as "Unknown" if there's an exception.
     */
    public static String getCurrentCountry() {
        try {
            // Any Throwable from the lookup yields "Unknown" instead of propagating.
            return I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getCode();
        } catch (Throwable throwable) {
            return "Unknown";
        }
    }

    /**
     * Get Api Error's Msg
     *
     * @param action         action
     * @param responseDomain responseDomain
     * @param responseCode   responseCode
     * @param msgCode        msgCode
     * @param msgInfo        msgInfo
     */
    public static String getApiErrorMsg(String action, String responseDomain, String responseCode, String msgCode, String msgInfo) {
        // Empty action and domain become placeholders, while the other fields become empty. For
        // example, ("a", null, "E1", "", "m") gives "a:::UnknownDomain,E1,,m".
        String errorMsg = String.format("%s:::%s,%s,%s,%s",
                (TextUtils.isEmpty(action) ? "UnknownAction" : action),    // action
                (TextUtils.isEmpty(responseDomain) ? "UnknownDomain" : responseDomain),// responseDomain
                (TextUtils.isEmpty(responseCode) ? "" : responseCode),    // responseCode
                (TextUtils.isEmpty(msgCode) ? "" : msgCode),    // msgCode
                (TextUtils.isEmpty(msgInfo) ? "" : msgInfo)    // msgInfo
        );
        return errorMsg;
    }

    public static void replaceCommaByAmpersandInValue(Map<String, String> paramMap, String... keys) {
        for (String key : keys) {
            String commaValue = paramMap.get(key);
            // Absent or empty values are left untouched, and others are rewritten in place; "1,2"
            // becomes "1&2".
            if (!TextUtils.isEmpty(commaValue)) {
                paramMap.put(key, commaValue.replace(",", "&"));
            }
        }
    }
}
