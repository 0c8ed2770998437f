package com.oblaren.reseller.view.ratebar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Read-only five-star bar that shows a rating such as 3.6 with partly filled stars.
 */
public class RateProgressBar extends AppCompatRatingBar {

    public RateProgressBar(Context context) {
        this(context, null);
    }

    public RateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setStepSize(0.1f);
        setIsIndicator(true);
    }
}
