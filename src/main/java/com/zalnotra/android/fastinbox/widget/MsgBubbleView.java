package com.zalnotra.android.fastinbox.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnotra.msg.widget.BubbleView;

/**
 * Unread mark of an inbox row: the chat list's BubbleView (nothing once read; style 0 a count badge, style 1 a dot).
 * The inbox passes its read flag as an int (read != 0).
 */
public class MsgBubbleView extends BubbleView {

    public MsgBubbleView(Context context) {
        super(context);
    }

    public MsgBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateBububleView(int read, int style, String text) {
        updateBububleView(read != 0, style, text);
    }
}
