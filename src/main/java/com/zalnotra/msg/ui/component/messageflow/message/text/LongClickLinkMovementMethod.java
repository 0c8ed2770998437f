/*
 * Tells a short tap on a LongClickableSpan from a long press by timing the gap between DOWN and
 * UP. Both events map the touch point to a text offset. DOWN selects the span and records the
 * time; UP then calls onClick or onLongClick. Touches off a span after the 500 ms window, and all
 * other actions, fall through to LinkMovementMethod.
 */
package com.zalnotra.msg.ui.component.messageflow.message.text;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * this movemethod use for click and longclick(trigger by up_time lagger than 500)
 */
public class LongClickLinkMovementMethod extends LinkMovementMethod {

    private static final long LONG_CLICK_TIME = 500;
    /**
     * Time of the last DOWN that landed on a span; 0 before any.
     */
    private Long lastClickTime = 0L;
    /**
     * Position of the previous DOWN or UP, used to measure how far the finger moved.
     */
    private int lastX = 0;
    private int lastY = 0;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int dx = Math.abs(x - lastX);
            int dy = Math.abs(y - lastY);
            lastX = x;
            lastY = y;

            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll, so the offset lookup hits the character under the finger.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            LongClickableSpan[] link = buffer.getSpans(off, off,
                    LongClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    if (System.currentTimeMillis() - lastClickTime < LONG_CLICK_TIME) {
                        link[0].onClick(widget);
                    } else if (dx < 10 && dy < 10) {
                        link[0].onLongClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));

                    lastClickTime = System.currentTimeMillis();
                }
                return true;
            }

            // Outside any span, an UP or DOWN arriving within 500 ms of the last span DOWN is
            // consumed here; later ones go on to LinkMovementMethod.
            if (System.currentTimeMillis() - lastClickTime < LONG_CLICK_TIME) {
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

}
