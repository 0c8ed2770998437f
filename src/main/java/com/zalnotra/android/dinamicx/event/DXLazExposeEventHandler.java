/*
 * Tags a DinamicX native view for UT exposure tracking when the event is handled. Argument 0 is
 * not read; arguments 1 to 3 carry page ID, event ID and track info, and later arguments are
 * optional key=value entries. Any exception while reading or tagging is logged and dropped.
 */
package com.zalnotra.android.dinamicx.event;

import android.text.TextUtils;

import com.zalnotra.android.utils.LLog;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;

public class DXLazExposeEventHandler extends DXAbsEventHandler {
    private static final String TAG = DXLazExposeEventHandler.class.getName();
    public static final long DX_EVENT_LAZEXPOSE = -6117992958896465468L;


    @Override
    public void prepareBindEventWithArgs(Object[] originArgs, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(originArgs, dxRuntimeContext);
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args.length == 0) {
            return;
        }
        try {
            // Fewer than four arguments leaves event ID or track info missing, so nothing is
            // tagged.
            if (args.length < 4) {
                return;
            }
            // Index 0 is skipped, so every field sits one position later than in the Dinamic
            // exposure handler's list.
            String pageID = (String) args[1];
            String eventID = (String) args[2];
            String trackInfo = (String) args[3];
            HashMap<String, String> params = new HashMap<String, String>();
            if (args.length > 4) {
                for (int i = 4; i < args.length; i++) {
                    String item = (String) args[i];
                    LLog.d(TAG, "item content: " + item);
                    if (!TextUtils.isEmpty(item)) {
                        String[] itemTemp = item.split("=");
                        if (itemTemp.length == 2) {
                            params.put(itemTemp[0], itemTemp[1]);
                            LLog.d(TAG, "item key: " + itemTemp[0] + ", item value: " + itemTemp[1]);
                        }
                    }
                }
            }
            // Applied after the loop, so it replaces a trackInfo entry from the arguments.
            if (!TextUtils.isEmpty(trackInfo)) {
                params.put("trackInfo", trackInfo);
            }
            // Tags the native view taken from the runtime context, since no view is passed as an
            // argument.
            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(dxRuntimeContext.getNativeView(), eventID, pageID, params);
        } catch (Exception e) {
            LLog.e(TAG, "prepare usertrack event: " + e);
        }
    }
}
