/*
 * Shows a row of dots for a list of pages. initView rebuilds the row with itemSize dots and one
 * marked as selected. setSelectIndex only swaps the backgrounds of the dots already there and adds
 * or removes none.
 */
package com.oblaren.reseller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.zalnotra.core.utils.UIUtils;

public class DotIndicatorView extends LinearLayout {

    /**
     * Used as raw pixels for both width and height, not converted from dp.
     */
    private int size = 20;

    public DotIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public DotIndicatorView(Context context) {
        this(context, null);
    }

    public void initView(int itemSize, int selectPosition) {
        removeAllViews();
        for(int i = 0; i <itemSize;i++) {
            View view = new View(getContext());
            if(selectPosition == i) {
                view.setBackground(getContext().getResources().getDrawable(R.drawable.dot_indicator_selected_bg));
            }else {
                view.setBackground(getContext().getResources().getDrawable(R.drawable.dot_indicator_normal_bg));
            }
            LayoutParams layoutParams = new LayoutParams(size,size);
            // The margin goes only before dots after the first, so gaps sit between dots and no
            // space leads the row.
            if(i != 0) {
                layoutParams.leftMargin = UIUtils.dpToPx(5);
            }
            addView(view,layoutParams);
        }
    }

    public void setSelectIndex(int selectIndex) {
        for(int i = 0; i < getChildCount();i++) {
            View view = getChildAt(i);
            // An index with no matching dot leaves all of them unselected.
            if(selectIndex == i) {
                view.setBackground(getContext().getResources().getDrawable(R.drawable.dot_indicator_selected_bg));
            } else {
                view.setBackground(getContext().getResources().getDrawable(R.drawable.dot_indicator_normal_bg));
            }
        }

    }
}
