/*
 * Handles click events from Dinamic templates. It first schedules hiding the badge of a sibling
 * ImageViewWithPrompt, then navigates according to the event data. A list payload is read by
 * position as URL, page ID, click-track info, scm and optional key=value entries. The URL is
 * opened through Dragon with the page ID as the spm query parameter, and the entries go to the UT
 * tracker as next-page properties. A plain String payload is opened as a URL using the clicked
 * view's context.
 */
package com.zalnotra.android.dinamic.event;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.dinamic.view.ImageViewWithPrompt;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.nav.Dragon;
import com.taobao.android.dinamic.dinamic.AbsDinamicEventHandler;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

public class LAClickEventHandler extends AbsDinamicEventHandler {
    private static final String TAG = "laClick";

    @Override
    public void handleEvent(View view, Object data) {
        LLog.d(TAG, "handleEvent: data: " + data);
        // Runs before any data check, so the badge is hidden on every click, even when the payload
        // is null or of another type.
        dealWithPrompt(view);
        if (null != data && data instanceof ArrayList) {
            ArrayList<String> list = (ArrayList)data;
            if (list.size() == 0) {
                return;
            }
            // Reading a missing index throws IndexOutOfBoundsException, so a list with fewer than
            // four entries ends in the catch below without navigating.
            try {
                String url = list.get(0);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                String pageID = list.get(1);
                String clickTrackInfo = list.get(2);
                String scm = list.get(3);
                if (list.size() >= 4) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    for (int i = 4; i < list.size(); i++) {
                        String item = list.get(i);
                        LLog.d(TAG, "item content: " + item);
                        if (!TextUtils.isEmpty(item)) {
                            // Only exact key=value pairs are kept: "a=b" gives key a and value b,
                            // while "a=b=c" splits into three parts and "a=" into one, so both are
                            // dropped.
                            String[] itemTemp = item.split("=");
                            if (itemTemp.length == 2) {
                                params.put(itemTemp[0], itemTemp[1]);
                                LLog.d("ClickTrackDebug", "item key: " + itemTemp[0] + ", item value: " + itemTemp[1]);
                            }
                        }
                    }
                    // Added after the loop, so these replace any entry that used the key
                    // clickTrackInfo or scm.
                    if (!TextUtils.isEmpty(clickTrackInfo)) {
                        params.put("clickTrackInfo", clickTrackInfo);
                    }
                    if (!TextUtils.isEmpty(scm)) {
                        params.put("scm", scm);
                    }

                    Dragon
                            .navigation(LazGlobal.sApplication, url)
                            .appendQueryParameter("spm", pageID)
                            .start();

                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(params);
                }
            } catch (Exception e) {
                LLog.e(TAG, "handleEvent: " + e);
            }
        }
        if (null != data && data instanceof String) {
            String url = (String)data;
            if (!TextUtils.isEmpty(url)) {
                Dragon.navigation(view.getContext(), url).start();
            }
        }
    }

    /**
     * Looks for the first ImageViewWithPrompt among the clicked view's siblings, the view itself
     * included, and hides its quantity view one second later; the break stops after that first
     * match. A parent that is not a ViewGroup makes the cast throw, which the outer catch logs.
     */
    private void dealWithPrompt(View view) {
        try {
            LLog.d(TAG, "hide prompt");
            ViewGroup parent = (ViewGroup) view.getParent();
            if (null == parent || parent.getChildCount() == 0) {
                return;
            }
            for (int i = 0; i < parent.getChildCount(); i++) {
                View viewChild = parent.getChildAt(i);
                if (viewChild instanceof ImageViewWithPrompt) {
                    LLog.d(TAG, "delete red dot");
                    final ImageViewWithPrompt imageViewWithPrompt = (ImageViewWithPrompt)viewChild;

                    imageViewWithPrompt.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                imageViewWithPrompt.getQuantity().setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                    break;
                }
            }
        } catch (Exception e) {
            LLog.d(TAG, "hide view error");
            e.printStackTrace();
        }
    }
}
