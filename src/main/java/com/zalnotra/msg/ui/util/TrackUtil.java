/*
 * Sends a click event to the UT analytics tracker, adding the spm value to the event properties
 * when one is given.
 */
package com.zalnotra.msg.ui.util;

import android.text.TextUtils;

import com.alibaba.analytics.core.model.LogField;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

public class TrackUtil {
    public static void sendOnClickEvent(String pageName, String controlName,Map<String, String> keyValues,String spm){
        if(!TextUtils.isEmpty(spm)){
            // A null map is replaced so spm can still be added; a map the caller passes in is
            // modified in place.
            if(keyValues == null){
                keyValues = new HashMap<>();
            }
            keyValues.put("spm",spm);

        }
        UTHitBuilders.UTControlHitBuilder hitBuilder = new UTHitBuilders.UTControlHitBuilder(pageName, controlName);
        hitBuilder.setProperties(keyValues);
        Map<String, String> properties = hitBuilder.build();
        properties.put(LogField.ARG1.toString(), controlName);
        UTAnalytics.getInstance().getDefaultTracker().send(properties);
    }
}
