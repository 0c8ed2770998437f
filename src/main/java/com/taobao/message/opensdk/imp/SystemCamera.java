/*
 * Captures a photo with the system camera and saves an upright, subsampled JPEG copy for the
 * caller. doTakePhoto stores the listener and save directory and asks the camera to write to a
 * fixed cache file named image.jpg. The host must then pass the activity result to onBack, which
 * rebuilds that file path and lets the listener intercept it. Otherwise onBack calls saveBitmap,
 * which decodes with subsampling and rotation. A background task then writes the bitmap and calls
 * onCaptureImageSaveFinish or onCaptureImageSaveError.
 */
package com.taobao.message.opensdk.imp;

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

public class SystemCamera implements Camera ,OnPageBackListener {
    private static final String TAG = "SystemCamera";
    private Activity mActivity;
    private final int oWidth = 1800;
    private final int oHeight = 2400;
    private int mRequestCode;
    private OnCaptureImageListener mListener;
    private String mSavePath;
    public SystemCamera(Activity activity, int requestCode){
        mActivity = activity;
        mRequestCode = requestCode;
    }
    @Override
    public void doTakePhoto(String path, OnCaptureImageListener onCaptureImageListener) {
        mListener = onCaptureImageListener;
        mSavePath = path;
        MessageLog.i(TAG, " into doTakePhoto() .0 !");
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Every capture targets the same file name, so a new photo overwrites the previous one.
        String savePath = FileUtil.getDiskCacheDir(Env.getApplication().getApplicationContext(), "image.jpg");
        //Android 7.0 及以上通过 FileProvider 提供输出 Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later, the camera gets a content URI from the FileProvider with
            // authority <package>.fileprovider, plus write permission on it. Older versions pass a
            // plain file URI.
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", new File(savePath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(savePath)));
        }
        intent.putExtra("android.intent.extra.videoQuality", 1);
        mActivity.startActivityForResult(intent, mRequestCode);

    }

    @Override
    public void onBack(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, including a cancel, returns without calling the listener. The request
        // code is not checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The path is rebuilt from getCacheDir rather than taken from doTakePhoto. It finds the
        // photo only when that location equals the getDiskCacheDir file the camera wrote.
        String path = FileUtil.getCacheDir(Env.getApplication());
		String filePath = path + "/image.jpg";
        // If onInterceptPhoto returns true, the file is left unprocessed and no save callback
        // follows.
        if(mListener != null&&mListener.onInterceptPhoto(filePath)){
            return;
        }
		saveBitmap(filePath);
    }

    @Override
    public void saveBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int h = options.outHeight;
        int w = options.outWidth;
        // Ratios round up. A 3000x4000 (w x h) photo gives ceil(4000/2400)=2 and
        // ceil(3000/1800)=2, so the sample size is 2. Sampling applies only when both ratios
        // exceed 1.
        int bHRatio = (int) Math.ceil(h / (float) oHeight);
        int bWRatio = (int) Math.ceil(w / (float) oWidth);
        if (bHRatio > 1 && bWRatio > 1) {
            if (bHRatio > bWRatio) {
                options.inSampleSize = bHRatio;
            } else {
                options.inSampleSize = bWRatio;
            }
        }
        int degree = ImageTool.readPictureDegree(filePath);
        options.inJustDecodeBounds = false;

        Bitmap origin = BitmapFactory.decodeFile(filePath, options);
        ExifBitmapProcessor exifProcessor = new ExifBitmapProcessor();
        exifProcessor.process(filePath, null, origin);
        // The saved bitmap comes from a second decode with the same sampling options, then is
        // rotated by the degree read before decoding.
        Bitmap source = BitmapFactory.decodeFile(filePath, options);
        source = BitmapUtil.rotate(source, degree);
        AsyncSaveFileTask saveAndSend = new AsyncSaveFileTask(
                mSavePath,
                source,
                String.valueOf(System.currentTimeMillis()+ ".jpg"),
                mListener);
        saveAndSend.execute();
    }

    /**
     * Writes the photo on a background thread. The task owns the bitmap and recycles it after
     * reporting.
     */
    private class AsyncSaveFileTask extends AsyncTask<Object, Void, Integer> {

        private static final int SUCCESS_SAVE = 0;
        private static final int FAIL_GET = 1;
        private static final int FAIL_FULL = 2;
        private Bitmap bmp;
        File file;
        private String filename;
        private OnCaptureImageListener callback;
        String mPath;

        public AsyncSaveFileTask(String path, Bitmap bp, String fname, OnCaptureImageListener listener) {
            bmp = bp;
            filename = fname;
            callback = listener;
            // A null or empty save path falls back to the application cache directory.
            mPath = TextUtils.isEmpty(path) ? FileUtil.getCacheDir(Env.getApplication()) : path;
        }

        @Override
        protected Integer doInBackground(Object... params) {
            // There is no size limit here, so FAIL_FULL remains only when writing throws.
            int result = FAIL_FULL;
            if (bmp != null) { //获得图片
                FileOutputStream fo = null;
                try {
                    file = new File(mPath, filename);
                    file.createNewFile();
                    fo = new FileOutputStream(file);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 80, fo);
                    result = SUCCESS_SAVE;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fo != null) {
                        try {
                            fo.flush();
                            fo.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                result = FAIL_GET;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Both failure codes call onCaptureImageSaveError. A success without a bitmap or file
            // reports onCaptureImageSaveFinish(null).
            switch (result) {
                case FAIL_FULL:
                    MessageLog.e(TAG, "Fail_Full Image.");
                    if (callback != null) {
                        callback.onCaptureImageSaveError();
                    }
                    break;
                case FAIL_GET:
                    MessageLog.e(TAG, "Fail_Get Image.");
                    if (callback != null) {
                        callback.onCaptureImageSaveError();
                    }
                    break;
                case SUCCESS_SAVE:
                    if (bmp != null && file != null) {
                        ImageInfo message = new ImageInfo();
                        message.origPath = file.getAbsolutePath();
                        message.origWidth = bmp.getWidth();
                        message.origHeight = bmp.getHeight();
                        if (callback != null) {
                            callback.onCaptureImageSaveFinish(message);
                        }
                    } else {
                        if (callback != null) {
                            callback.onCaptureImageSaveFinish(null);
                        }
                    }
                    break;
            }
            // Recycling comes after the dimensions are copied into the ImageInfo, so listeners
            // must not keep the bitmap.
            if (bmp != null) {
                bmp.recycle();
            }
        }

    }
}
