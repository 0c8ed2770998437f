/*
 * Spins a circle image endlessly about its center, the same as LazLoadingBar but inflating the
 * vector layout. startLoadingAnimation attaches a repeating rotation, and stopLoadingAnimation
 * removes it.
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

public class LazLoadingBarVector extends FrameLayout {
    private final int durationMillis = 1000;

    private ImageView imageViewCircle;

    public LazLoadingBarVector(Context context) {
        this(context, null);
    }

    public LazLoadingBarVector(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute to the three-argument constructor.
        this(context, attrs, -1);
    }

    public LazLoadingBarVector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.laz_ui_loading_bar_circle_vector, this);
        imageViewCircle = findViewById(R.id.loading_bar_circle);
    }

    public void startLoadingAnimation() {
        // Pivots at half the image's own width and height, so it turns in place, with one linear
        // turn per 1000 ms repeated indefinitely. A repeat call replaces the running animation.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(durationMillis);
        imageViewCircle.startAnimation(rotateAnimation);
    }

    public void stopLoadingAnimation() {
        // Stops the spin and leaves the image at rotation zero.
        imageViewCircle.clearAnimation();
    }
}
