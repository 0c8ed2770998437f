package com.zalnotra.android.uikit.view.swipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The uikit name of com.zalnotra.customviews.LazSwipeRefreshLayout.
 */
public class LazSwipeRefreshLayout extends com.zalnotra.customviews.LazSwipeRefreshLayout {

    public LazSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
