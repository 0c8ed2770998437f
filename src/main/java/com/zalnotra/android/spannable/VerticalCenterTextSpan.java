/*
 * Draws a text range in its own colour and pixel size, vertically centred in the line box; getSize
 * and draw share the paint from getCustomTextPaint so measured and drawn widths match.
 */
package com.zalnotra.android.spannable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * 垂直居中的TextSpan ，用于文字居中
 */
public class VerticalCenterTextSpan extends ReplacementSpan {
    private int textColor;
    private int fontSizeInPx;

    public VerticalCenterTextSpan(int fontSizeInPx, int textColor) {
        this.fontSizeInPx = fontSizeInPx;
        this.textColor = textColor;
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence charSequence = text.subSequence(start, end);
        String source = charSequence.toString();
        TextPaint textPaint = getCustomTextPaint(paint);
        // The measured width is truncated, and fm is left untouched, so line height comes from the
        // surrounding text.
        return (int) textPaint.measureText(source);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int baseline, int bottom, Paint paint) {
        CharSequence charSequence = text.subSequence(start, end);
        String source = charSequence.toString();
        //设置paint 基线居中 (解决由于span导致的上移)
        TextPaint textPaint = getCustomTextPaint(paint);
        Paint.FontMetricsInt textFontMetrics = textPaint.getFontMetricsInt();
        // Moves the baseline by the gap between the text centre and the line centre: top 0, bottom
        // 60, baseline 45, ascent -20 and descent 5 give 45 - (37 - 30) = 38.
        canvas.drawText(source,
                x,
                baseline - ((((textFontMetrics.descent + baseline + baseline + textFontMetrics.ascent) / 2) - ((bottom + top) / 2))),
                textPaint);
    }

    private TextPaint getCustomTextPaint(Paint srcPaint) {
        // A copy leaves the caller's paint with its own colour and size.
        TextPaint paint = new TextPaint(srcPaint);
        paint.setColor(textColor);
        paint.setTextSize(fontSizeInPx);
        return paint;
    }
}
