/*
 * Frame layout that inflates a layout holding a circle image and starts spinning it as soon as it
 * is built. All three constructors keep the context and run the same setup.
 */
package com.zalnotra.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnotra.core.R;

public class LoadingBar extends FrameLayout {

    private Context context;

    public LoadingBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LoadingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View.inflate(context, R.layout.laz_ui_loading_bar_circle, this);
        ImageView loadingBarCircle = findViewById(R.id.loading_bar_circle);
        // Pivots at 0.5 of the image's own width and height, so it turns around its centre through
        // a full 0 to 360 degrees.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // Linear and endless, so at 700 ms per turn it spins at an even speed of about 1.4 turns
        // per second.
        rotateAnimation.setDuration(700);
        loadingBarCircle.startAnimation(rotateAnimation);
    }
}
