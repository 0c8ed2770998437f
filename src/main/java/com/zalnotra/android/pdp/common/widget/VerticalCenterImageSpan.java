package com.zalnotra.android.pdp.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * This class make possible to align the image in the desired location. It has been mainly created to get ImageSpan
 * aligned in the center of the text.
 * <p/>
 * Use it just like ((ImageSpan)).
 *
 * @see com.zalnotra.android.pdp.common.widget.VerticalCenterTextSpan
 */

public class VerticalCenterImageSpan extends ImageSpan {
    private static final String TAG = "VerticalCenterImageSpan";

    public VerticalCenterImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public VerticalCenterImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {

        Drawable b = getDrawable();
        // Saving and restoring the canvas keeps the translation from moving later drawing.
        canvas.save();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centres the drawable on the middle of the font's ascent-to-descent range. For example,
        // with y 100, ascent -40 and descent 10 the middle is 85; a drawable with bounds bottom 30
        // gets transY 70 and spans 70 to 100. This assumes the bounds start at top 0.
        int transY = ((y + fm.descent + y + fm.ascent) / 2) - b.getBounds().bottom / 2;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();

    }
}
