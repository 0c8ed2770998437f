/*
 * Takes a photo with the system camera app, saves a downscaled, rotated JPEG copy and reports the
 * result through the capture listener. doTakePhoto stores the listener and target directory, then
 * starts the camera with its output aimed at image.jpg in the disk cache directory. onBack must be
 * routed here by the host for this request code; it reacts only to RESULT_OK and passes image.jpg
 * from the cache directory to saveBitmap unless the listener intercepts it. saveBitmap decodes and
 * rotates the image, then a background task writes it under a timestamp name and calls back on the
 * main thread.
 */
package com.taobao.message.opensdk.image.imp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.FileUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.media.image.Camera;
import com.taobao.message.opensdk.media.image.ExifBitmapProcessor;
import com.taobao.message.opensdk.media.image.ImageInfo;
import com.taobao.message.opensdk.util.BitmapUtil;
import com.taobao.message.opensdk.util.ImageTool;
import com.taobao.message.uicommon.listener.OnPageBackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SystemCamera implements Camera, OnPageBackListener {

    private static final String TAG = "SystemCamera";

    private int mRequestCode;

    private Activity mActivity;

    private OnCaptureImageListener mListener;

    private String mSavePath;

    /**
     * The request code is used only to start the camera. onBack never compares it, so only results
     * for this code should be routed here.
     */
    public SystemCamera(Activity activity, int requestCode) {
        mActivity = activity;
        mRequestCode = requestCode;
    }

    @Override
    public void doTakePhoto(String savePathDir, OnCaptureImageListener listener) {
        this.mListener = listener;
        this.mSavePath = savePathDir;
        MessageLog.i(TAG, " into doTakePhoto() .0 !");
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path = FileUtil.getDiskCacheDir(Env.getApplication().getApplicationContext(), "image.jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            it.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            it.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", new File(path)));//申请一个content://的URI
        } else {
            it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        }
        it.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        mActivity.startActivityForResult(it, mRequestCode);
    }

    @Override
    public void onBack(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed capture returns silently, and the listener gets no callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        final String photoPath = FileUtil.getCacheDir(Env.getApplication()) + "/" + "image.jpg";
        // Saving also runs with a null listener. When the listener intercepts, by returning true,
        // nothing is saved here and the listener takes over the file.
        if (mListener == null || !mListener.onInterceptPhoto(photoPath)) {
            saveBitmap(photoPath);
        }
    }

    /**
     * Target bounds for downsampling, in pixels.
     */
    private final int oWidth = 1800;
    private final int oHeight = 2400;

    @Override
    public void saveBitmap(String photoPath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, opts);

        // outHeight, outWidth mean raw pixel dimension of Bitmap.
        int ratioH = (int) Math.ceil(opts.outHeight / (float) oHeight);
        int ratioW = (int) Math.ceil(opts.outWidth / (float) oWidth);

        // Downsampling happens only when both sides exceed the bounds. For example, a 4000x3000
        // image gives ratioW 3 and ratioH 2, so inSampleSize is 3, and BitmapFactory rounds that
        // down to 2 and decodes 2000x1500. A 2000x2000 image has ratioH 1 and is decoded at full
        // size.
        if (ratioH > 1 && ratioW > 1) {
            // inSampleSize mean sample ratio of which dimension.
            // setting to 1 mean decode by raw ratio.
            if (ratioH > ratioW) {
                opts.inSampleSize = ratioH;
            } else {
                opts.inSampleSize = ratioW;
            }
        }
        int degrees = ImageTool.readPictureDegree(photoPath);
        // The first decode only filled outWidth and outHeight; this flag makes the next decode
        // return real pixels.
        opts.inJustDecodeBounds = false;

        Bitmap eBitmap = BitmapFactory.decodeFile(photoPath, opts);
        ExifBitmapProcessor exifBitmapProcessor = new ExifBitmapProcessor();
        eBitmap = exifBitmapProcessor.process(photoPath, null, eBitmap);
        // The bitmap that gets saved is decoded again with the same options and rotated by the
        // angle read from the file.
        final Bitmap bitmap = BitmapUtil.rotate(BitmapFactory.decodeFile(photoPath, opts), degrees);
        // The file is named after the current time in milliseconds. execute must be called on the
        // main thread so that onPostExecute runs there.
        AsyncSaveFileTask asyncSaveFileTask = new AsyncSaveFileTask(mSavePath, bitmap, String.valueOf(System.currentTimeMillis() + ".jpg"), mListener);
        asyncSaveFileTask.execute();
    }

    /**
     * doInBackground writes the file off the main thread, and onPostExecute reports the result and
     * recycles the bitmap on the main thread.
     */
    private class AsyncSaveFileTask extends AsyncTask<Object, Void, Integer> {
        /**
         * FAIL_GET means there was no bitmap to write, FAIL_FULL means writing threw, and both
         * lead to onCaptureImageSaveError.
         */
        private static final int FAIL_GET = 1;
        private static final int FAIL_FULL = 2;
        private static final int SUCCESS_SAVE = 0;

        private Bitmap bmp;
        private String filename;
        private OnCaptureImageListener callback;
        String mPath;

        public AsyncSaveFileTask(final String path, Bitmap bp, String fn, OnCaptureImageListener cb) {
            bmp = bp;
            filename = fn;
            callback = cb;
            // An empty or null directory falls back to the app cache directory.
            mPath = TextUtils.isEmpty(path) ? FileUtil.getCacheDir(Env.getApplication()) : path;
        }

        @Override
        protected Integer doInBackground(Object... arg0) {
            int result = FAIL_GET;
            if (bmp != null) {
                FileOutputStream fos = null;
                try {
                    // file is written here on the worker thread and read in onPostExecute, and
                    // AsyncTask makes that write visible there.
                    file = new File(mPath, filename);
                    // If the file already exists, createNewFile returns false, and the stream then
                    // overwrites it.
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    // Writes the JPEG at quality 80 out of 100.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    result = SUCCESS_SAVE;
                } catch (Exception e) {
                    e.printStackTrace();
                    result = FAIL_FULL;
                } finally {
                    // A failure to flush or close is only logged and does not change a result that
                    // was already set.
                    if (fos != null) {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            return result;
        }

        File file;

        @Override
        protected void onPostExecute(Integer result) {
            switch (result) {
                case SUCCESS_SAVE:
                    if (bmp != null && file != null) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.origPath = file.getAbsolutePath();
                        // These are the saved bitmap's dimensions after sampling and rotation, not
                        // the camera's raw size.
                        imageInfo.origWidth = bmp.getWidth();
                        imageInfo.origHeight = bmp.getHeight();
                        if (null != callback) {
                            callback.onCaptureImageSaveFinish(imageInfo);
                        }
                    } else {
                        if (null != callback) {
                            callback.onCaptureImageSaveFinish(null);
                        }
                    }
                    break;
                case FAIL_GET:
                    MessageLog.e(TAG, "Fail_Get Image.");
                    if (null != callback) {
                        callback.onCaptureImageSaveError();
                    }
                    break;
                case FAIL_FULL:
                    MessageLog.e(TAG, "Fail_Full Image.");
                    if (null != callback) {
                        callback.onCaptureImageSaveError();
                    }
                    break;

                default:
                    break;
            }
            // The bitmap is recycled after every outcome, so nothing may use it once the callbacks
            // return.
            if (bmp != null) {
                // 回收Bitmap
                bmp.recycle();
            }
        }
    }
}
