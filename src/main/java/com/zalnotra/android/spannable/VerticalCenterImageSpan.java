/*
 * Draws an image span with its drawable vertically centred on the text's ascent-to-descent band;
 * sizing is left to ImageSpan.
 */
package com.zalnotra.android.spannable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalCenterImageSpan extends ImageSpan {
    private static final String TAG = "VerticalCenterImageSpan";

    public VerticalCenterImageSpan(Context context, int resourceId, int verticalAlignment){
        super(context, resourceId, verticalAlignment);
    }

    public VerticalCenterImageSpan(Context context, Bitmap bitmap, int verticalAlignment){
        super(context, bitmap, verticalAlignment);
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint){
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();//获取文字的descent和ascent来代替y
        // Example: baseline 100, ascent -40, descent 10 and a drawable bottom of 30 give
        // (10+200-40)/2 - 15 = 70, so the image spans 70 to 100 with its centre at 85.
        int transY = ((metrics.descent + y + y + metrics.ascent) / 2) - drawable.getBounds().bottom / 2;//计算y方向的位移
        canvas.translate(x, transY);
        drawable.draw(canvas);
        // Restoring undoes the translation for later drawing on the same canvas.
        canvas.restore();
    }
}
