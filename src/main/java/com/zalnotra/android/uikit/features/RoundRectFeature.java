package com.zalnotra.android.uikit.features;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

import com.taobao.uikit.feature.features.AbsFeature;

/**
 * Shows the image with rounded corners of the given radii (pixels).
 */
public class RoundRectFeature extends AbsFeature<ImageView> {

    private final Path path = new Path();
    private float radiusX;
    private float radiusY;

    public void setRadiusX(float radiusX) {
        this.radiusX = radiusX;
    }

    public void setRadiusY(float radiusY) {
        this.radiusY = radiusY;
    }

    @Override
    public void beforeDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, mHost.getWidth(), mHost.getHeight()), radiusX, radiusY, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
    }

    @Override
    public void afterDraw(Canvas canvas) {
        canvas.restore();
    }
}
