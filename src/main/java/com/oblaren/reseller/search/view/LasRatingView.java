/*
 * Draws a row of five star images whose fill levels show a rating from 0 to 5 and reports which
 * star was tapped. The constructor reads size and spacing from XML attributes and then adds the
 * five stars, each placed by its left margin inside the FrameLayout. setRating gives every star
 * the part of the rating that falls on it, and getResource turns that part into one of eleven star
 * drawables, from empty to full. A tap on star i goes to the listener as i + 1, so callers get a
 * value from 1 to 5.
 */
package com.oblaren.reseller.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.zalnotra.core.utils.UIUtils;

public class LasRatingView extends FrameLayout {
    private static final int SIZE = UIUtils.dpToPx(12);
    private static final int PADDING = 0;
    /**
     * Ascending thresholds, one per partial step; a star's share of the rating is compared against
     * them in order.
     */
    private static final float[] SIGMENT = {0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f};
    /**
     * Eleven drawables, indexed by how many thresholds in SIGMENT the star's share meets: 0 is
     * empty and 10 is full.
     */
    private static final int[] ICONS = {R.drawable.las_ic_star_0, R.drawable.las_ic_star_01, R.drawable.las_ic_star_02,
            R.drawable.las_ic_star_03, R.drawable.las_ic_star_04, R.drawable.las_ic_star_05, R.drawable.las_ic_star_06,
            R.drawable.las_ic_star_07, R.drawable.las_ic_star_08, R.drawable.las_ic_star_09, R.drawable.las_ic_star_1};

    private int mSize = SIZE;
    private int mPadding = PADDING;

    private RatingClickListener mListener;

    public LasRatingView(Context context) {
        this(context, null);
    }

    public LasRatingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LasRatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // styleable index 1: star size, index 0: padding between stars
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, com.oblaren.reseller.R.styleable.LasRatingView, 0, 0);
        mSize = a.getDimensionPixelSize(1, mSize);
        mPadding = a.getDimensionPixelSize(0, 0);
        a.recycle();

        init();
    }

    public void setListener(RatingClickListener listener) {
        this.mListener = listener;
    }

    protected void init() {
        for (int i = 0; i < 5; i++) {
            addImageView(i);
        }
    }

    /**
     * Positions star index at index * (size + padding), so the stars sit side by side with a gap
     * of mPadding between them.
     */
    private void addImageView(final int index) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.las_ic_star_0);
        addView(imageView, mSize, mSize);
        MarginLayoutParams params = (MarginLayoutParams) imageView.getLayoutParams();
        params.leftMargin = index * (mSize + mPadding);

        // The child count includes the view just added, so this is true for the first four stars
        // and false for the fifth. Those four get the gap as right padding and a wider layout,
        // which makes the gap part of their tap area, while the last star ends at its own edge.
        if (getChildCount() != 5) {
            imageView.setPadding(0, 0, mPadding, 0);
            params.width = mSize + mPadding;
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.onRatingClicked(index + 1);
                }
            }
        });
    }

    /**
     * Clamps the rating to 0..5, then gives star i the value rating - i. For 3.45, stars 0–2 get
     * 3.45, 2.45 and 1.45 (full), star 3 gets 0.45, and star 4 gets -0.55 (empty).
     */
    public void setRating(float rating) {
        if (rating < 0.0F) {
            rating = 0.0F;
        } else if (rating > 5.0F) {
            rating = 5.0F;
        }

        for (int i = 0; i < 5; i++) {
            ((ImageView) this.getChildAt(i)).setImageResource(this.getResource(rating - (float) i));
        }
    }

    /**
     * Counts how many thresholds the value meets, stopping at the first it misses; i and j step
     * together, so j equals that count. For 0.45 the thresholds 0.1–0.4 are met, so j = 4 and the
     * result is las_ic_star_04. Any value ≥ 1.0 gives index 10, and anything below 0.1, including
     * negatives, gives index 0.
     */
    public int getResource(float rating) {
        int i = 0;
        int j = 0;

        for (; i < SIGMENT.length && rating >= SIGMENT[i]; ++j) {
            ++i;
        }

        return ICONS[j];
    }

    public interface RatingClickListener {
        void onRatingClicked(int index);
    }
}
