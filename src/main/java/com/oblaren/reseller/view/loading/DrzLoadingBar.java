/*
 * A FrameLayout that inflates a circle image and spins it about its centre while loading. Callers
 * start and stop the spin explicitly; initView must run first (it does in the constructor) so the
 * image field is set.
 */
package com.oblaren.reseller.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;

public class DrzLoadingBar extends FrameLayout {

	/**
	 * One full 0–360° turn takes this many milliseconds, so the circle makes one revolution per
	 * second.
	 */
	private final int durationMillis = 1000;
	private ImageView imageViewCircle;

	public DrzLoadingBar(@NonNull Context context) {
		this(context, null);
	}

	public DrzLoadingBar(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public DrzLoadingBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		View.inflate(context, R.layout.drz_ui_loading_bar_circle, this);
		imageViewCircle = findViewById(R.id.loading_bar_circle);
	}

	/**
	 * The pivot at 0.5 of the image's own width and height makes it spin about its centre. A
	 * repeat count of -1 (Animation.INFINITE) with a linear interpolator gives an endless,
	 * even-speed spin until stopLoadingAnimation clears it.
	 */
	public void startLoadingAnimaton() {
		RotateAnimation rotateAnim = new RotateAnimation(
			0, 360,
			Animation.RELATIVE_TO_SELF, 0.5f,
			Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setRepeatCount(-1);
		rotateAnim.setInterpolator(new LinearInterpolator());
		rotateAnim.setDuration(durationMillis);
		imageViewCircle.startAnimation(rotateAnim);
	}

	public void stopLoadingAnimation() {
		imageViewCircle.clearAnimation();
	}
}
