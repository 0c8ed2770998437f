/*
 * Hosts a full-screen filter panel that slides in from the right over a fading shadow. It starts
 * GONE: showPopup makes it visible and animates it in, and dismissPopup animates it out, then
 * hides it. Group views are created by the add*Group methods and stacked in a vertical container.
 * Each bind*Data call feeds data to the group of that type added most recently. The group listener
 * is handed to each group when it is created, so it must be set before the groups are added. Right
 * flings and taps on the shadow dismiss the panel; reset and done taps are only forwarded to the
 * listener.
 */
package com.oblaren.reseller.search.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.middleware.ut.event.ExposureEvent;
import com.oblaren.reseller.search.constant.SearchConstant;
import com.oblaren.reseller.search.data.result.filter.MultiFilterGroupBean;
import com.oblaren.reseller.search.data.result.filter.PriceFilterGroupBean;
import com.oblaren.reseller.search.data.result.filter.RatingFilterGroupBean;
import com.oblaren.reseller.search.data.result.filter.SingleFilterGroupBean;
import com.oblaren.reseller.search.listener.OnFilterGroupViewActionListener;
import com.oblaren.reseller.search.view.ObservableScrollView;
import com.oblaren.reseller.utils.UICommonUtils;
import com.oblaren.reseller.view.loading.DrzLoadingBar;

import java.util.HashMap;
import java.util.Map;

public class LasSrpFilterView extends FrameLayout implements View.OnClickListener {
    private ViewGroup mPanel;
    private ObservableScrollView mScrollView;
    private View mBlackShadow;
    private View mResetButton;
    private View mDoneButton;
    private View mLoading;
    private LinearLayout mGroupContainer;
    private GestureDetector mDetector;
    /**
     * Each of these holds only the latest group of its type; adding another replaces the
     * reference, while the earlier view stays in the container.
     */
    private LasSrpFilterSingleView filterSingleView;
    private LasSrpFilterMultiView filterMultiView;
    private LasSrpFilterRatingView filterRatingView;
    private LasSrpFilterPriceView filterPriceView;
    /**
     * True from the start of a dismiss until its shadow fade ends, so repeated dismiss calls start
     * no extra animations.
     */
    private boolean mLock;
    private DrzLoadingBar mLoadingBar;

    private OnFilterGroupViewActionListener mGroupViewActionListener;

    /**
     * Read only when a group is added; setting it later does not reach groups already added.
     */
    public void setSingleViewActionListener(OnFilterGroupViewActionListener listener){
        mGroupViewActionListener = listener;
    }

    public LasSrpFilterView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * True from showPopup until a dismiss finishes; the loading methods do nothing while it is
     * false.
     */
    private boolean mIsShowing = false;

