/*
 * Wraps a subclass's content layout in a frame that adds a loading overlay, a horizontal top
 * progress bar and a retry prompt. This happens when the subclass opts in through isAddLoadingView
 * and getLayoutResId. onCreateView builds and caches the frame once and applies the current
 * LoadingStyle; callers then drive the views through setLoadingState, updateProgress and
 * setErrorMsg. The style decides which view shows loading: TOP_PROGRESS_STYLE uses the progress
 * bar, and the other two use the overlay with its animated bar. In the failed state the overlay
 * becomes clickable, and taps reach reTry, which subclasses override.
 */
package com.zalnotra.android.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalnotra.android.uikit.view.LazLoadingBar;
import com.zalnotra.android.uiutils.SurveyUtil;
import com.zalnotra.android.widgets.R;
import com.zalnotra.core.view.FontTextView;

public abstract class LazLoadingFragment extends Fragment implements View.OnClickListener {

    public enum LoadingStyle {
        TOP_STYLE, MIDDLE_STYLE, TOP_PROGRESS_STYLE;
    }

    public enum LoadingState {
        LOADING_STATE, FAIL_STATE, END_STATE;
    }

    /**
     * Progress written when loading starts or fails in TOP_PROGRESS_STYLE.
     */
    private static final int DEFAULT_PROGRESS_MIN_VALUE = 5;

    /**
     * Written on END_STATE; updateProgress hides the bar at this value or above.
     */
    private static final int DEFAULT_PROGRESS_MAX_VALUE = 100;

    /**
     * Sentinel returned by the default getLayoutResId; onCreateView throws when it sees it.
     */
    private static final int DEFAULT_LAYOUT_RESID = -1;

    /**
     * Cached wrapper view; once it is set, later onCreateView calls return it without inflating
     * again or calling onContentViewCreated again.
     */
    private View mRootView;

    protected View mLazUiLoadingView;

    protected LazLoadingBar mLazLoadingBar;

    protected FontTextView mLazLoadingRetryTextView;

    protected FontTextView mLazLoadingPromptTextView;

    protected ProgressBar mLazHorizontalBar;

    /**
     * Applied by changeLoadingStyle; only initLoadingStyle changes it.
     */
    private LoadingStyle mLoadingStyle = LoadingStyle.MIDDLE_STYLE;

    /**
     * Text for the prompt in the failed state; null or empty keeps the prompt's current text.
     */
    private String mErrorMsg;

    private static final String TAG = "LazLoadingFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        Log.d(TAG, "onCreateView : " + isAddLoadingView());
        // Without the loading view the fragment falls back to Fragment's own onCreateView.
        if (!isAddLoadingView()) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        // the contentView is not loading view . so you need add loading view.
        int layoutId = getLayoutResId();
        // A subclass that turns on the loading view but keeps the default layout id gets a
        // NullPointerException here.
        if (layoutId == DEFAULT_LAYOUT_RESID) {
            throw new NullPointerException("layout Res id is null");
        } else {

            if (null == mRootView) {
                mRootView = inflater.inflate(R.layout.laz_ui_loading_fragment_layout, container, false);

                FrameLayout contentLayout = mRootView.findViewById(R.id.laz_ui_content_layout);
                // With attachToRoot true, inflate returns contentLayout itself, so
                // onContentViewCreated receives the container holding the subclass layout, not
                // that layout's root.
                View contentView = inflater.inflate(layoutId, contentLayout, true);

                mLazUiLoadingView = mRootView.findViewById(R.id.laz_ui_loading_layout);
                mLazHorizontalBar = mRootView.findViewById(R.id.laz_horizontal_progressBar);
                mLazLoadingBar = mLazUiLoadingView.findViewById(R.id.laz_loading_view);
                mLazLoadingRetryTextView = mLazUiLoadingView.findViewById(R.id.laz_loading_retry_TextView);
                mLazLoadingPromptTextView =
                        (FontTextView) mLazUiLoadingView.findViewById(R.id.laz_loading_prompt_TextView);
                // Registering the listener also makes the overlay clickable; showLoadingView turns
                // that off and showErrorLoadingView turns it back on.
                mLazUiLoadingView.setOnClickListener(this);
                // Applies the style chosen so far, including one stored by an earlier
                // initLoadingStyle call whose view changes could not run yet.
                changeLoadingStyle();
                onContentViewCreated(contentView);
            }
            return mRootView;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        SurveyUtil.fixLocalLang(getContext());
        super.onCreate(savedInstanceState);
    }

