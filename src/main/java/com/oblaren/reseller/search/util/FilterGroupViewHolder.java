/*
 * Inflates one filter group (a title row with an arrow, a capped frame around a flexbox of tag
 * views, and a bottom line) and keeps its folded height in step with its content.
 * syncFlexboxHeight is the central step. It runs after every flexbox layout pass and whenever
 * setFold, setUnfoldLine or setForceShowArrow changes the state they share. It caps the frame to
 * mLine rows while folded and shows the arrow when the tags exceed that cap or when showing is
 * forced. It also sets the gap above the bottom line. Tags come from FilterUtil and get a fixed
 * height and margins in addTag, so the row arithmetic holds.
 */
package com.oblaren.reseller.search.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.search.view.MaxFrameLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.zalnotra.core.utils.UIUtils;

public class FilterGroupViewHolder {
    private static final int TAG_HEIGHT = UIUtils.dpToPx(32);
    private static final int RIGHT_MARGIN = UIUtils.dpToPx(8);
    private static final int BOTTOM_MARGIN = UIUtils.dpToPx(12);
    private static final int STOKE = UIUtils.dpToPx(1);
    private ViewGroup mRoot;
    private TextView mTitle;
    private MaxFrameLayout mMaxFrameLayout;
    private FlexboxLayout mFlexboxLayout;
    private ImageView mArrowButton;
    private View mTitleBlock ;
    private TextView mArrowText;
    /**
     * Starts folded, and with mLine at its default of 0 the folded cap is 0 pixels until
     * setUnfoldLine sets a row count.
     */
    private boolean mFold = true;
    private int mLine = 0;
    private boolean mForceShowArrow = false ;
    private View mBottomLine;

    public FilterGroupViewHolder(Context context, ViewGroup container) {
        mRoot = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.las_filter_tag_group, container, false);
        mFlexboxLayout = mRoot.findViewById(R.id.flex_box) ;
        // The flexbox height is only known after layout and changes as tags are added, so the cap,
        // arrow and bottom margin are recomputed on each layout change. getHeight() is 0 before
        // the first layout.
        mFlexboxLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                syncFlexboxHeight() ;
            }
        });
        mTitleBlock = mRoot.findViewById(R.id.title_block);
        mMaxFrameLayout = mRoot.findViewById(R.id.max_layout) ;
        mTitle = mRoot.findViewById(R.id.title);
        mArrowButton = mRoot.findViewById(R.id.arrow_image);
        mArrowText = mRoot.findViewById(R.id.arrow_text) ;
        mBottomLine = mRoot.findViewById(R.id.bottom_line) ;
    }

    public ViewGroup getRoot() {
        return mRoot;
    }

    public void setFold(boolean fold) {
        mFold = fold;
        // Rotation 0 while folded and 180 when unfolded flips the arrow, and the height cap is
        // then reapplied for the new state.
        if (mFold) {
            mArrowButton.setRotation(0);
        } else {
            mArrowButton.setRotation(180);
        }
        syncFlexboxHeight() ;
    }

    public void setArrowTextAndIcon(String text, int leftDrawable, int arrowDrawable) {
        // Null or empty text hides the label, since TextUtils.isEmpty covers both.
        if (TextUtils.isEmpty(text)) {
            mArrowText.setVisibility(View.GONE);
        } else {
            mArrowText.setVisibility(View.VISIBLE);
            mArrowText.setText(text);
        }
    }

    public void setArrowVisible(boolean visible) {
        // The title block is made clickable only while the arrow shows, so the listener from
        // setOnArrowClick is reachable only when there is something to fold.
        mTitleBlock.setClickable(visible);
        mArrowButton.setVisibility(
                visible ? View.VISIBLE : View.GONE
        );
    }

    public void setOnArrowClick(android.view.View.OnClickListener onClickListener) {
        mTitleBlock.setOnClickListener(onClickListener);
    }

    public boolean isFold() {
        return mFold;
    }

    public void setUnfoldLine(int line) {
        mLine = line;
        syncFlexboxHeight() ;
    }

    public void setForceShowArrow(boolean forceShowArrow) {
        mForceShowArrow = forceShowArrow;
        syncFlexboxHeight() ;
    }

    private void syncFlexboxHeight() {
        // a line count of -1 means the tag area is never limited
        if (mLine == -1) {
            mMaxFrameLayout.setMaxHeight(-1);
            setArrowVisible(mForceShowArrow);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mBottomLine.getLayoutParams() ;
            // In unlimited mode the arrow shows only when forced, and the 8dp gap appears once the
            // flexbox has any height.
            if (mFlexboxLayout.getHeight() == 0) {
                lp.topMargin = 0 ;
            } else {
                lp.topMargin = UIUtils.dpToPx(8);
            }
        } else {
            // The row cap is in pixels. With mLine 2 it is 2 * (32dp + 12dp) = 88dp, so a
            // three-row flexbox of 132dp exceeds it and turns the arrow on, while two rows or
            // fewer leave the arrow as forced.
            int flexboxLimitHeight = mLine * (TAG_HEIGHT + BOTTOM_MARGIN);
            if (mFold) {
                mMaxFrameLayout.setMaxHeight(flexboxLimitHeight);
            } else {
                mMaxFrameLayout.setMaxHeight(-1);
            }
            if (mFlexboxLayout.getHeight() <= flexboxLimitHeight) {
                setArrowVisible(mForceShowArrow);
            } else {
                setArrowVisible(true);
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mBottomLine.getLayoutParams();
            // The gap above the bottom line is dropped when no tags are laid out, or when folded
            // to a zero-row cap, so an empty or fully collapsed group adds no 8dp space.
            if ((flexboxLimitHeight == 0 && mFold) || mFlexboxLayout.getHeight() == 0) {
                lp.topMargin = 0;
            } else {
                lp.topMargin = UIUtils.dpToPx(8);
            }
        }
        // Max-height and margin changes only apply on the next layout pass, hence both requests.
        mMaxFrameLayout.requestLayout() ;
        mBottomLine.requestLayout() ;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void addTag(View view) {
        // Each tag is given the same height and bottom margin so every flexbox row measures
        // TAG_HEIGHT + BOTTOM_MARGIN, the unit syncFlexboxHeight multiplies by the row count.
        // Changing either value here shifts the cap off row boundaries.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, TAG_HEIGHT) ;
        layoutParams.rightMargin = RIGHT_MARGIN;
        layoutParams.bottomMargin = BOTTOM_MARGIN ;
        mFlexboxLayout.addView(view, layoutParams) ;
    }

    public View createTag(String name, View.OnClickListener onClickListener, boolean isActive) {
        return FilterUtil.createTag(mRoot.getContext(), name, onClickListener, isActive) ;
    }

    public void setTagState(View tag, boolean active) {
        FilterUtil.setTagState(tag, active) ;
    }

    public void setAllInactive() {
        // setTagState skips any child that is not a FrameLayout wrapping a TextView, so other
        // views in the flexbox are left untouched.
        int size = mFlexboxLayout.getChildCount() ;
        for (int i = 0 ; i < size ; i ++) {
            setTagState(mFlexboxLayout.getChildAt(i), false);
        }
    }
}
