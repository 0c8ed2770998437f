/*
 * Copies text to the system clipboard as a plain-text clip. Optionally, it shows a long toast
 * afterwards.
 */
package com.zalnotra.msg.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class CopyUtils {

    public static void copyVoucherCodeToClipboard(Context context, String label, String copyText, String showText) {
        // The toast appears only when the copy succeeded and showText is non-empty.
        if (copyTextToClipboard(context, label, copyText)) {
            if (!TextUtils.isEmpty(showText)) {
                Toast.makeText(context, showText, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns false without copying when the clipboard service is unavailable, and true once the
     * primary clip is set.
     */
    public static boolean copyTextToClipboard(Context context, String label, String copyText) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, copyText);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clip);
            return true;
        }
        return false;
    }
}
