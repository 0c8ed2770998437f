/*
 * Holds the shape state for a host view: a Material shape appearance model, a stroke width, a
 * stroke colour list and an interpolation factor, all read from styled attributes at construction.
 * updateShapeMask builds the shape path inset by half the stroke, plus a mask path made of that
 * shape and the full view rectangle, and the host calls it on every size change. The host draws
 * its content first. drawShape then paints the mask with a DST_OUT paint, and drawStroke outlines
 * the shape path. Setters rebuild the mask and invalidate the host, and on Lollipop and later an
 * outline provider supplies the same shape for the outline.
 */
package com.oblaren.android.photoeditor.view.widget.shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.Dimension;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.oblaren.android.photoeditor.R;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapeAppearancePathProvider;

public class ShapeViewHelper {

    @NonNull
    private final View mHost;
    private final Callback mCallback;
    /**
     * The shape contour plus the whole view rectangle; drawShape erases wherever this combined
     * path fills.
     */
    private final Path maskPath;
    private final RectF maskRect;
    /**
     * The view bounds inset by half the stroke width; the outline provider also rounds it into the
     * outline bounds.
     */
    private final RectF destination;
    private final Paint clearPaint;
    private final Paint borderPaint;

    @Dimension
    public float strokeWidth;
    public float shapeInterpolation;
    @Nullable public ColorStateList strokeColor;
    public ShapeAppearanceModel shapeAppearanceModel;
    private final ShapeAppearancePathProvider pathProvider = new ShapeAppearancePathProvider();
    @Nullable private MaterialShapeDrawable shadowDrawable;

    /**
     * The colour last resolved from strokeColor for the host's drawable state; TRANSPARENT makes
     * drawStroke skip drawing.
     */
    public int currentStrokeColor = Color.TRANSPARENT;

    /**
     * Take a reference to a mutable Path. This path will be updated in {@link #updateShapeMask(int, int)} and used in
     * {@link #drawStroke(Canvas)}.
     */
    private final Path path = new Path();

