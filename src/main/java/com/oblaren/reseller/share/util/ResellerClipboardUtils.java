/*
 * Copies plain text to the system clipboard and returns whether it was set.
 */
package com.oblaren.reseller.share.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.oblaren.reseller.middleware.AppContext;
import com.zalnotra.android.utils.LLog;

public class ResellerClipboardUtils {

    public static boolean copyText(String msg) {
        // Without an application context nothing is copied and false is returned.
        if (AppContext.getContext() == null) {
            LLog.e("SHARE_SDK", "FATAL: the Application is null!");
            return false;
        }

        ClipboardManager manager = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData newPlainText = ClipData.newPlainText("mybiz-share", msg);
        // A missing clipboard service also yields false.
        if (manager != null) {
            manager.setPrimaryClip(newPlainText); return true;
        } else { return false; }
    }
}
