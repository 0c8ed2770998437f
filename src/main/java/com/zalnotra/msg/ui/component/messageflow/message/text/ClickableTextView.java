/*
 * A TextView that auto-links its text by default and drops auto-linking for the whole process once
 * any instance fails to set text. The static autoLinkMaskStatus is shared by every instance: the
 * constructors read it through initControlData, and setText writes it on failure, so one exception
 * disables linking for all views created afterwards.
 */
package com.zalnotra.msg.ui.component.messageflow.message.text;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.taobao.message.kit.util.MessageLog;

public class ClickableTextView extends TextView {

    public static final String AUTO_LINK_STATUS_KEY = "autoLinkStatus";
    public static final String AUTO_LINK_STATUS_SEPARATOR = "###";
    public static final int UNDEFINED_STATUS = -1;
    public static final int ALLOWED_STATUS = 1;
    public static final int NOT_ALLOWED_STATUS = 0;
    public static final String APP_MONITOR_TAG_MESSAGE = "messageBox";
    /**
     * Starts at -1 and becomes 1 (link) when the first view is constructed; a setText failure sets
     * it to 0 (no link).
     */
    public static int autoLinkMaskStatus = -1;

    public ClickableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initControlData();
    }

    public ClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControlData();
    }

    public ClickableTextView(Context context) {
        super(context);
        initControlData();
    }

    private void initControlData() {
        if (autoLinkMaskStatus == UNDEFINED_STATUS) {
            autoLinkMaskStatus = ALLOWED_STATUS;
        }
        setAutoLinkMask(autoLinkMaskStatus == ALLOWED_STATUS ? Linkify.ALL : NOT_ALLOWED_STATUS);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        try {
            super.setText(text, type);
        } catch (Exception e) {
            // After a failure the text is retried with the mask cleared, so the content still
            // shows, without links. The static change affects views built later, while other
            // existing views keep their current mask.
            ClickableTextView.setNotAllowedAutoLinkStatus();
            setAutoLinkMask(NOT_ALLOWED_STATUS);
            super.setText(text);
            MessageLog.e("ClickableTextView", "setText exception: " + Log.getStackTraceString(e));
        }
    }

    public static void setNotAllowedAutoLinkStatus() {
        autoLinkMaskStatus = NOT_ALLOWED_STATUS;
    }
}
