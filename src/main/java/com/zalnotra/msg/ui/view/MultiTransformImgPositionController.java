package com.zalnotra.msg.ui.view;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.widget.ImageView;

/**
 * Keeps the picture of a {@link MultiTransformImageView} in place: fitted and centred at first,
 * then scaled about a focus point (within the zoom limits) and moved, never leaving a gap at an
 * edge that the picture could cover.
 */
public class MultiTransformImgPositionController {

    /** Tap callbacks of the image view (single tap confirmed, double tap). */
    public interface OnDoubleTapListener extends GestureDetector.OnDoubleTapListener {
    }

    private final ImageView mView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private float mMinScale = 1f;
    private float mMaxScale = 3f;

    MultiTransformImgPositionController(ImageView view) {
        mView = view;
    }

    void setZoomLimit(float min, float max) {
        mMinScale = min;
        mMaxScale = max;
    }

    float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Fits the drawable into the view, centred, at scale 1. */
    void reset() {
        Drawable d = mView.getDrawable();
        int vw = mView.getWidth() - mView.getPaddingLeft() - mView.getPaddingRight();
        int vh = mView.getHeight() - mView.getPaddingTop() - mView.getPaddingBottom();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, vw, vh);
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    void scale(float factor, float focusX, float focusY) {
        float current = getScale();
        float target = Math.max(mMinScale, Math.min(mMaxScale, current * factor));
        float f = target / current;
        mSuppMatrix.postScale(f, f, focusX, focusY);
        apply();
    }

    void translate(float dx, float dy) {
        mSuppMatrix.postTranslate(dx, dy);
        apply();
    }

    private void apply() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        Drawable d = mView.getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDrawMatrix.mapRect(rect);
            float dx = edgeShift(rect.left, rect.right,
                    mView.getWidth() - mView.getPaddingLeft() - mView.getPaddingRight());
            float dy = edgeShift(rect.top, rect.bottom,
                    mView.getHeight() - mView.getPaddingTop() - mView.getPaddingBottom());
            if (dx != 0 || dy != 0) {
                mSuppMatrix.postTranslate(dx, dy);
                mDrawMatrix.postTranslate(dx, dy);
            }
        }
        mView.setImageMatrix(mDrawMatrix);
    }

    /** Shift that centres a side smaller than the view, or closes a gap at either end. */
    private static float edgeShift(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
