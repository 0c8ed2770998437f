/*
 * Static helpers that build a fresh parameter map each call and hand it to the UT default tracker,
 * for either the current page or the next page.
 */
package com.zalnotra.android.core.tracker;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class UTTrackUtil {

    @Deprecated
    private static final String SPMA = "a2a0e";
    private static final String SPM_LINK = "spm-url";
    private static final String SPM_CURRENT = "spm-cnt";

    public static void updatePageProperties(String spmb, @NonNull Object page, Map<String, String> screenParams) {
        Map<String, String> params = new HashMap<String, String>();
        // A null or empty spmb leaves spm-cnt out; otherwise the value is the SPMA prefix, a dot
        // and spmb.
        if(!TextUtils.isEmpty(spmb)){
            params.put(SPM_CURRENT, SPMA + "." + spmb);
        }
        if (screenParams != null) {
            // Copied after spm-cnt, so a screenParams entry with that key overrides the computed
            // value.
            params.putAll(screenParams);
        }
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, params);
    }

    public static void updateNextPageProperties(String spm, Object nextPage, Map<String, String> nextParams) {
        Map<String, String> params = new HashMap<String, String>();
        if (nextParams != null) {
            params.putAll(nextParams);
        }
        // Put after copying, so spm always replaces any spm-url in nextParams, even when spm is
        // null.
        params.put(SPM_LINK, spm);
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(params);
    }
}
