/*
 * Contract for capturing a photo into a save folder. The listener gets the saved ImageInfo or an
 * error and may claim the photo through onInterceptPhoto; saveBitmap does nothing by default.
 */
package com.taobao.message.opensdk.media.image;

public interface Camera {

    void doTakePhoto(String savePath, OnCaptureImageListener listener);

    interface OnCaptureImageListener {
        void onCaptureImageSaveFinish(ImageInfo image);

        void onCaptureImageSaveError();

        /**
         * @return true if the listener handles the photo itself
         */
        default boolean onInterceptPhoto(String url){
            return false;
        }
    }

    default void saveBitmap(String url) {

    }
}
