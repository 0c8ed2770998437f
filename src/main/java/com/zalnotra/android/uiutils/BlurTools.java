/*
 * Wraps the Blurry library's Composer so callers can set up a blur with chained calls and then run
 * it. create starts a Composer for a context and returns a ComposerWrapper. The setters radius,
 * sampling, color, async and animate each forward to that Composer and return the same wrapper.
 * One of onto, captureViewAndInto or bitmapInto then runs the blur with the settings chained
 * before it, and delete removes a blur layer from a view group.
 */
package com.zalnotra.android.uiutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnotra.android.blurlibrary.Blurry;

/**
 * 图片模糊处理工具
 *
 */
public class BlurTools {


    /**
     * 创建ComposerWrapper
     *
     * @param context 上下文
     * @return ComposerWrapper
     */
    public static ComposerWrapper create(Context context) {
        Blurry.Composer composer = Blurry.with(context);
        return new ComposerWrapper(composer);
    }


    /**
     * 删除视图中的模糊层
     *
     * @param viewGroup 视图
     */
    public static void delete(ViewGroup viewGroup) {
        Blurry.delete(viewGroup);
    }

    /**
     * Lets callers pass a listener to async(ComposerListener) under this class's name; it declares
     * no methods beyond the library's listener interface.
     */
    public interface ComposerListener extends Blurry.ImageComposer.ImageComposerListener {
    }

    public static class ComposerWrapper {
        /**
         * The one Composer this wrapper configures. Every setter calls it, ignores whatever it
         * returns and hands back this wrapper.
         */
        private Blurry.Composer composer;

        public ComposerWrapper(Blurry.Composer composer) {
            this.composer = composer;
        }

        /**
         * 模糊后放入传入的视图中
         *
         * @param viewGroup 被处理视图
         */
        public void onto(ViewGroup viewGroup) {
            composer.onto(viewGroup);
        }

        /**
         * 截取视图并将模糊结果放入ImageView
         *
         * @param view 被截取视图
         * @param imageView 目标视图
         */
        public void captureViewAndInto(View view, ImageView imageView) {
            // The view is captured first, and the blurred capture is then written into the
            // ImageView.
            composer.capture(view).into(imageView);
        }

        /**
         * Blurs a bitmap the caller already has instead of capturing a view, and shows the result
         * in the ImageView.
         */
        public void bitmapInto(Bitmap bitmap, ImageView imageView) {
            composer.from(bitmap).into(imageView);
        }

        /**
         * 模糊半径
         *
         * @param radius 模糊半径
         * @return ComposerWrapper
         */
        public ComposerWrapper radius(int radius) {
            composer.radius(radius);
            return this;
        }

        /**
         * 采样压缩率
         *
         * @param sampling 压缩率
         * @return ComposerWrapper
         */
        public ComposerWrapper sampling(int sampling) {
            composer.sampling(sampling);
            return this;
        }

        /**
         * 图片染色颜色
         *
         * @param color color
         * @return ComposerWrapper
         */
        public ComposerWrapper color(int color) {
            composer.color(color);
            return this;
        }

        /**
         * 异步
         *
         * @return ComposerWrapper
         */
        public ComposerWrapper async() {
            composer.async();
            return this;
        }

        /**
         * 动画时长
         *
         * @param duration 动画时长
         * @return ComposerWrapper
         */
        public ComposerWrapper animate(int duration) {
            composer.animate(duration);
            return this;
        }

        /**
         * 异步回调
         *
         * @param composerListener 回调
         * @return ComposerWrapper
         */
        public ComposerWrapper async(ComposerListener composerListener) {
            // Same as async() but also hands the listener to the library, which reports back to it
            // when the asynchronous blur is done.
            composer.async(composerListener);
            return this;
        }
    }

}
