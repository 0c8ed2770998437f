/*
 * Registers exposure tracking for a Dinamic view at bind time, not on a click. The payload list
 * gives page ID, event ID and track info, followed by optional key=value entries, and these are
 * passed with the view to the UT tracker's setExposureTag.
 */
package com.zalnotra.android.dinamic.event;

import android.text.TextUtils;
import android.view.View;

import com.zalnotra.android.utils.LLog;
import com.taobao.android.dinamic.dinamic.AbsDinamicEventHandler;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

public class LAUserTrackEventHandler extends AbsDinamicEventHandler {
    private static final String TAG = "laExposure";

    @Override
    public void prepareBindEvent(View view, Object o, Object org) {
        LLog.d(TAG, "prepareBindEvent: data: " + o + " org: " + org);
        if (o instanceof ArrayList) {
            ArrayList<String> list = (ArrayList) o;
            if (list.size() == 0) {
                return;
            }
            try {
                // Fewer than three entries means page ID, event ID or track info is missing, so
                // nothing is tagged.
                if (list.size() < 3) {
                    return;
                }
                String pageID = list.get(0);
                String eventID = list.get(1);
                String trackInfo = list.get(2);
                HashMap<String, String> params = new HashMap<String, String>();

                if (list.size() > 3) {
                    for (int i = 3; i < list.size(); i++) {
                        String item = list.get(i);
                        LLog.d(TAG, "item content: " + item);
                        if (!TextUtils.isEmpty(item)) {
                            // Only values that split into exactly two parts are kept, so "a=b"
                            // maps a to b while "a=" and "a=b=c" are dropped.
                            String[] itemTemp = item.split("=");
                            if (itemTemp.length == 2) {
                                params.put(itemTemp[0], itemTemp[1]);
                                LLog.d(TAG, "item key: " + itemTemp[0] + ", item value: " + itemTemp[1]);
                            }
                        }
                    }
                }
                // Set last, so it replaces any trackInfo key taken from the entries.
                if (!TextUtils.isEmpty(trackInfo)) {
                    params.put("trackInfo", trackInfo);
                }
                UTAnalytics.getInstance().getDefaultTracker().setExposureTag(view, eventID, pageID, params);
            } catch (Exception e) {
                LLog.e(TAG, "prepare usertrack event: " + e);
            }
        }
    }
}
