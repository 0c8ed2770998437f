package com.zalnotra.android.uikit.features;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

import com.taobao.uikit.feature.features.AbsFeature;

/**
 * Clips the image to a shape (0 circle, 1 rectangle with the corner radii) and can draw a border
 * along it.
 */
public class ImageShapeFeature extends AbsFeature<ImageView> {

    public static final int SHAPE_CIRCLE = 0;
    public static final int SHAPE_ROUND_RECT = 1;

    private final Path path = new Path();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int shape = SHAPE_CIRCLE;
    private final float[] radii = new float[8];
    private boolean strokeEnable;

    public ImageShapeFeature() {
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    /**
     * Radii of the top-left, top-right, bottom-right and bottom-left corners.
     */
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
    }

    public void setStrokeEnable(boolean strokeEnable) {
        this.strokeEnable = strokeEnable;
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
    }

    @Override
    public void beforeDraw(Canvas canvas) {
        float width = mHost.getWidth();
        float height = mHost.getHeight();
        path.reset();
        if (shape == SHAPE_ROUND_RECT) {
            path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        } else {
            path.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(path);
    }

    @Override
    public void afterDraw(Canvas canvas) {
        canvas.restore();
        if (strokeEnable && strokePaint.getStrokeWidth() > 0) {
            canvas.drawPath(path, strokePaint);
        }
    }
}
