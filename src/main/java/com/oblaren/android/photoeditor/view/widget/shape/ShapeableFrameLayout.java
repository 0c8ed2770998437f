/*
 * A FrameLayout that masks its drawn children to a Material shape and strokes the shape's border.
 * All shape state lives in a ShapeViewHelper, created in the constructor with this view as both
 * host and callback. Size changes rebuild the helper's mask, and drawable-state changes may
 * recolour the stroke. dispatchDraw draws the children, then erases with the mask, then draws the
 * stroke. A hardware layer is set while the view is attached, so the DST_OUT erase acts on this
 * layout's own layer pixels and not on what lies behind it.
 */
package com.oblaren.android.photoeditor.view.widget.shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.oblaren.android.photoeditor.R;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public class ShapeableFrameLayout extends FrameLayout implements Shapeable, ShapeViewHelper.Callback {

    protected final ShapeViewHelper shapeViewHelper;

    /**
     * The fallback style that supplies stroke and shape attributes not set in the layout or theme.
     */
    private static final int DEF_STYLE_RES = R.style.Widget_Oblaren_ShapeableLayout;

    public ShapeableFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public ShapeableFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeableFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shapeViewHelper = new ShapeViewHelper(this,
                this, context, attrs, defStyleAttr, DEF_STYLE_RES
        );
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the hardware layer while detached; onAttachedToWindow sets it again.
        setLayerType(LAYER_TYPE_NONE, null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the mask can erase them, and the stroke comes last so the
        // erase does not remove it.
        super.dispatchDraw(canvas);
        drawShape(canvas);
        drawStroke(canvas);
    }

    /**
     * Protected so subclasses can change or skip the masking step.
     */
    protected void drawShape(Canvas canvas){
        shapeViewHelper.drawShape(canvas);
    }

    protected void drawStroke(Canvas canvas) {
        shapeViewHelper.drawStroke(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shapeViewHelper.updateShapeMask(w, h);
    }

    @Override
    public void setShapeAppearanceModel(@NonNull ShapeAppearanceModel shapeAppearanceModel) {
        shapeViewHelper.setShapeAppearanceModel(shapeAppearanceModel);
    }

    @Override
    @NonNull
    public ShapeAppearanceModel getShapeAppearanceModel() {
        return shapeViewHelper.shapeAppearanceModel;
    }

    /**
     * Does nothing here; subclasses can override it to react before the mask paths are rebuilt.
     */
    @Override
    public void onUpdateShapeMask(int w, int h) {

    }

    public void setShapeInterpolation(@FloatRange(from = 0f, to = 1f) float value) {
        shapeViewHelper.setShapeInterpolation(value);
    }

    @FloatRange(from = 0f, to = 1f)
    public float getShapeInterpolation() {
        return shapeViewHelper.shapeInterpolation;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // May run during the superclass constructor, before shapeViewHelper is assigned, hence the
        // null check; the view redraws only when the stroke colour actually changed.
        if (shapeViewHelper != null && shapeViewHelper.onStateChange(getDrawableState())) {
            invalidate();
        }
    }

    public void setStrokeColorResource(@ColorRes int resId) {
        setStrokeColor(AppCompatResources.getColorStateList(getContext(), resId));
    }

    public void setStrokeColor(@Nullable ColorStateList strokeColor) {
        shapeViewHelper.setStrokeColor(strokeColor);
    }

    @Nullable
    public ColorStateList getStrokeColor() {
        return shapeViewHelper.strokeColor;
    }

    public void setStrokeWidth(@Dimension float strokeWidth) {
        shapeViewHelper.setStrokeWidth(strokeWidth);
    }

    public void setStrokeWidthResource(@DimenRes int resId) {
        // getDimensionPixelSize rounds the dimension to whole pixels before it is passed on as a
        // float.
        setStrokeWidth(getResources().getDimensionPixelSize(resId));
    }

    @Dimension
    public float getStrokeWidth() {
        return shapeViewHelper.strokeWidth;
    }
}
