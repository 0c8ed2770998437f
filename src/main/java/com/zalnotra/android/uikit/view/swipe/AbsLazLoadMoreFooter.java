package com.zalnotra.android.uikit.view.swipe;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The footer a swipe list shows while it loads more: hidden (NONE), loading, or no more data.
 */
public abstract class AbsLazLoadMoreFooter extends FrameLayout {

    public enum LoadMoreState {
        NONE, LOADING, NO_DATA
    }

    public AbsLazLoadMoreFooter(Context context) {
        super(context);
    }

    public abstract void setProgress(float scale);

    public abstract void setLoadMoreTips(String[] list);

    public abstract void changeToState(LoadMoreState state);

    public abstract void setLoadMoreTipColor(int color);

    public abstract LoadMoreState getCurrentState();

    public abstract TextView getLoadMoreTipView();
}