    /**
     * Set the layout that you want showing
     */
    @LayoutRes
    protected int getLayoutResId() {
        return DEFAULT_LAYOUT_RESID;
    }

    /**
     * Is add loading view, you can override isAddLoadingView create loading view
     *
     * @return true add loadingView ,otherwise false
     */
    protected boolean isAddLoadingView() {
        return false;
    }

    /**
     * Content view onCreated
     */
    protected void onContentViewCreated(View view) {

    }

    /**
     * Set loading state
     */
    public void setLoadingState(LoadingState state) {
        Log.d(TAG, "loading state : " + state);
        // Both error texts are hidden before every state change, and only FAIL_STATE shows them
        // again. This needs the views built by onCreateView, and a null state fails at the switch.
        if (mLazLoadingPromptTextView.getVisibility() == View.VISIBLE) {
            mLazLoadingPromptTextView.setVisibility(View.GONE);
        }

        if (mLazLoadingRetryTextView.getVisibility() == View.VISIBLE) {
            mLazLoadingRetryTextView.setVisibility(View.GONE);
        }

        switch (state) {
            case LOADING_STATE:
                showLoadingView();
                break;
            case END_STATE:
                dismissLoadingView();
                break;
            case FAIL_STATE:
                showErrorLoadingView();
                break;
        }
    }

