/*
 * Draws a row of five star images, each filled by its share of a 0 to 5 rating in tenths, using 11
 * icons. Star size and right margin come from attributes, with defaults from a dimension resource
 * and 0. Tapping a star reports its 1-based position to mListener if one is set. setRating
 * computes each star's share, and getResource maps that share to an icon.
 */
package com.zalnotra.android.uikit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.math.BigDecimal;

import androidx.annotation.Nullable;

import com.zalnotra.android.widgets.R;

public class LazRatingView extends LinearLayout{
    /**
     * Icons run from empty at index 0 to full at index 10 in tenths, indexed by getResource's
     * count.
     */
    private static final int[] ICONS = {R.drawable.laz_icon_star_0, R.drawable.laz_icon_star_01,
            R.drawable.laz_icon_star_02, R.drawable.laz_icon_star_03,
            R.drawable.laz_icon_star_04, R.drawable.laz_icon_star_05,
            R.drawable.laz_icon_star_06, R.drawable.laz_icon_star_07,
            R.drawable.laz_icon_star_08, R.drawable.laz_icon_star_09,
            R.drawable.laz_icon_star_1};
    /**
     * The number of thresholds at or below a star's share gives the icon index, from 0 to 10.
     */
    private static final float[] SIGMENT = {0.1f,0.2f,0.3f,0.4f,0.5f,0.6f,0.7f,0.8f,0.9f,1.0f};
    private RatingClickListener mListener;
    private int mSize;
    private int mPadding;
    public LazRatingView(Context context) {
        this(context, null);
    }

    public LazRatingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LazRatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mSize = context.getResources().getDimensionPixelOffset(R.dimen.laz_ui_ratingview_height);
        mPadding = 0;

        TypedArray typedValue = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LazRatingView, 0, 0);

        // Attribute values override the defaults, and the array is recycled once both are read.
        mSize = typedValue.getDimensionPixelSize(R.styleable.LazRatingView_laz_starSize, mSize);
        mPadding = typedValue.getDimensionPixelSize(R.styleable.LazRatingView_laz_starPadding, mPadding);
        typedValue.recycle();

        init();
    }

    private void init() {
        for (int i = 0; i < 5; i++) {
            addImageView(i);
        }
    }

    private void addImageView(final int index) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.laz_icon_star_0);
        addView(imageView, mSize, mSize);
        // Children of a LinearLayout get LinearLayout.LayoutParams, which extend
        // MarginLayoutParams, so this cast holds.
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) imageView.getLayoutParams();
        layoutParams.rightMargin = mPadding;
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Adds 1 so the first star reports 1 and the last reports 5.
                    mListener.onRatingClicked(index + 1);
                }
            }
        });
    }

    public void setRating(float rating) {
        // The rating is clamped to the range 0 to 5.
        if (rating < 0) rating = 0;
        else if (rating > 5) rating = 5;
        for (int i = 0; i < 5; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            // BigDecimal is built from the float's decimal string so the share is exact. For
            // example, 3.7 minus 3 gives 0.7 rather than a float residue just below it. With 3.7,
            // stars 0 to 2 get shares of at least 1 and show full, star 3 gets 0.7 and shows icon
            // 7, and star 4 gets -0.3 and shows empty.
            imageView.setImageResource(getResource(new BigDecimal(Float.toString(rating)).subtract(BigDecimal.valueOf(i)).floatValue()));
        }
    }

    /**
     * Counts the thresholds at or below the share. Shares below 0.1, including negative ones, give
     * index 0, and shares of 1.0 or more give 10.
     */
    public int getResource(float rating) {
        int index = 0;
        for (int i=0; i< SIGMENT.length; i++) {
            if (rating < SIGMENT[i]) break;
            index++;
        }
        return ICONS[index];
    }

    public interface RatingClickListener {
        public void onRatingClicked(int rate);
    }
}
