/*
 * Shows a circle image and, while loading, spins it endlessly about its own center.
 * startLoadingAnimaton attaches a new rotation, and stopLoadingAnimation removes it.
 */
package com.zalnotra.android.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnotra.android.widgets.R;

public class LazLoadingBar extends FrameLayout {
    private final int durationMillis = 1000;

    private ImageView imageViewCircle;

    public LazLoadingBar(Context context) {
        this(context, null);
    }

    public LazLoadingBar(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute to the three-argument constructor.
        this(context, attrs, -1);
    }

    public LazLoadingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.laz_ui_loading_bar_circle, this);
        imageViewCircle = findViewById(R.id.loading_bar_circle);
    }

    public void startLoadingAnimaton() {
        // Turns the image a full circle around its own center at constant speed every 1000 ms,
        // forever. Calling this again replaces any running rotation on the image.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(durationMillis);
        imageViewCircle.startAnimation(rotateAnimation);
    }

    public void stopLoadingAnimation() {
        // Clearing the animation returns the image to its unrotated state.
        imageViewCircle.clearAnimation();
    }
}
