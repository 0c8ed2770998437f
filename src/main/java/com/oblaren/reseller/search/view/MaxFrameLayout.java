/*
 * Limits a FrameLayout's measured width and height to optional maximums. A maximum below zero,
 * which is the default of -1, means no limit on that side. onMeasure measures once under AT_MOST
 * specs built from the limits to get a capped size, then measures again under the parent's own
 * specs, and finally reports the capped size, clamped again to the limits.
 */
package com.oblaren.reseller.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MaxFrameLayout extends FrameLayout {
    /**
     * Pixels; set only through setMaxHeight, which stores the value and takes effect at the next
     * measure pass.
     */
    private int mMaxHeight = -1;
    private int mMaxWidth = -1;

    public MaxFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public MaxFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //制造MeasureSpec
        int finalHeightMeasureSpec = heightMeasureSpec;
        int finalWidthMeasureSpec = widthMeasureSpec;
        //设置宽高
        if (mMaxHeight >= 0) {
            finalHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST);
        }
        if (mMaxWidth >= 0) {
            finalWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mMaxWidth, View.MeasureSpec.AT_MOST);
        }
        //测量
        super.onMeasure(finalWidthMeasureSpec, finalHeightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();

        //再去测量
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //设置最终后的宽高
        if (mMaxHeight >= 0) {
            // With a maximum of 200 and a first pass that measured 200 while the second measured
            // 500, the reported height is 200.
            measuredHeight = Math.min(mMaxHeight, measuredHeight);
        }
        if (mMaxWidth >= 0) {
            measuredWidth = Math.min(mMaxWidth, measuredWidth);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setMaxHeight(int height) {
        mMaxHeight = height;
    }

    public void setMaxWidth(int width) {
        mMaxWidth = width;
    }
}
