/*
 * Shows the footer under a list that loads more items, switching between hidden, a text-only row
 * and a running progress bar according to a LoadMoreState. The constructor inflates the footer
 * layout into this view and looks up the progress bar and tip text. After that, callers drive the
 * footer through changeToState and read it back through getCurrentState.
 */
package com.zalnotra.android.uikit.view.swipe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.zalnotra.android.uikit.view.LazLoadingBar;
import com.zalnotra.android.widgets.R;

public class LazLoadMoreFooter extends AbsLazLoadMoreFooter {
    private TextView mLoadMoreView;
    private LazLoadingBar mProgressbar;

    /**
     * Holds the last state that was applied and starts as NONE; changeToState compares each
     * request against it to skip repeats.
     */
    private AbsLazLoadMoreFooter.LoadMoreState mState = AbsLazLoadMoreFooter.LoadMoreState.NONE;

    public LazLoadMoreFooter(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.laz_uik_swipe_refresh_footer, this, true);
        setBackgroundResource(R.color.laz_uik_load_more_footer_bg);

        mProgressbar = findViewById(R.id.laz_uik_load_more_footer_progress);
        mLoadMoreView = findViewById(R.id.laz_uik_load_more_footer_text);

        changeToState(mState);
    }

    @Override
    public void setProgress(float scale) {

    }
    @Override
    public void setLoadMoreTips(String[] list) {

    }

    @Override
    public void changeToState(LoadMoreState state) {
        // Returns before recording the state when the text view is missing, so a state is stored
        // only once the views exist.
        if (mLoadMoreView == null) {
            return;
        }

        // Requests for the state already shown are ignored, so each visibility change and
        // animation start runs once per transition.
        if (mState == state) return;

        mState = state;
        switch (state) {
            // NONE hides the whole footer and stops the animation, and leaves the text view's own
            // visibility as it was.
            case NONE:
                mProgressbar.stopLoadingAnimation();
                mProgressbar.setVisibility(View.GONE);
                setVisibility(View.GONE);
                break;
            // NO_DATA shows only the tip text and keeps the progress bar hidden and stopped.
            case NO_DATA:
                mProgressbar.setVisibility(View.GONE);
                mProgressbar.stopLoadingAnimation();
                mLoadMoreView.setVisibility(View.VISIBLE);
                setVisibility(View.VISIBLE);
                break;
            // LOADING swaps the tip text for the progress bar and starts its animation.
            case LOADING:
                mProgressbar.setVisibility(View.VISIBLE);
                mProgressbar.startLoadingAnimaton();
                mLoadMoreView.setVisibility(View.GONE);
                setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setLoadMoreTipColor(@ColorInt int color) {
        // The colour is ignored if the text view was not found in the inflated layout.
        if (mLoadMoreView != null) {
            mLoadMoreView.setTextColor(color);
        }
    }

    /**
     * 加载更多的当前显示状态
     */
    @Override
    public LoadMoreState getCurrentState() {
        return mState;
    }

    @Override
    public TextView getLoadMoreTipView() {
        return mLoadMoreView;
    }
}