    ShapeViewHelper(View host, Callback callback, @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        mHost = host;
        mCallback = callback;
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setColor(Color.WHITE);
        // DST_OUT removes destination pixels where this paint draws; the white colour only
        // supplies full alpha, so erasure is complete.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        destination = new RectF();
        maskRect = new RectF();
        maskPath = new Path();
        final TypedArray a =
                context.obtainStyledAttributes(
                        attrs, R.styleable.ShapeViewHelper, defStyleAttr, defStyleRes
                );
        strokeColor =
                a.getColorStateList(R.styleable.ShapeViewHelper_strokeColor);
        strokeWidth =
                a.getDimensionPixelSize(R.styleable.ShapeViewHelper_strokeWidth, 0);
        // A base and pbase of 1 return the raw fraction, so "50%" gives 0.5; a missing attribute
        // gives 1.
        shapeInterpolation = a.getFraction(
                R.styleable.ShapeViewHelper_shapeInterpolation, 1, 1, 1f);
        a.recycle();

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(strokeWidth);

        shapeAppearanceModel = ShapeAppearanceModel.builder(context, attrs, defStyleAttr, defStyleRes).build();

        // Resolves the starting stroke colour, so it must stay after strokeColor is read and
        // borderPaint is created.
        onStateChange(host.getDrawableState());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            host.setOutlineProvider(new OutlineProvider());
        }
    }

    /**
     * Updates the stroke color for the given view state.
     *
     * @param stateSet The new view state
     * @return {@code true} if the stroke color changes
     */
    boolean onStateChange(@NonNull final int[] stateSet) {
        // With no colour list the current colour is kept and no change is reported.
        if (strokeColor == null) {
            return false;
        }
        // States not listed in the colour list fall back to its default colour.
        final int newColor = strokeColor.getColorForState(stateSet, strokeColor.getDefaultColor());
        if (newColor == currentStrokeColor) {
            return false;
        }
        currentStrokeColor = newColor;
        borderPaint.setColor(currentStrokeColor);
        return true;
    }

    public void updateShapeMask(final int width, final int height) {
        if (mCallback != null) {
            // The callback runs before the size check, so it is told about zero sizes too.
            mCallback.onUpdateShapeMask(width, height);
        }
        // A zero size, for example before the first layout, leaves the previous paths as they
        // were.
        if (width > 0 && height > 0) {
            // The stroke is centred on the path, so insetting by half keeps it inside the view:
            // width 100 and stroke 4 give a destination from 2 to 98.
            final float strokeOffset = strokeWidth != 0 ? strokeWidth / 2f : 0;
            destination.set(
                    strokeOffset, strokeOffset, width - strokeOffset, height - strokeOffset);
            pathProvider.calculatePath(shapeAppearanceModel, shapeInterpolation, destination, path);
            maskPath.rewind();
            maskPath.addPath(path);
            maskRect.set(0f, 0f, width, height);
            // The rectangle is added counter-clockwise after the shape contour; which region fills
            // depends on how the two contours wind together.
            maskPath.addRect(maskRect, Path.Direction.CCW);
        }
    }

    void setShapeAppearanceModel(@NonNull ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
        // The shadow drawable gets the new model before the outline is invalidated, so the next
        // outline uses it.
        if (shadowDrawable != null) {
            shadowDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        }
        updateShapeMask(mHost.getWidth(), mHost.getHeight());
        mHost.invalidate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mHost.invalidateOutline();
        }
    }

    public void setShapeInterpolation(@FloatRange(from = 0, to = 1) float shapeInterpolation) {
        // An unchanged value skips rebuilding the paths and redrawing.
        if (this.shapeInterpolation != shapeInterpolation) {
            this.shapeInterpolation = shapeInterpolation;
            updateShapeMask(mHost.getWidth(), mHost.getHeight());
            mHost.invalidate();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mHost.invalidateOutline();
            }
        }
    }

    void setStrokeWidth(@Dimension float strokeWidth) {
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth;
            borderPaint.setStrokeWidth(strokeWidth);

            // A new width changes the half-stroke inset of the destination, so the paths must be
            // rebuilt.
            updateShapeMask(mHost.getWidth(), mHost.getHeight());
            mHost.invalidate();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mHost.invalidateOutline();
            }
        }
    }

    void setStrokeColor(@Nullable ColorStateList strokeColor) {
        this.strokeColor = strokeColor;
        // Unlike onStateChange, a null list here resets the colour to TRANSPARENT, which turns the
        // stroke off.
        final int newColor = strokeColor == null
                ? Color.TRANSPARENT
                : strokeColor.getColorForState(mHost.getDrawableState(), strokeColor.getDefaultColor());
        if (newColor == currentStrokeColor) {
            return;
        }
        currentStrokeColor = newColor;
        borderPaint.setColor(currentStrokeColor);
        mHost.invalidate();
    }

    /**
     * Apply mask to canvas
     *
     * @param canvas the canvas to apply mask
     */
    void drawShape(Canvas canvas) {
        // Must run after the host's content is drawn, because it removes pixels that are already
        // on the canvas.
        canvas.drawPath(maskPath, clearPaint);
    }

    /**
     * Stroke the border of the view
     * @param canvas the canvas of the view.
     */
    void drawStroke(Canvas canvas) {
        // No stroke is drawn for a zero or negative width or a transparent colour.
        if (strokeWidth <= 0f || currentStrokeColor == Color.TRANSPARENT) {
            return;
        }
        canvas.drawPath(path, borderPaint);
    }

    /**
     * Notified at the start of each updateShapeMask call, before the paths are rebuilt.
     */
    interface Callback {
        void onUpdateShapeMask(int width, int height);
    }

    /**
     * Creates the shadow drawable on first use and sizes it to the rounded destination, so the
     * outline follows the stroke-inset shape; before the first non-zero updateShapeMask that
     * rectangle is empty.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    class OutlineProvider extends ViewOutlineProvider {

        private final Rect rect = new Rect();

        @Override
        public void getOutline(View view, Outline outline) {
            if (shapeAppearanceModel == null) {
                return;
            }
            if (shadowDrawable == null) {
                shadowDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
            }
            destination.round(rect);
            shadowDrawable.setBounds(rect);
            shadowDrawable.getOutline(outline);
        }
    }
}
