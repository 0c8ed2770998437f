/*
 * Contract for choosing images. doChoosePicture starts the choice, and the listener receives a
 * list of ImageInfo. The listener can claim the raw Uris through onInterceptImage, and saveBitmap
 * does nothing by default.
 */
package com.taobao.message.opensdk.media.image;

import android.net.Uri;

import java.util.List;

public interface PictureChooser {


    void doChoosePicture(String savePath, OnChooseImageListener listener);

    interface OnChooseImageListener {
        void onChooseImageFinish(List<ImageInfo> urlList);

        /**
         * @return true if the listener handles the images itself
         */
        default boolean onInterceptImage(List<Uri> urlList) {
            return false;
        }
    }

    default void saveBitmap(Uri uri) {

    }
}