    public LasSrpFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.las_filter_root, this);
        initViews();
    }

    private void initViews() {
        mPanel = findViewById(R.id.panel);
        // The top padding equal to the status bar height keeps the panel content below it.
        mPanel.setPadding(0, UICommonUtils.getStatusBarHeight(), 0, 0);
        mScrollView = findViewById(R.id.scroll_view);
        mScrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY, boolean touching) {
                // Only scrolls during a touch hide the keyboard; programmatic scrolls such as
                // smoothScrollTo do not.
                if(touching){
                    if(mGroupViewActionListener != null) mGroupViewActionListener.hideSoftKeyBoard();
                }
            }
        });
        mBlackShadow = findViewById(R.id.black_shadow);
        mBlackShadow.setOnClickListener(this);
        mResetButton = findViewById(R.id.reset_button);
        mResetButton.setOnClickListener(this);
        mDoneButton = findViewById(R.id.done_button);
        mDoneButton.setOnClickListener(this);

        mLoading = findViewById(R.id.loading_layer);
        mLoadingBar = findViewById(R.id.loading_animation);
        // Swallow clicks so the content below the loading layer stays inactive
        mLoading.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mGroupContainer = findViewById(R.id.group_container);

        mDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Either event may be null. A fling counts only when it moves right and more
                // across than down, e.g. dx 200 and dy 50 with velocityX > 0 dismisses the panel.
                if(e1 != null && e2 != null &&
                        velocityX > 0 &&
                        Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())){
                        dismissPopup();
                        return true;
                }

                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Whatever onDown returns is what onTouchEvent, and so the touch listener below,
                // returns for the down event.
                return true;
            }
        });
        mScrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes only the events the detector claims: downs and dismiss flings.
                return mDetector.onTouchEvent(event);
            }
        });

        // Starts hidden; showPopup relies on this to do its first show.
        setVisibility(GONE);
    }

    /**
     * Posted so it runs after pending layout, when the child's bottom is settled. Example: bottom
     * 1500, height 800 and scrollY 400 give a visible bottom of 1200, which is below 1500, so it
     * scrolls to 700; nothing scrolls if the child already fits. getBottom is in the child's
     * parent's coordinates and is compared directly with the scroll offset.
     */
    public void scrollToViewBottomAsync(final View child){
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                int guessBottom = child.getBottom();
                int scrollViewHeight = mScrollView.getHeight();

                int scrollViewBottom = mScrollView.getScrollY() + scrollViewHeight;
                if(scrollViewBottom < guessBottom){
                    mScrollView.smoothScrollTo(0,guessBottom - scrollViewHeight);
                }
            }
        });
    }

    public void dismissPopup() {
        // Ignored when already hidden or mid-dismiss.
        if(getVisibility() != VISIBLE) return;
        if(mLock) return;
        mLock = true;

        // Moves the panel from its place to one panel width to the right.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        mPanel.startAnimation(animation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(300);
        mBlackShadow.startAnimation(alphaAnimation);

        // The end of the shadow fade, not the slide, ends the dismiss; both last 300 ms. The view
        // stays VISIBLE while they run and becomes GONE only here.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLock = false;
                // Hides the view and clears the showing flag only if it is still visible at the
                // end.
                if(getVisibility() == VISIBLE){
                    setVisibility(GONE);
                    mIsShowing = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void showPopup(Activity activity){
        // Also returns during a dismiss, because the view stays VISIBLE until that animation ends.
        if(getVisibility() == LasSrpFilterView.VISIBLE) {
            return;
        }

        activity.getWindow().getDecorView();
        setVisibility(LasSrpFilterView.VISIBLE);
        // Set before the animation so that showLoading works during the slide-in.
        mIsShowing = true;
        showAnimation(activity);
    }

    private void showAnimation(final Activity activity) {
        // Starts one panel width to the right and slides back to its place.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // An exposure event is recorded after each completed slide-in.
                ExposureEvent event = new ExposureEvent();
                event.arg1 = "filter_panel";
                event.pageName = SearchConstant.PAGE_NAME_SEARCH_RESULT;
                Map<String, String> args = new HashMap<>();
                args.put("spm","a2odre.search_result.filter_panel.0");
                event.args = args;
                UTTracker.trackExposureEvent(event,activity);
                // Clears any loading layer that was shown during the slide-in.
                hideLoading();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setDuration(300);
        mPanel.startAnimation(animation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(300);
        mBlackShadow.startAnimation(alphaAnimation);

    }

    @Override
    public void onClick(View v) {
        // Reset and done are only forwarded; the panel does not dismiss itself for them.
        if(v == mBlackShadow){
            dismissPopup();
        } else if(v == mResetButton){
            if(mGroupViewActionListener != null) mGroupViewActionListener.onResetClicked();
        } else if(v == mDoneButton){
            if(mGroupViewActionListener != null) mGroupViewActionListener.onDoneClicked();
        }
    }

    public void addSingleGroup() {
        // Gets the listener current at this moment, as do the other add methods.
        filterSingleView = new LasSrpFilterSingleView(getContext());
        filterSingleView.setActionListener(mGroupViewActionListener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mGroupContainer.addView(filterSingleView, lp);
    }

    public void addMultiGroup(){
        filterMultiView = new LasSrpFilterMultiView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        filterMultiView.setActionListener(mGroupViewActionListener);
        mGroupContainer.addView(filterMultiView, lp);
    }

    public void addRatingGroup(){
        filterRatingView = new LasSrpFilterRatingView(getContext());
        filterRatingView.setActionListener(mGroupViewActionListener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mGroupContainer.addView(filterRatingView, lp);
    }

    public void addPriceGroup(){
        filterPriceView = new LasSrpFilterPriceView(getContext());
        filterPriceView.setActionListener(mGroupViewActionListener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mGroupContainer.addView(filterPriceView, lp);
    }

    public void bindSingleGroupData(SingleFilterGroupBean bean){
        // Does nothing if the matching group was never added; the other bind methods behave the
        // same.
        if(filterSingleView != null){
            filterSingleView.bindWithData(bean);
        }
    }

    public void bindMultiGroupData(MultiFilterGroupBean bean){
        if(filterMultiView != null){
            filterMultiView.bindWithData(bean);
        }
    }

    public void bindRatingData(RatingFilterGroupBean bean){
        if(filterRatingView != null){
            filterRatingView.bindWithData(bean);
        }
    }

    public void bindPriceData(PriceFilterGroupBean bean){
        if(filterPriceView != null){
            filterPriceView.bindWithData(bean);
        }
    }

    /**
     * The group field references are kept, so bind calls made after this still reach the removed
     * views until groups are added again.
     */
    public void removeFilterViews() {
        if(mGroupContainer != null){
            mGroupContainer.removeAllViews();
        }
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    public void showLoading(){
        // Does nothing unless the panel is showing, as does hideLoading.
        if(!mIsShowing) return;

        mLoading.setVisibility(VISIBLE);
        mLoadingBar.startLoadingAnimaton();
    }

    public void hideLoading(){
        if(!mIsShowing) return;

        mLoading.setVisibility(GONE);
        mLoadingBar.stopLoadingAnimation();
    }
}
