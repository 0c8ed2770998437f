package com.taobao.android.pissarro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * A GPUImageView with drawing layers (features) above the filtered image. In a drawing mode the
 * touches go to that mode's feature; in NONE they work as clicks.
 */
public class FeatureGPUImageView extends GPUImageView {

    public enum Mode {
        NONE, GRAFFITI, MOSAIC
    }

    private final List<Feature> mFeatures = new ArrayList<>();
    private Mode mMode = Mode.NONE;

    public FeatureGPUImageView(Context context) {
        this(context, null);
    }

    public FeatureGPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void addFeature(Feature feature) {
        feature.mHost = this;
        mFeatures.add(feature);
    }

    @Override
    public void setImage(Bitmap bitmap) {
        super.setImage(bitmap);
        for (Feature feature : mFeatures) {
            feature.mSource = bitmap;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (Feature feature : mFeatures) {
            if (feature.getMode() == mMode && mMode != Mode.NONE && feature.mSource != null && getWidth() > 0) {
                float scale = feature.mSource.getWidth() * 1f / getWidth();
                feature.onTouch(event.getActionMasked(), event.getX() * scale, event.getY() * scale);
                invalidate();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Feature feature : mFeatures) {
            if (feature.mSource != null && getWidth() > 0) {
                float scale = getWidth() * 1f / feature.mSource.getWidth();
                canvas.save();
                canvas.scale(scale, scale);
                feature.draw(canvas);
                canvas.restore();
            }
        }
    }

    /**
     * A drawing layer; it works in the source image's pixels.
     */
    public abstract static class Feature {
        View mHost;
        Bitmap mSource;

        protected Bitmap getSource() {
            return mSource;
        }

        protected void invalidate() {
            if (mHost != null) {
                mHost.invalidate();
            }
        }

        protected abstract Mode getMode();

        protected abstract void onTouch(int action, float x, float y);

        protected abstract void draw(Canvas canvas);
    }
}
