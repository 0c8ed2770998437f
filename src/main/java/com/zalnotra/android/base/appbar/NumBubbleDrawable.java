/*
 * Wraps another drawable and draws a centered number over it as a badge. Bounds, state, color
 * filters, alpha, padding, size and opacity are passed to or read from the wrapped drawable, so
 * the wrapper lays out and tints like it. The number is painted on top in draw, and only when it
 * is positive.
 */
package com.zalnotra.android.base.appbar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 在底图上绘制Notification Number的Drawable
 */
public class NumBubbleDrawable extends Drawable {

    private int number;
    private Drawable baseDrawable;

    private Paint textPaint;

    private int innerOffsetText = 0;
    /**
     * 24 is in pixels, as Paint.setTextSize takes; the textColor of -1 is opaque white as an ARGB
     * int.
     */
    private int textSize = 24;
    private int textColor = -1;

    public NumBubbleDrawable(Drawable baseDrawable) {
        this.baseDrawable = baseDrawable;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        baseDrawable.setBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        super.setBounds(bounds);
        baseDrawable.setBounds(bounds);
    }

    @Override
    public void setColorFilter(int color, @NonNull PorterDuff.Mode mode) {
        super.setColorFilter(color, mode);
        baseDrawable.setColorFilter(color, mode);
    }

    @Override
    public boolean setState(@NonNull int[] state) {
        baseDrawable.setState(state);
        return super.setState(state);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        super.setChangingConfigurations(configs);
        baseDrawable.setChangingConfigurations(configs);
    }

    @Override
    public boolean getPadding(@NonNull Rect padding) {
        return baseDrawable.getPadding(padding);
    }

    @Override
    public int getIntrinsicWidth() {
        return baseDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return baseDrawable.getIntrinsicHeight();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        baseDrawable.draw(canvas);
        // A zero or negative number leaves only the base drawable visible.
        if (number > 0) {
            // The paint is built once, on the first draw with a positive number, so a text color
            // or size set after that no longer takes effect.
            if (textPaint == null) {
                textPaint = new Paint();
                textPaint.setColor(textColor);
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(textSize);
                textPaint.setTextAlign(Paint.Align.CENTER);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // Half of top plus bottom gives the glyph box's middle relative to the baseline.
                // For example, top -22 and bottom 6 give -8, so drawing at centerY + 8 centers the
                // text vertically.
                innerOffsetText = (int)((fontMetrics.top + fontMetrics.bottom) / 2);
            }
            Rect bounds = getBounds();
            int centerX = bounds.centerX(), centerY = bounds.centerY();
            String showText = String.valueOf(number);
            // Values of 100 and up become "99+", so the text stays at most three characters.
            if (number > 99) {
                //show 99+ if number over 99
                showText = "99+";
            }
            canvas.drawText(showText, centerX, centerY - innerOffsetText, textPaint);
        }
    }

    /**
     * Alpha and color filters go only to the base drawable; the number keeps its own paint color.
     */
    @Override
    public void setAlpha(int alpha) {
        baseDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        baseDrawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return baseDrawable.getOpacity();
    }
}
