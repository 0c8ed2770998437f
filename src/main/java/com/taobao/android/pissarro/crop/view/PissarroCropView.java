package com.taobao.android.pissarro.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Crop screen view: the image (rotatable) under an overlay that frames the crop area. The frame
 * is the largest centred rectangle of the target aspect ratio; with no ratio it is the whole image.
 */
public class PissarroCropView extends FrameLayout {

    private final CropImageView mCropImageView;
    private final OverlayView mOverlayView;

    public PissarroCropView(Context context) {
        this(context, null);
    }

    public PissarroCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCropImageView = new CropImageView(context);
        mOverlayView = new OverlayView(context, mCropImageView);
        addView(mCropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CropImageView getCropImageView() {
        return mCropImageView;
    }

    public OverlayView getOverlayView() {
        return mOverlayView;
    }

    public void rotateByAngle(float angle) {
        mCropImageView.mAngle = (mCropImageView.mAngle + angle) % 360;
        mCropImageView.updateDisplay();
        mOverlayView.invalidate();
    }

    public void reset() {
        mCropImageView.mAngle = 0;
        mCropImageView.updateDisplay();
        mOverlayView.invalidate();
    }

    /**
     * The framed part of the rotated image, or null when no image is set.
     */
    public Bitmap getCroppedBitmap() {
        Bitmap rotated = mCropImageView.getRotatedBitmap();
        if (rotated == null) {
            return null;
        }
        Rect crop = mCropImageView.getCropRect(rotated.getWidth(), rotated.getHeight());
        return Bitmap.createBitmap(rotated, crop.left, crop.top, crop.width(), crop.height());
    }

    public static class CropImageView extends ImageView {
        private Bitmap mBitmap;
        private float mAngle;
        private float mTargetAspectRatio;
        private boolean mImageToWrapCropBounds = true;

        CropImageView(Context context) {
            super(context);
            setScaleType(ScaleType.FIT_CENTER);
        }

        public void setTargetAspectRatio(float ratio) {
            mTargetAspectRatio = ratio;
        }

        /**
         * Whether the image is moved back to fill the frame after a gesture.
         */
        public void setImageToWrapCropBounds(boolean wrap) {
            mImageToWrapCropBounds = wrap;
        }

        @Override
        public void setImageBitmap(Bitmap bm) {
            mBitmap = bm;
            mAngle = 0;
            updateDisplay();
        }

        void updateDisplay() {
            super.setImageBitmap(getRotatedBitmap());
        }

        Bitmap getRotatedBitmap() {
            if (mBitmap == null || mAngle == 0) {
                return mBitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(mAngle);
            return Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        }

        Rect getCropRect(int width, int height) {
            if (mTargetAspectRatio <= 0) {
                return new Rect(0, 0, width, height);
            }
            int cropWidth = width;
            int cropHeight = Math.round(width / mTargetAspectRatio);
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = Math.round(height * mTargetAspectRatio);
            }
            int left = (width - cropWidth) / 2;
            int top = (height - cropHeight) / 2;
            return new Rect(left, top, left + cropWidth, top + cropHeight);
        }
    }

    public static class OverlayView extends View {
        /** The frame keeps the target ratio. */
        public static final int FREESTYLE_CROP_MODE_DISABLE = 0;

        private final CropImageView mImageView;
        private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mDimPaint = new Paint();
        private int mFreestyleCropMode = 1;

        OverlayView(Context context, CropImageView imageView) {
            super(context);
            mImageView = imageView;
            mFramePaint.setStyle(Paint.Style.STROKE);
            mFramePaint.setColor(Color.WHITE);
            mFramePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
            mDimPaint.setColor(0x8C000000);
        }

        public void setFreestyleCropMode(int mode) {
            mFreestyleCropMode = mode;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Bitmap bitmap = mImageView.getRotatedBitmap();
            if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            // Image is shown fit-centre; map the crop rect from image to view pixels.
            float scale = Math.min(getWidth() * 1f / bitmap.getWidth(), getHeight() * 1f / bitmap.getHeight());
            float dx = (getWidth() - bitmap.getWidth() * scale) / 2;
            float dy = (getHeight() - bitmap.getHeight() * scale) / 2;
            Rect crop = mImageView.getCropRect(bitmap.getWidth(), bitmap.getHeight());
            RectF frame = new RectF(dx + crop.left * scale, dy + crop.top * scale,
                    dx + crop.right * scale, dy + crop.bottom * scale);
            canvas.drawRect(0, 0, getWidth(), frame.top, mDimPaint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), mDimPaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, mDimPaint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, mDimPaint);
            canvas.drawRect(frame, mFramePaint);
        }
    }
}
