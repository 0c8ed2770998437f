/*
 * Handles DinamicX tap events by opening a URL through Dragon. Arguments are read by position: the
 * URL, then an optional page ID sent as the spm query parameter, then optional key=value entries
 * that become UT next-page properties. Unlike the Dinamic click handler, it has no badge-hiding
 * step and no clickTrackInfo or scm arguments.
 */
package com.zalnotra.android.dinamicx.event;

import android.text.TextUtils;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.nav.Dragon;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;

public class DXLazClickEventHandler extends DXAbsEventHandler {
    private static final String TAG = DXLazClickEventHandler.class.getName();
    public static final long DX_EVENT_LHTAP = 18468754394046L;

    @Override
    public void prepareBindEventWithArgs(Object[] originArgs, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(originArgs, dxRuntimeContext);
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] args, DXRuntimeContext dxRuntimeContext) {
        LLog.w(TAG, "DXLazClickEventHandler handleEvent:" + args);
        // An empty array or empty URL ends the event without navigating.
        if (args.length == 0) {
            return;
        }
        String url = (String) args[0];
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // With only a URL, navigation happens without an spm parameter and the tracker is not
        // touched.
        if (args.length > 1) {
            String pageID = (String) args[1];
            HashMap<String, String> params = generateParam(args);
            Dragon.navigation(LazGlobal.sApplication, url)
                    .appendQueryParameter("spm", pageID)
                    .start();
            // Skipped when no entry was a valid key=value pair, for example with exactly two
            // arguments.
            if (params.size() != 0) {
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(params);
            }
        } else {
            Dragon
                    .navigation(LazGlobal.sApplication, url)
                    .start();
        }
    }

    /**
     * Starts at index 2 because 0 and 1 hold the URL and page ID; "a=b" yields a mapped to b,
     * while "a=b=c" or "a=" are dropped since they do not split into exactly two parts.
     */
    private HashMap<String, String> generateParam(Object[] args) {
        HashMap<String, String> params = new HashMap<String, String>();
        for (int i = 2; i < args.length; i++) {
            String item = (String) args[i];
            LLog.d(TAG, "item content: " + item);
            if (!TextUtils.isEmpty(item)) {
                String[] itemTemp = item.split("=");
                if (itemTemp.length == 2) {
                    params.put(itemTemp[0], itemTemp[1]);
                    LLog.d("ClickTrackDebug", "item key: " + itemTemp[0] + ", item value: " + itemTemp[1]);
                }
            }
        }
        return params;
    }
}
