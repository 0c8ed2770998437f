/*
 * Displays a five-star rating with five fill levels per star, and shows gray empty stars for a
 * negative rating. Star size and right margin come from attributes, with defaults from a dimension
 * resource and 1 px. Protected fields and methods let subclasses swap the icons, thresholds and
 * layout. setRating clamps the rating, computes each star's share, and getResource maps the share
 * to an icon.
 */
package com.zalnotra.android.uikit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zalnotra.android.widgets.R;

public class PdpRatingView extends LinearLayout {
    /**
     * Added to each star's share so float results just below a threshold still reach it. For
     * example, 3.8f minus 3 lands slightly under 0.8f, and the offset lifts it to the 0.8 icon.
     */
    protected final float mAdjustValue = 0.001f;
    protected final int mStarNum = 5;
    protected int mSize;
    protected int mPadding;

    /**
     * Maps a share below 0.2 to empty, below 0.5 to the 0.2 icon, below 0.8 to the 0.5 icon, below
     * 1.0 to the 0.8 icon, and anything higher to full.
     */
    protected final float[] SIGMENT = {0.2f, 0.5f, 0.8f, 1.0f};
    protected int[] ICONS = {R.drawable.pdp_icon_star_gold_empty_10dp,
            R.drawable.pdp_icon_star_gold_02_10dp,
            R.drawable.pdp_icon_star_gold_05_10dp,
            R.drawable.pdp_icon_star_gold_08_10dp,
            R.drawable.pdp_icon_star_gold_full_10dp};
    /**
     * Used for all five stars when the rating is negative.
     */
    protected int noRatingIcon = R.drawable.pdp_icon_star_gray_empty_10dp;

    public PdpRatingView(Context context) {
        this(context, null);
    }

    public PdpRatingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PdpRatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSize = context.getResources().getDimensionPixelOffset(R.dimen.laz_ui_small_star_size);
        mPadding = 1;

        TypedArray typedValue = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.PdpRatingView, 0, 0);
        mSize = typedValue.getDimensionPixelSize(R.styleable.PdpRatingView_laz_pdp_starSize, mSize);
        mPadding = typedValue.getDimensionPixelSize(R.styleable.PdpRatingView_laz_pdp_starPadding, mPadding);
        typedValue.recycle();
        init();
    }

    protected void init() {
        for (int i = 0; i < 5; i++) {
            addImageView(i);
        }
    }

    protected void addImageView(final int index) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.pdp_icon_star_gold_empty_10dp);
        addView(imageView, mSize, mSize);
        ViewGroup.MarginLayoutParams layoutParams
                = (MarginLayoutParams) imageView.getLayoutParams();
        layoutParams.rightMargin = mPadding;
        imageView.setLayoutParams(layoutParams);
    }

    public void setRating(float rating) {
        // Only the upper bound is clamped. A negative rating is kept so that it selects the gray
        // no-rating icon.
        if (rating > mStarNum) {
            rating = mStarNum;
        }
        for (int i = 0; i < 5; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            if (rating < 0f) {
                imageView.setImageResource(noRatingIcon);
            } else {
                // With rating 2.5, stars 0 and 1 get 2.501 and 1.501 and show full, star 2 gets
                // 0.501 and shows the 0.5 icon, and stars 3 and 4 go negative and show empty.
                imageView.setImageResource(getResource(rating - i + mAdjustValue));
            }
        }
    }

    /**
     * Counts the thresholds at or below the share to pick an index from 0 to 4 in ICONS.
     */
    public int getResource(float rating) {
        int index = 0;
        for (int i = 0; i < SIGMENT.length; i++) {
            if (rating < SIGMENT[i]) break;
            index++;
        }
        return ICONS[index];
    }
}
