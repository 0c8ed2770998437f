package com.zalnotra.msg.ui.component.messageflow.message.text;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * click for ClickableSpan and longclick for LongClickableSpan
 */
public abstract class LongClickableSpan extends ClickableSpan {
    /**
     * LongClickLinkMovementMethod calls this when a press on the span lasts 500 ms or more with
     * little movement.
     */
    public abstract void onLongClick(View view);
}
