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
 * The toolbar's overflow icon with a message badge in its top right corner: a dot (type 0) or a
 * number bubble (type 1), nothing while the count is 0 or less.
 */
public class OverflowDrawable extends Drawable {

    private final Drawable baseDrawable;
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int number;
    private int msgViewType;
    private int dotRadius;
    private int dotOffsetX;
    private int dotOffsetY;
    private int numRadius;
    private int numOffsetX;
    private int numOffsetY;
    private int outSideWidth;

    public OverflowDrawable(Drawable baseDrawable) {
        this.baseDrawable = baseDrawable;
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param msgViewType 0 dot, 1 number
     */
    public void setShowNotification(int number, int msgViewType) {
        this.number = number;
        this.msgViewType = msgViewType;
    }

    public void setBaseDrawableColor(int color) {
        baseDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setBubbleColor(int color) {
        bubblePaint.setColor(color);
    }

    public void setDotRadius(int dotRadius) {
        this.dotRadius = dotRadius;
    }

    public void setDotOffset(int offsetX, int offsetY) {
        this.dotOffsetX = offsetX;
        this.dotOffsetY = offsetY;
    }

    public void setNumRadius(int numRadius) {
        this.numRadius = numRadius;
    }

    public void setNumOffset(int offsetX, int offsetY) {
        this.numOffsetX = offsetX;
        this.numOffsetY = offsetY;
    }

    public void setNumTextSize(int textSize) {
        textPaint.setTextSize(textSize);
    }

    /**
     * Width of the white ring around the bubble.
     */
    public void setOutSideWidth(int outSideWidth) {
        this.outSideWidth = outSideWidth;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        baseDrawable.setBounds(bounds);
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
        if (number <= 0) {
            return;
        }
        Rect bounds = getBounds();
        boolean dot = msgViewType == 0;
        int radius = dot ? dotRadius : numRadius;
        float cx = bounds.right - (dot ? dotOffsetX : numOffsetX);
        float cy = bounds.top + (dot ? dotOffsetY : numOffsetY);
        if (outSideWidth > 0) {
            canvas.drawCircle(cx, cy, radius + outSideWidth, textPaint);
        }
        canvas.drawCircle(cx, cy, radius, bubblePaint);
        if (!dot) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            String text = number > 99 ? "99+" : String.valueOf(number);
            canvas.drawText(text, cx, cy - (fm.top + fm.bottom) / 2, textPaint);
        }
    }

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
