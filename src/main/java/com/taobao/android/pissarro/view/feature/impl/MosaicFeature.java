package com.taobao.android.pissarro.view.feature.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.MotionEvent;

import com.taobao.android.pissarro.view.FeatureGPUImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Strokes that show the image pixelated beneath them.
 */
public class MosaicFeature extends FeatureGPUImageView.Feature {
    private static final int BLOCK_SIZE = 16;

    private final List<Path> mPaths = new ArrayList<>();
    private final List<Integer> mWidths = new ArrayList<>();
    private int mStrokeWidth = 48;
    private Bitmap mMosaicSource;
    private Bitmap mPixelated;

    public void setStrokeWidth(int width) {
        mStrokeWidth = width;
    }

    public void undo() {
        if (!mPaths.isEmpty()) {
            mPaths.remove(mPaths.size() - 1);
            mWidths.remove(mWidths.size() - 1);
            invalidate();
        }
    }

    public void reset() {
        mPaths.clear();
        mWidths.clear();
        invalidate();
    }

    /**
     * The mosaic layer at the source image's size, or null when nothing was drawn.
     */
    public Bitmap getCompositeBitmap() {
        if (mPaths.isEmpty() || getSource() == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(getSource().getWidth(), getSource().getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(result));
        return result;
    }

    @Override
    protected FeatureGPUImageView.Mode getMode() {
        return FeatureGPUImageView.Mode.MOSAIC;
    }

    @Override
    protected void onTouch(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            Path path = new Path();
            path.moveTo(x, y);
            mPaths.add(path);
            mWidths.add(mStrokeWidth);
        } else if (action == MotionEvent.ACTION_MOVE && !mPaths.isEmpty()) {
            mPaths.get(mPaths.size() - 1).lineTo(x, y);
        }
    }

    @Override
    protected void draw(Canvas canvas) {
        if (mPaths.isEmpty()) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setShader(new BitmapShader(pixelated(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        for (int i = 0; i < mPaths.size(); i++) {
            paint.setStrokeWidth(mWidths.get(i));
            canvas.drawPath(mPaths.get(i), paint);
        }
    }

    private Bitmap pixelated() {
        Bitmap source = getSource();
        if (mPixelated == null || mMosaicSource != source) {
            int w = Math.max(1, source.getWidth() / BLOCK_SIZE);
            int h = Math.max(1, source.getHeight() / BLOCK_SIZE);
            Bitmap small = Bitmap.createScaledBitmap(source, w, h, false);
            mPixelated = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), false);
            mMosaicSource = source;
        }
        return mPixelated;
    }
}
