package com.zalnotra.android.uikit.features;

import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

import com.taobao.uikit.feature.features.AbsFeature;

/**
 * Shows the image in the circle that fits the view.
 */
public class RoundFeature extends AbsFeature<ImageView> {

    private final Path path = new Path();

    @Override
    public void beforeDraw(Canvas canvas) {
        int width = mHost.getWidth();
        int height = mHost.getHeight();
        path.reset();
        path.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
    }

    @Override
    public void afterDraw(Canvas canvas) {
        canvas.restore();
    }
}
