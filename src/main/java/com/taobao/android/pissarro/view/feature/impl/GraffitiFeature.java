package com.taobao.android.pissarro.view.feature.impl;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import com.taobao.android.pissarro.view.FeatureGPUImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Free-hand pen strokes, one segment per stroke in the colour chosen when it began.
 */
public class GraffitiFeature extends FeatureGPUImageView.Feature {
    private static final float STROKE_WIDTH = 12f;

    private final List<Segment> mSegments = new ArrayList<>();
    private int mColor = Color.RED;

    public void setColor(int color) {
        mColor = color;
    }

    public List<Segment> getSegments() {
        return mSegments;
    }

    public void undo() {
        if (!mSegments.isEmpty()) {
            mSegments.remove(mSegments.size() - 1);
            invalidate();
        }
    }

    public void reset() {
        mSegments.clear();
        invalidate();
    }

    @Override
    protected FeatureGPUImageView.Mode getMode() {
        return FeatureGPUImageView.Mode.GRAFFITI;
    }

    @Override
    protected void onTouch(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            Segment segment = new Segment(mColor);
            segment.mPath.moveTo(x, y);
            mSegments.add(segment);
        } else if (action == MotionEvent.ACTION_MOVE && !mSegments.isEmpty()) {
            mSegments.get(mSegments.size() - 1).mPath.lineTo(x, y);
        }
    }

    @Override
    protected void draw(Canvas canvas) {
        for (Segment segment : mSegments) {
            canvas.drawPath(segment.mPath, segment.mPaint);
        }
    }

    public static class Segment {
        private final Path mPath = new Path();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Segment(int color) {
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(STROKE_WIDTH);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
        }

        public Path getPath() {
            return mPath;
        }

        public Paint getPaint() {
            return mPaint;
        }
    }
}
