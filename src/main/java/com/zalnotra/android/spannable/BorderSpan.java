package com.zalnotra.android.spannable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Draws the text with a drawable border behind it, using the given paddings and margins.
 */

public class BorderSpan extends ReplacementSpan {

    private int textColor;
    private Drawable mDrawable;
    private RectF rect;

    private int mPaddingStart;
    private int mPaddingEnd;
    private int mMarginStart;
    private int mMarginEnd;

    public BorderSpan(Drawable drawable, int color, int paddingStart, int paddingEnd, final int marginStart, final int marginEnd) {
        this.textColor = color;
        this.mDrawable = drawable;
        this.mPaddingStart = paddingStart;
        this.mPaddingEnd = paddingEnd;
        this.mMarginStart = marginStart;
        this.mMarginEnd = marginEnd;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, final int start, final int end, final float x, int top, final int y, final int bottom, Paint paint) {
        // The rectangle is created on the first draw and reused by every later draw of this span.
        if (rect == null) {
            rect = new RectF();
        }
        rect.left = x + mMarginStart;
        rect.top = top;
        // The border starts after the start margin and covers the measured text plus both paddings,
        // leaving the end margin outside it. For example, a text width of 40.4 with margins 2 and 3 and
        // paddings 4 and 4 gives right = x + 50.4.
        rect.right = x + measureText(paint, text, start, end) + mMarginStart + (mPaddingStart + mPaddingEnd);
        rect.bottom = bottom;
        // The bounds are truncated to int before the drawable is drawn.
        mDrawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + mMarginStart + mPaddingStart, y, paint);
        mDrawable.draw(canvas);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The text width is rounded and then the margins and paddings are added. For example, 40.4
        // + 2 + 8 + 3 gives 53. fm is not changed, so the line height follows the paint.
        return Math.round(paint.measureText(text, start, end)) + mMarginStart + (mPaddingStart + mPaddingEnd) + mMarginEnd;
    }

    private float measureText(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }
}
