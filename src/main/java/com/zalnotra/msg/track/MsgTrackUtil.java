/*
 * Wraps the UT analytics tracker for the message module: it builds spm strings from a session's
 * node id and sends click, exposure and next-page events. The click and exposure senders put the
 * spm into the parameter map under MESSAGE_KEY_SPM before the hit is built. getSpmAB and
 * getPageName both derive from getSpmB.
 */
package com.zalnotra.msg.track;

import android.text.TextUtils;

import com.alibaba.analytics.core.model.LogField;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.msg.category.adapter.vo.base.BaseSessionVO;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.NodeCodeConverter;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;

public class MsgTrackUtil {

    public static void sendOnClickEvent(String pageName, String controlName, Map<String, String> params, String spm) {
        if (!TextUtils.isEmpty(spm)) {
            if (params == null) {
                params = new HashMap<>();
            }
            // When the caller passed a map, it is changed in place.
            params.put(MsgSpmConstants.MESSAGE_KEY_SPM, spm);
        }
        UTHitBuilders.UTHitBuilder mUTHitBuilder = new UTHitBuilders.UTControlHitBuilder(pageName, controlName);
        mUTHitBuilder.setProperties(params);
        Map<String, String> propertyMap = mUTHitBuilder.build();
        // Set after build, so arg1 in the sent map equals controlName whatever the properties
        // held.
        propertyMap.put(LogField.ARG1.toString(), controlName);
        UTAnalytics.getInstance().getDefaultTracker().send(propertyMap);
    }

    public static String getSpmB(BaseSessionVO sessionVO) {
        StringBuilder builder = new StringBuilder();
        builder.append("msgtabs");
        String nodeId = null;
        if (sessionVO != null) {
            Code code = sessionVO.nodeCode;
            nodeId = NodeCodeConverter.getNodeId(code);
        }
        builder.append("_");
        // A null session or node id appends the text "null", giving "msgtabs_null"; node id "n1"
        // gives "msgtabs_n1".
        builder.append(nodeId);
        return builder.toString();
    }

    public static String getSpmAB(BaseSessionVO sessionVO) {
        StringBuilder builder = new StringBuilder();
        builder.append(MsgSpmConstants.MESSAGE_SPM_A);
        builder.append(".");
        builder.append(getSpmB(sessionVO));
        return builder.toString();
    }

    public static String getPageName(BaseSessionVO sessionVO) {
        StringBuilder builder = new StringBuilder();
        builder.append(getSpmB(sessionVO));
        return builder.toString();
    }

    /**
     * Joins the parts with dots by appending a dot after each and cutting off the last one, so
     * ("a2a0e", "msgtabs_1", "1") gives "a2a0e.msgtabs_1.1". Expects at least one part, because
     * the final cut removes one character.
     */
    public static String assembleSpm(String... selfPage) {
        StringBuilder spmBuilder = new StringBuilder("");

        for (String str : selfPage) {
            spmBuilder.append(str).append(".");
        }

        return spmBuilder.toString().substring(0, spmBuilder.length() - 1);
    }

    public static void updateNextPageProperties(String spm, Object pageName, Map<String, String> extParam) {
        Map<String, String> properties = new HashMap<>();
        if (extParam != null) {
            properties.putAll(extParam);
        }

        // Added after the extra entries, so it overrides any "spm-url" key in extParam.
        properties.put("spm-url", spm);
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
    }

    public static void sendExposeEvent(String pageName, String controlName, Map<String, String> params, String spm) {
        // Unlike the click sender, this method gives params a map even when spm is empty.
        if (null == params) {
            params = new HashMap<>();
        }
        if (!TextUtils.isEmpty(spm)) {
            params.put(MsgSpmConstants.MESSAGE_KEY_SPM, spm);
        }
        // Built as a custom hit with the fixed value 2201 and the control name as text.
        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(pageName,
                             2201, String.valueOf(controlName), "", "0", params);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static String getCurrentCountry() {
        try {
            return I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getCode();
        } catch (Throwable e) {
            // Any failure reading the environment country yields "Unknown".
            return "Unknown";
        }
    }

}
