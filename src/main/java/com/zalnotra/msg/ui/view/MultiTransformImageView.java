package com.zalnotra.msg.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that can be zoomed with two fingers and moved with one once transforms are enabled.
 * Taps go to the listener set with {@link #setOnDoubleTapListener}.
 */
public class MultiTransformImageView extends AppCompatImageView {

    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 3f;

    private final MultiTransformImgPositionController mController;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private boolean mTransformEnabled;
    private MultiTransformImgPositionController.OnDoubleTapListener mDoubleTapListener;

    public MultiTransformImageView(Context context) {
        this(context, null);
    }

    public MultiTransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mController = new MultiTransformImgPositionController(this);
        mController.setZoomLimit(MIN_ZOOM, MAX_ZOOM);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mController.scale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mTransformEnabled) {
                    return false;
                }
                mController.translate(-distanceX, -distanceY);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return mDoubleTapListener != null && mDoubleTapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return mDoubleTapListener != null && mDoubleTapListener.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return mDoubleTapListener != null && mDoubleTapListener.onDoubleTapEvent(e);
            }
        });
    }

    public void setTransformEnabled(boolean enabled) {
        mTransformEnabled = enabled;
    }

    /** Smallest zoom the view offers by itself. */
    public float minZoomScale() {
        return MIN_ZOOM;
    }

    /** Largest zoom the view offers by itself. */
    public float maxZoomScale() {
        return MAX_ZOOM;
    }

    public void setZoomLimit(float min, float max) {
        mController.setZoomLimit(min, max);
    }

    public void setOnDoubleTapListener(MultiTransformImgPositionController.OnDoubleTapListener listener) {
        mDoubleTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mController != null) {
            mController.reset();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mController.reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        if (mTransformEnabled) {
            handled |= mScaleDetector.onTouchEvent(event);
        }
        return handled || super.onTouchEvent(event);
    }
}
