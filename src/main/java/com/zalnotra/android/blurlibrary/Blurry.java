package com.zalnotra.android.blurlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Blurs a view or a bitmap: shrinks it by the sampling factor, box-blurs it with the radius,
 * tints it with the color, then shows it in an ImageView or as a layer over a view group.
 */
public class Blurry {

    private static final String TAG = "Blurry";

    public static Composer with(Context context) {
        return new Composer(context);
    }

    /**
     * Removes the blur layer that onto(ViewGroup) added.
     */
    public static void delete(ViewGroup target) {
        View layer = target.findViewWithTag(TAG);
        if (layer != null) {
            target.removeView(layer);
        }
    }

    public static class Composer {
        private final Context context;
        private int radius = 25;
        private int sampling = 1;
        private int color;
        private boolean async;
        private int animateDuration = -1;
        private ImageComposer.ImageComposerListener listener;

        Composer(Context context) {
            this.context = context;
        }

        public Composer radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Composer sampling(int sampling) {
            this.sampling = Math.max(1, sampling);
            return this;
        }

        public Composer color(int color) {
            this.color = color;
            return this;
        }

        public Composer async() {
            async = true;
            return this;
        }

        public Composer async(ImageComposer.ImageComposerListener listener) {
            async = true;
            this.listener = listener;
            return this;
        }

        public Composer animate(int duration) {
            animateDuration = duration;
            return this;
        }

        public ImageComposer capture(View view) {
            return new ImageComposer(this, capture0(view));
        }

        public ImageComposer from(Bitmap bitmap) {
            return new ImageComposer(this, bitmap);
        }

        /**
         * Captures the view group and lays the blurred picture over it.
         */
        public void onto(final ViewGroup target) {
            final ImageView layer = new ImageView(context);
            layer.setTag(TAG);
            layer.setScaleType(ImageView.ScaleType.FIT_XY);
            new ImageComposer(this, capture0(target)).into(layer);
            target.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (animateDuration > 0) {
                layer.setAlpha(0f);
                layer.animate().alpha(1f).setDuration(animateDuration).start();
            }
        }

        private static Bitmap capture0(View view) {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        }

        Bitmap blur(Bitmap source) {
            int width = Math.max(1, source.getWidth() / sampling);
            int height = Math.max(1, source.getHeight() / sampling);
            Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int r = Math.max(1, radius / sampling);
            boxBlur(pixels, width, height, r, true);
            boxBlur(pixels, width, height, r, false);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (color != 0) {
                Paint paint = new Paint();
                paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
                new Canvas(bitmap).drawBitmap(bitmap, 0, 0, paint);
            }
            return bitmap;
        }

        /**
         * One pass of a box blur along rows (horizontal) or columns.
         */
        private static void boxBlur(int[] pixels, int width, int height, int r, boolean horizontal) {
            int lines = horizontal ? height : width;
            int length = horizontal ? width : height;
            int[] line = new int[length];
            for (int l = 0; l < lines; l++) {
                for (int i = 0; i < length; i++) {
                    line[i] = pixels[horizontal ? l * width + i : i * width + l];
                }
                for (int i = 0; i < length; i++) {
                    int a = 0, red = 0, g = 0, b = 0, n = 0;
                    for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                        int p = line[k];
                        a += p >>> 24;
                        red += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                    pixels[horizontal ? l * width + i : i * width + l] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
        }
    }

    public static class ImageComposer {

        public interface ImageComposerListener {
            void onImageReady(BitmapDrawable drawable);
        }

        private final Composer composer;
        private final Bitmap source;

        ImageComposer(Composer composer, Bitmap source) {
            this.composer = composer;
            this.source = source;
        }

        /**
         * Shows the blurred image in the view; with async the blur runs in the background, and a
         * listener given to async receives the image instead of the view.
         */
        public void into(final ImageView target) {
            if (!composer.async) {
                target.setImageDrawable(new BitmapDrawable(target.getResources(), composer.blur(source)));
                return;
            }
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final BitmapDrawable drawable = new BitmapDrawable(target.getResources(), composer.blur(source));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (composer.listener != null) {
                                composer.listener.onImageReady(drawable);
                            } else {
                                target.setImageDrawable(drawable);
                            }
                        }
                    });
                }
            }, TAG).start();
        }
    }
}
