package com.zalnotra.core.view.lazbar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * Toolbar navigation icon. The position picks the shape: 0 the burger, 1 the arrow, 2 the close
 * cross; values between 0 and 1 morph burger and arrow. The transform type names the pair of
 * shapes the toolbar moves between.
 */
public class DrawerArrowDrawable extends androidx.appcompat.graphics.drawable.DrawerArrowDrawable {

    public enum TransformType {
        BURGER_ARROW, ARROW_X, BURGER_X
    }

    private TransformType transformType = TransformType.BURGER_ARROW;
    private float position;
    private int notificationColor;
    private float notificationRadius;

    public DrawerArrowDrawable(Context context) {
        super(context);
    }

    public void setTransformType(TransformType transformType) {
        this.transformType = transformType;
    }

    public void setPosition(float position) {
        this.position = position;
        setProgress(Math.max(0f, Math.min(1f, position)));
        invalidateSelf();
    }

    public void setNotificationColor(int notificationColor) {
        this.notificationColor = notificationColor;
    }

    public void setNotificationRadius(float notificationRadius) {
        this.notificationRadius = notificationRadius;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (transformType == TransformType.BURGER_ARROW || position < 2f) {
            super.draw(canvas);
            return;
        }
        // the close cross: two bars of the burger's length crossing at the center
        Rect bounds = getBounds();
        float half = getBarLength() / 2f;
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        canvas.drawLine(cx - half, cy - half, cx + half, cy + half, getPaint());
        canvas.drawLine(cx - half, cy + half, cx + half, cy - half, getPaint());
    }
}
