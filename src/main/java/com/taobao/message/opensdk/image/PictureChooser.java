package com.taobao.message.opensdk.image;

import android.net.Uri;

import java.util.List;

/**
 * 选择本地/相册图片
 */
public interface PictureChooser {

    /**
     * 选择图片
     *
     * @param savePathDir 图片拷贝到指定的目录
     * @param listener    回调
     */
    void doChoosePicture(String savePathDir, OnChooseImageListener listener);

    /**
     * 添加Bitmap
     */
    default void saveBitmap(Uri uri) {}

    /**
     * Callbacks for a picture choice.
     */
    interface OnChooseImageListener {

        /**
         * 图片选择结束
         */
        void onChooseImageFinish(List<ImageInfo> list);

        /**
         * 拦截处理uris
         *
         * @return true 拦截，不传递给业务方
         */
        default boolean onInterceptImage(List<Uri> uris) {
            return false;
        }
    }
}
