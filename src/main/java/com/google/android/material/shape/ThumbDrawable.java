/*
 * Draws a MaterialShapeDrawable thumb with a single-color filled circle centred on top of it. The
 * color, intrinsic size and circle diameter live in a ThumbDrawableState, and the setters change
 * that state and invalidate only when a value actually differs. onBoundsChange caches the bounds
 * centre that draw uses, so bounds must be set before the circle lands in the right place. mutate
 * swaps in a copied state so that later changes stay local to this drawable.
 */
package com.google.android.material.shape;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

@SuppressLint("RestrictedApi")
public class ThumbDrawable extends MaterialShapeDrawable{

    /**
     * Fill paint for the centre circle; the constructor and setCurrentColor keep its color in step
     * with drawableState.mColor.
     */
    private final Paint mCurrentColorPaint;
    private ThumbDrawableState drawableState;
    /**
     * Bounds centre cached by onBoundsChange; it stays 0 until bounds are first set, so any
     * earlier draw puts the circle at the origin.
     */
    private float mCenterX;
    private float mCenterY;

    public ThumbDrawable(@NonNull ThumbDrawableState drawableState) {
        super(drawableState.mShapeDrawableState.shapeAppearanceModel);
        mCurrentColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCurrentColorPaint.setStyle(Paint.Style.FILL);
        mCurrentColorPaint.setColor(drawableState.mColor);

        this.drawableState = drawableState;
    }

    @NonNull
    public static ThumbDrawable createWithElevationOverlay(Context context) {
        return createWithElevationOverlay(context, 0);
    }

    @NonNull
    public static ThumbDrawable createWithElevationOverlay(Context context, float elevation) {
        // Uses a default ShapeAppearanceModel, turns on the elevation overlay and fills white (-1
        // is 0xFFFFFFFF as an ARGB int) at the given elevation.
        ThumbDrawable materialShapeDrawable = new ThumbDrawable();
        materialShapeDrawable.initializeElevationOverlay(context);
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(-1));
        materialShapeDrawable.setElevation(elevation);
        return materialShapeDrawable;
    }

    public ThumbDrawable() {
        this(new ShapeAppearanceModel());
    }

    public ThumbDrawable(@NonNull ShapeAppearanceModel shapeAppearanceModel) {
        this(new ThumbDrawableState(shapeAppearanceModel));
    }

    public void setCurrentColor(int color) {
        if (drawableState.mColor != color) {
            this.drawableState.mColor = color;
            mCurrentColorPaint.setColor(this.drawableState.mColor);
            invalidateSupper();
        }
    }

    /**
     * Asks the attached Callback, if any, to redraw; with no callback the change shows only on the
     * next draw.
     */
    private void invalidateSupper() {
        Callback callback = getCallback();
        if(callback != null) {
            //noinspection ConstantConditions

            callback.invalidateDrawable(this);
        }
    }

    public void setSize(int width, int height) {
        // The state reports whether width or height changed, so an identical size triggers no
        // redraw.
        if (drawableState.setSize(width, height)) {
            invalidateSelf();
        }
    }

    public void setCenterColorSize(int centerColorSize) {
        if (drawableState.mCenterSize != centerColorSize) {
            drawableState.mCenterSize = centerColorSize;
            invalidateSupper();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mCenterX = bounds.centerX();
        mCenterY = bounds.centerY();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawableState.mHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return drawableState.mWidth;
    }

    @NonNull
    @Override
    public Drawable mutate() {
        // Each call replaces the state with a fresh copy, so later setters no longer reach
        // drawables built from the old state by newDrawable.
        drawableState = new ThumbDrawableState(drawableState);
        return this;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);

        // mCenterSize is a diameter: 20 gives a 10px-radius circle at the bounds centre, painted
        // over the shape that super drew.
        final float radius = drawableState.mCenterSize * 0.5f;
        canvas.drawCircle(mCenterX, mCenterY, radius, mCurrentColorPaint);
    }

    /**
     * Shareable state holding the shape state plus thumb size, color and centre diameter; all of
     * the ints start at 0.
     */
    private static class ThumbDrawableState extends ConstantState {
        @NonNull
        private final MaterialShapeDrawableState mShapeDrawableState;

        private int mWidth;
        private int mHeight;
        private int mColor;

        private int mCenterSize;

        public ThumbDrawableState(@NonNull ShapeAppearanceModel shapeAppearanceModel) {
            mShapeDrawableState = new MaterialShapeDrawableState(shapeAppearanceModel, null);
        }

        public ThumbDrawableState(@NonNull ThumbDrawableState that) {
            // Copies the shape state through its own copy constructor along with every thumb
            // field, so the copy starts identical but can change independently.
            mShapeDrawableState = new MaterialShapeDrawableState(that.mShapeDrawableState);
            mColor = that.mColor;
            mWidth = that.mWidth;
            mHeight = that.mHeight;
            mCenterSize = that.mCenterSize;
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }

        @NonNull
        @Override
        public Drawable newDrawable() {
            // The new drawable shares this state object rather than copying it, so a size or
            // diameter set through one is seen by the other until mutate is called.
            ThumbDrawable materialShapeDrawable = new ThumbDrawable(this);
            materialShapeDrawable.invalidateSelf();
            return materialShapeDrawable;
        }

        public boolean setSize(int width, int height) {
            // Returns true only when a dimension changes; calling setSize(40, 40) twice returns
            // true and then false.
            if (mWidth != width || mHeight != height) {
                mWidth = width;
                mHeight = height;
                return true;
            }
            return false;
        }
    }
}
