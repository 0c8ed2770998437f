package com.zalnotra.android.fastinbox.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars of which the first "star" are lit. Tapping star i (0 to 4) reports i to the
 * callback.
 */
public class LazRatingStarView extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ACTIVE = Color.parseColor("#FFC200");
    private static final int COLOR_NORMAL = Color.parseColor("#DADADA");

    private RatingStarCallback mCallback;

    public interface RatingStarCallback {
        void onCallback(int active);
    }

    public LazRatingStarView(Context context) {
        this(context, null);
    }

    public LazRatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            star.setGravity(Gravity.CENTER);
            star.setTextColor(COLOR_NORMAL);
            final int index = i;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(index + 1);
                    if (mCallback != null) {
                        mCallback.onCallback(index);
                    }
                }
            });
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setRatingStarCallback(RatingStarCallback callback) {
        mCallback = callback;
    }

    /** Lights the first "star" stars. */
    public void setStar(int star) {
        for (int i = 0; i < STAR_COUNT; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < star ? COLOR_ACTIVE : COLOR_NORMAL);
        }
    }
}
