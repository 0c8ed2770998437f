/*
 * Draws an image span centred on the text line's ascent-to-descent midpoint instead of the default
 * baseline or bottom alignment.
 */
package com.zalnotra.android.trade.kit.widget.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenterAlignImageSpan extends ImageSpan {

	public CenterAlignImageSpan(Drawable drawable) {
		super(drawable);
	}

	public CenterAlignImageSpan(@NonNull Drawable drawable, int verticalAlignment) {
		super(drawable, verticalAlignment);
	}

	@Override
	public void draw(@NonNull Canvas canvas, CharSequence text,
			int start, int end, float x,
			int top, int y, int bottom, @NonNull Paint paint) {
		Drawable b = getDrawable();
		Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
		// Text midpoint minus half the image height. For example, y=100, ascent=-30, descent=8 and
		// bottom=40 give 89-20=69.
		int translateY = (y + fmPaint.descent + y + fmPaint.ascent) / 2 - b.getBounds().bottom / 2;
		canvas.save();
		canvas.translate(x, translateY);
		b.draw(canvas);
		canvas.restore();
	}
}
