package com.zalnotra.android.fastinbox.widget.recyclerview;

import android.content.Context;

/**
 * A 1px line under every row but the last, across the list's width: the chat list's decoration.
 */
public class DividerLineItemDecoration extends com.zalnotra.msg.widget.recyclerview.DividerLineItemDecoration {

    public DividerLineItemDecoration(Context context) {
        super(context);
    }
}
