package com.zalnotra.android.pdp.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * Use this to draw text vertically centered. Best use case was set the text to superscript.
 * <p/>
 * You have to manually set the color and the textSize
 * builder.setSpan(new VerticalCenterTextSpan(textSize, textColor), len, len + text.length(), 0);
 * builder.setSpan(new SuperscriptSpan(), len, len + text.length(), 0);
 */

public class VerticalCenterTextSpan extends ReplacementSpan {
    private int fontSizeInPx = 0;
    private int textColor = 0xFF000000;

    public VerticalCenterTextSpan(int textSizeInPx, int color){
        fontSizeInPx = textSizeInPx;
        textColor = color;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence subSequence = text.subSequence(start, end);

        TextPaint newPaint = getCustomTextPaint(paint);

        return (int) newPaint.measureText(subSequence.toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        CharSequence subSequence = text.subSequence(start, end);

        TextPaint newPaint = getCustomTextPaint(paint);
        Paint.FontMetricsInt fm = newPaint.getFontMetricsInt();

        // Moves the baseline so the text's middle sits on the middle of the line box. For example,
        // with y 100, ascent -20 and descent 5 the text middle is 92; with top 60 and bottom 110
        // the line middle is 85, so the baseline becomes 93.
        int transY = y - (((fm.descent + y + y + fm.ascent) / 2) -
                ((bottom + top) / 2));

        canvas.drawText(subSequence.toString(), x, transY, newPaint);
    }

    private TextPaint getCustomTextPaint(Paint srcPaint) {
        // A copy is used so the shared paint passed in is not changed. Other paint settings are
        // kept, and only color and size are replaced.
        TextPaint newPaint = new TextPaint(srcPaint);
        newPaint.setColor(textColor);
        newPaint.setTextSize(fontSizeInPx);
        return newPaint;
    }
}
