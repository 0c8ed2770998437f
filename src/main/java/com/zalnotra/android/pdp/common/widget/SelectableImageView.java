/*
 * Draws a rounded border over the loaded image and, when the view is selected, a corner sticker
 * bitmap in its top-right corner. init prepares the paints, stroke width, corner radius and
 * sticker once. onDraw then only resets the shared rect and picks the selected or unselected paint
 * from isSelected().
 */
package com.zalnotra.android.pdp.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zalnotra.android.pdp.common.R;
import com.zalnotra.android.pdp.common.utils.UIUtils;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class SelectableImageView extends TUrlImageView {
    /**
     * Reused on every draw, so onDraw does not allocate a new rect per frame.
     */
    private final RectF rect = new RectF();
    private final Paint stickerPaint = new Paint();
    private final Paint selectedBorderPaint = new Paint();
    private final Paint unSelectedBorderPaint = new Paint();
    private Bitmap sticker;
    private float halfStroke;
    private int conner;

    public SelectableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The 1.3dp padding on every side shrinks the image content so the border stroke drawn in
        // onDraw does not cover it.
        int padding = UIUtils.dpToPx(1.3f);
        setPadding(padding, padding, padding, padding);

        stickerPaint.setStyle(Paint.Style.FILL);
        stickerPaint.setAntiAlias(true);

        selectedBorderPaint.setStyle(Paint.Style.STROKE);
        selectedBorderPaint.setColor(Color.parseColor("#FF3D00"));
        unSelectedBorderPaint.setStyle(Paint.Style.STROKE);
        unSelectedBorderPaint.setColor(Color.parseColor("#F4F4F4"));
        float stroke = UIUtils.dpToPx(getContext(), 1.0f);
        selectedBorderPaint.setStrokeWidth(stroke);
        unSelectedBorderPaint.setStrokeWidth(stroke);
        // A stroke is centred on its path, so the border rect is inset by half the stroke. For
        // example, a 3px stroke gives 1.5, and a 100px-wide view gets a rect from 1.5 to 98.5,
        // which keeps the whole line inside the view.
        halfStroke = stroke / 2;
        conner = UIUtils.dpToPx(getContext(), 2.0f);

        sticker = BitmapFactory.decodeResource(getResources(), R.drawable.pdp_right_corner);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border and sticker are drawn after the image so they sit on top of it.
        super.onDraw(canvas);

        // The save count is paired with restoreToCount below, so the canvas is returned to its
        // entry state.
        int saved = canvas.save();

        rect.set(halfStroke, halfStroke, getWidth() - halfStroke, getHeight() - halfStroke);
        // The sticker's right edge sits on the view's right edge and its top at y 0. For example,
        // a 40px sticker on a 200px view is drawn from x 160.
        if (isSelected()) {
            // draw border
            canvas.drawRoundRect(rect, conner, conner, selectedBorderPaint);
            // draw sticker in the end
            canvas.drawBitmap(sticker, getWidth() - sticker.getWidth(), 0, stickerPaint);
        } else {
            canvas.drawRoundRect(rect, conner,  conner, unSelectedBorderPaint);
        }

        canvas.restoreToCount(saved);
    }

}
