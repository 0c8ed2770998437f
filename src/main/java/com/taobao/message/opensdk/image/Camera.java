package com.taobao.message.opensdk.image;

/**
 * Camera拍照
 */
public interface Camera {

    /**
     * 开始拍照
     * @param listener 拍照回调
     */
    void doTakePhoto(String savePathDir, OnCaptureImageListener listener);

    /**
     * 保存已拍照片
     */
    default void saveBitmap(String origPath){};

    /**
     * Callbacks for a capture request.
     */
    interface OnCaptureImageListener {

        /**
         * 保存拍摄图片结束
         * @param imageInfo 拍摄图片save结束后的路径等信息
         */
        void onCaptureImageSaveFinish(ImageInfo imageInfo);

        /**
         * 保存拍摄图片发生错误
         */
        void onCaptureImageSaveError();

        /**
         * 拦截拍照截取，true拦截，false继续
         * {@link Camera#saveBitmap(String)} 进行保存图片后返回路径
         * 拍照保存后默认文件地址路径为 FileUtil.getCacheDir(Env.getApplication())+"/image.jpg"
         */
        default boolean onInterceptPhoto(String path) {
            return false;
        }
    }
}
