/*
 * Takes a photo with the device camera app and saves a downsampled, rotation-corrected JPEG copy
 * for the caller. doTakePhoto stores the listener and target directory, then launches the capture
 * intent with an output URI. The hosting page forwards its activity result to onBack, which hands
 * the captured file either to the listener or to saveBitmap. saveBitmap decodes and rotates the
 * image on the calling thread, and AsyncSaveFileTask compresses it to disk in the background and
 * reports through the listener stored by doTakePhoto.
 */
package com.taobao.message.opensdk.media.image.imp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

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

/**
 * System camera implementation.
 */
public class SystemCamera implements Camera, OnPageBackListener {
    private static final String TAG = "SystemCamera";
    private Activity mActivity;
    private String mSavePath;
    /**
     * Decode bounds used by saveBitmap: an image is subsampled only when it is wider than 1800 and
     * taller than 2400.
     */
    private final int oWidth = 1800 ;
    private final int oHeight = 2400 ;
    private int mRequestCode;
    private OnCaptureImageListener mListener;

    public SystemCamera(Activity activity, int requestCode) {
        mActivity = activity;
        mRequestCode = requestCode;
    }

    @Override
    public void doTakePhoto(String savePath, OnCaptureImageListener listener) {
        // Stored because onBack and saveBitmap run later, after the camera app returns, and read
        // these fields.
        mListener = listener;
        mSavePath = savePath;
        MessageLog.i(TAG, " into doTakePhoto() .0 !");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String mName = "image.jpg";
        Uri uri = null;
        // The capture target has a fixed name, so each new photo overwrites the previous one in
        // the cache directory.
        String fileName = FileUtil.getDiskCacheDir(Env.getApplication().getApplicationContext(), mName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            uri = androidx.core.content.FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", new File(fileName));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            uri = Uri.fromFile(new File(fileName));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        mActivity.startActivityForResult(intent, mRequestCode);
    }

    @Override
    public void onBack(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled capture does nothing and the listener is not
        // called. requestCode is not checked.
        switch (resultCode) {
            case Activity.RESULT_OK:
                String path = FileUtil.getCacheDir(Env.getApplication())+"/image.jpg";
                // A listener that returns true from onInterceptPhoto takes over the photo, and
                // nothing is saved here; a null listener always leads to saving.
                if (mListener == null || !mListener.onInterceptPhoto(path)) {
                    saveBitmap(path);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void saveBitmap(String path) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int b = (int)Math.ceil(options.outHeight/(float)oHeight);
        int a = (int)Math.ceil(options.outWidth/(float)oWidth);
        // Both ratios must exceed 1, and the larger one wins: a 4000x3000 image gives b =
        // ceil(3000/2400) = 2 and a = ceil(4000/1800) = 3, so inSampleSize is 3, which the decoder
        // may round down to a power of two. A 1000x3000 image gives a = 1 and is decoded at full
        // size.
        if (b > 1 && a > 1) {
            if (b > a) {
                options.inSampleSize = b;
            } else {
                options.inSampleSize = a;
            }
        }

        // Read before decoding so the saved bitmap can be turned upright by the EXIF orientation.
        int degree = ImageTool.readPictureDegree(path);

        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);

        ExifBitmapProcessor exifBitmapProcessor = new ExifBitmapProcessor();
        exifBitmapProcessor.process(path, null, bitmap);

        options.inJustDecodeBounds = false;
        // This second decode with the same sampling options produces the bitmap that is rotated
        // and saved.
        Bitmap bitmap1 = BitmapFactory.decodeFile(path, options);
        //图片旋转
        bitmap1 = BitmapUtil.rotate(bitmap1, degree);
        // The file name is the current time in milliseconds plus ".jpg", so successive saves get
        // distinct names.
        new AsyncSaveFileTask(mSavePath, bitmap1, String.valueOf(System.currentTimeMillis()+".jpg"), mListener).execute();
    }

    /**
     * Writes the bitmap as a JPEG on a background thread and maps the outcome to SUCCESS_SAVE,
     * FAIL_GET (no bitmap) or FAIL_FULL (any exception while writing).
     */
    private class AsyncSaveFileTask extends AsyncTask<Object, Void, Integer> {
        private static final int SUCCESS_SAVE = 0;
        private static final int FAIL_GET = 1;
        private static final int FAIL_FULL = 2;

        private Bitmap bmp;
        private String filename;
        File file;
        String mPath;
        private OnCaptureImageListener callback;

        public AsyncSaveFileTask(String path, Bitmap bp, String fn, OnCaptureImageListener listener) {
            bmp = bp;
            filename = fn;
            callback = listener;
            // An empty or null target directory falls back to the application cache directory.
            mPath = TextUtils.isEmpty(path) ? FileUtil.getCacheDir(Env.getApplication()) : path;
        }

        @Override
        protected Integer doInBackground(Object... params) {
            // bmp is null when decoding failed, for example if the captured file is missing.
            if (bmp == null) return FAIL_GET;
            FileOutputStream os = null;
            try {
                file = new File(mPath, filename);
                file.createNewFile();
                os = new FileOutputStream(file);
                // JPEG quality 80 out of 100.
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, os);
            } catch (Exception e) {
                e.printStackTrace();
                return FAIL_FULL;
            } finally {
                if (os != null) {
                    try {
                        os.flush();
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return SUCCESS_SAVE;
        }

        @Override
        protected void onPostExecute(Integer errCode) {
            // Runs on the main thread; success reports the absolute path and pixel size of the
            // saved bitmap, and both failure codes call onCaptureImageSaveError.
            switch (errCode) {
                case SUCCESS_SAVE:
                    if (bmp == null || file == null) {
                        if (callback != null){
                            callback.onCaptureImageSaveFinish(null);
                        }

                    } else {
                        ImageInfo message = new ImageInfo();
                        message.origPath = file.getAbsolutePath();
                        message.origWidth = bmp.getWidth();
                        message.origHeight = bmp.getHeight();
                        if (callback != null){
                            callback.onCaptureImageSaveFinish(message);
                        }

                    }

                    break;
                case FAIL_GET:
                    MessageLog.e(TAG, "Fail_Get Image.");
                    if (callback != null)
                        callback.onCaptureImageSaveError();
                    break;
                case FAIL_FULL:
                    MessageLog.e(TAG, "Fail_Full Image.");
                    if (callback != null)
                        callback.onCaptureImageSaveError();
                    break;
            }
            // Recycled only after its width and height have been copied into the ImageInfo.
            if (bmp != null)
                bmp.recycle();
        }
    }
}
