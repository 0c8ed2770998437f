/*
 * Provides a spinner view: it inflates a layout with one image and rotates that image endlessly
 * about its centre, one full turn every 700 ms at constant speed. Every constructor runs initView,
 * which builds and starts the animation. Detaching clears the animation and attaching starts it
 * again, so the image spins only while the view is in a window.
 */
package com.zalnotra.android.videosdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnotra.android.videosdk.R;

public class LazVideoLoadingIcon extends FrameLayout {

    private Context context;
    ImageView imageView;
    RotateAnimation rotateAnimation;

    public LazVideoLoadingIcon(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LazVideoLoadingIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LazVideoLoadingIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Needed because detaching cleared the animation; without it a re-attached icon would stay
        // still.
        imageView.startAnimation(rotateAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        imageView.clearAnimation();
    }

    private void initView() {
        View.inflate(context, R.layout.laz_ui_loading_bar_circle, this);
        imageView = findViewById(R.id.loading_bar_circle);
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(700);
        imageView.startAnimation(rotateAnimation);
    }

}