    private void showLoadingView() {
        if (!isAddLoadingView()) {
            return;
        }
        try {
            // The bar is made visible before updateProgress because updateProgress ignores a
            // hidden bar.
            if (LoadingStyle.TOP_PROGRESS_STYLE == mLoadingStyle) {
                mLazUiLoadingView.setVisibility(View.GONE);
                if (mLazHorizontalBar.getVisibility() == View.GONE) {
                    mLazHorizontalBar.setVisibility(View.VISIBLE);
                }
                updateProgress(DEFAULT_PROGRESS_MIN_VALUE);
                return;
            }
            // Not clickable while loading, so taps on the overlay do not trigger reTry.
            mLazUiLoadingView.setClickable(false);
            mLazUiLoadingView.setAnimation(getShowAnimation());
            mLazUiLoadingView.setVisibility(View.VISIBLE);
            mLazLoadingBar.startLoadingAnimaton();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void dismissLoadingView() {
        if (!isAddLoadingView()) {
            return;
        }
        try {
            if (LoadingStyle.TOP_PROGRESS_STYLE == mLoadingStyle) {
                // Sets the bar to 100, which makes updateProgress hide it.
                updateProgress(DEFAULT_PROGRESS_MAX_VALUE);
                return;
            }

            // Only a visible overlay is faded out, so repeated END_STATE calls do nothing further.
            if (mLazUiLoadingView.getVisibility() == View.VISIBLE) {
                // dimiss loading view
                mLazLoadingBar.stopLoadingAnimation();
                mLazUiLoadingView.setAnimation(getHiddenAnimation());
                mLazUiLoadingView.setVisibility(View.GONE);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void showErrorLoadingView() {
        // The bar is reset to the start value before it is hidden, since updateProgress skips a
        // hidden bar. The overlay then shows the error in every style.
        if (LoadingStyle.TOP_PROGRESS_STYLE == mLoadingStyle) {
            updateProgress(DEFAULT_PROGRESS_MIN_VALUE);
            mLazHorizontalBar.setVisibility(View.GONE);
        }
        mLazUiLoadingView.setVisibility(View.VISIBLE);
        mLazLoadingBar.stopLoadingAnimation();
        // Clickable again so a tap on the failed overlay reaches onClick and then reTry.
        mLazUiLoadingView.setClickable(true);
        if (!TextUtils.isEmpty(mErrorMsg)) {
            mLazLoadingPromptTextView.setText(mErrorMsg);
        }
        mLazLoadingRetryTextView.setVisibility(View.VISIBLE);
        mLazLoadingPromptTextView.setVisibility(View.VISIBLE);
    }

    public void updateProgress(int progress) {
        if (!isAddLoadingView()) {
            return;
        }
        // Acts only in TOP_PROGRESS_STYLE with the bar visible. For example, 40 sets the bar to
        // 40, while 100 or more sets it and then hides it. Later calls are then ignored until
        // showLoadingView shows the bar again.
        if (mLoadingStyle == LoadingStyle.TOP_PROGRESS_STYLE) {
            if (mLazHorizontalBar.getVisibility() == View.VISIBLE) {
                mLazHorizontalBar.setProgress(progress);
                if (progress >= DEFAULT_PROGRESS_MAX_VALUE) {
                    mLazHorizontalBar.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        Log.d(TAG, "view id : " + view.getId());
        // The overlay is the only view this fragment registers, so this matches taps on it.
        if (view.getId() == R.id.laz_ui_loading_layout) {
            // retry event
            reTry(view);
        }
    }

    /**
     * Override this method when you need retry.
     */
    protected void reTry(View view) {
        Log.d(TAG, "retry");
    }

    /**
     * Set the style of the loading
     */
    protected void initLoadingStyle(LoadingStyle style) {
        // A null style, or any style while isAddLoadingView is false, leaves the stored style
        // unchanged. If this runs before onCreateView, the view changes fail inside
        // changeLoadingStyle; onCreateView applies the stored style later.
        if (style == null) {
            return;
        }
        if (isAddLoadingView()) {
            mLoadingStyle = style;
            changeLoadingStyle();
        }
    }

    private void changeLoadingStyle() {
        try {
            // TOP_STYLE and MIDDLE_STYLE show the overlay at once and hide the bar;
            // TOP_PROGRESS_STYLE does the reverse and stops the overlay's animation.
            if (LoadingStyle.TOP_STYLE == mLoadingStyle) {
                // The top tool bar is located
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                        , FrameLayout.LayoutParams.WRAP_CONTENT);
                // A top margin of one toolbar height starts the overlay below that space, and the
                // overlay wraps its content at the top instead of filling the frame.
                lp.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.laz_ui_toolbar_height), 0, 0);
                lp.gravity = Gravity.TOP;
                mLazUiLoadingView.setLayoutParams(lp);
                mLazUiLoadingView.setVisibility(View.VISIBLE);
                mLazHorizontalBar.setVisibility(View.GONE);
            } else if (LoadingStyle.MIDDLE_STYLE == mLoadingStyle) {
                mLazUiLoadingView.setVisibility(View.VISIBLE);
                mLazHorizontalBar.setVisibility(View.GONE);

            } else if (LoadingStyle.TOP_PROGRESS_STYLE == mLoadingStyle) {
                mLazLoadingBar.stopLoadingAnimation();
                mLazUiLoadingView.setVisibility(View.GONE);
                mLazHorizontalBar.setVisibility(View.VISIBLE);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }


    }

    private Animation getShowAnimation() {
        // Fades the overlay in over 300 ms when loading starts.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        return alphaAnimation;
    }

    private Animation getHiddenAnimation() {
        // Matching 300 ms fade-out used when END_STATE hides the overlay.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        return alphaAnimation;
    }

    public void setErrorMsg(String msg) {
        // Read only when FAIL_STATE is shown, so set it before calling setLoadingState with
        // FAIL_STATE.
        mErrorMsg = msg;
    }
}
