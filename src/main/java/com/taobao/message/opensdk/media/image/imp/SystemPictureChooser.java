/*
 * Lets the user pick an image from the system gallery and saves a downsampled, rotation-corrected
 * JPEG copy. doChoosePicture stores the listener and target directory and launches the pick
 * intent; the hosting page forwards the activity result to onBack, which offers the chosen URI to
 * the listener and otherwise calls saveBitmap. saveBitmap resolves the URI to a file path with
 * getFilePathFromUri, decodes, corrects and possibly shrinks the image on the calling thread, then
 * AsyncSaveFileTask writes it in the background. Every outcome of the save is reported through
 * onChooseImageFinish, with null for failures.
 */
package com.taobao.message.opensdk.media.image.imp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.FileUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.media.image.ExifBitmapProcessor;
import com.taobao.message.opensdk.media.image.ImageInfo;
import com.taobao.message.opensdk.media.image.PictureChooser;
import com.taobao.message.opensdk.util.BitmapUtil;
import com.taobao.message.opensdk.util.ImageTool;
import com.taobao.message.uicommon.listener.OnPageBackListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * System picture chooser implementation.
 */
public class SystemPictureChooser implements PictureChooser, OnPageBackListener {
    private static final String TAG = "SystemPictureChooser";
    private Activity mActivity;
    private String mSavePath;
    private OnChooseImageListener mListener;
    /**
     * Decode bounds: subsampling happens only when the image is wider than 1800 and taller than
     * 2400.
     */
    private final int oWidth = 1800 ;
    private final int oHeight = 2400 ;
    private int mRequestCode;

    public SystemPictureChooser(Activity activity, int requestCode) {
        mActivity = activity;
        mRequestCode = requestCode;
    }


    @Override
    public void doChoosePicture(String path, OnChooseImageListener listener) {
        // With a null activity nothing is launched and the listener is not stored, so it is never
        // called.
        if (mActivity != null) {
            mSavePath = path;
            mListener = listener;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            mActivity.startActivityForResult(intent, mRequestCode);
        }
    }

    @Override
    public void onBack(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            // -1 is Activity.RESULT_OK; any other result code, including cancel, is ignored.
            case -1:
                if (data != null) {
                    Uri uri = data.getData();
                    ArrayList<Uri> list = new ArrayList<>();
                    // The single picked URI is wrapped in a list because the interceptor takes a
                    // list.
                    list.add(uri);
                    if (mListener == null || !mListener.onInterceptImage(list)) {
                        saveBitmap(uri);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void saveBitmap(Uri path) {
        Bitmap bitmap = null;
        String p = path == null ? null : getFilePathFromUri(Env.getApplication(), path, (String[]) null, (String) null, (String[]) null, (String) null);

        // When no file path can be found the user sees a localized failure toast and the listener
        // gets no callback.
        if(TextUtils.isEmpty(p)){
            Toast t = Toast.makeText(mActivity, ConfigManager.getInstance().getMultiLanguageProvider().getString("message_failed_tosend", null),Toast.LENGTH_SHORT);
            t.show();
            return;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(p, options);
        int b = (int)Math.ceil(options.outHeight/(float)oHeight);
        int a = (int)Math.ceil(options.outWidth/(float)oWidth);
        // Same rule as the camera path: both ratios above 1, larger one used, so 4000x3000 gives
        // inSampleSize 3.
        if (b > 1 && a > 1) {
            if (b > a) {
                options.inSampleSize = b;
            } else {
                options.inSampleSize = a;
            }
        }

        int degree = ImageTool.readPictureDegree(p);

        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(p, options);

        ExifBitmapProcessor exifBitmapProcessor = new ExifBitmapProcessor();
        Bitmap exifBitmap = exifBitmapProcessor.process(p, null, bitmap);

        // The EXIF-processed bitmap replaces the decoded one only when the processor returns
        // non-null.
        bitmap = exifBitmap != null ? exifBitmap : bitmap;

        bitmap = BitmapUtil.rotate(bitmap, degree);

        // After the full decode, outWidth and outHeight hold the decoded (subsampled) size.
        // Example: an 1800x12000 image gives a = 1 and b = 5, so no subsampling; length =
        // 21,600,000/1200/3600 = 5, which is above 3, so the bitmap is scaled down by 5.
        int length = options.outHeight * options.outWidth / 1200 / 3600;
        int divideNumber = 1;
        if (length > 3) {
            if (b > a) {
                divideNumber = b;
            } else {
                divideNumber = a;
            }
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    bitmap.getWidth() / divideNumber,
                    bitmap.getHeight() / divideNumber, false);
        }

        // The file name is the current time in milliseconds plus ".jpg".
        new AsyncSaveFileTask(bitmap, String.valueOf(System.currentTimeMillis()+".jpg"),mSavePath,mListener).execute();
    }

    /**
     * Resolves a URI to a filesystem path in three steps: a file-scheme URI gives its own path, a
     * non-empty "_data" value from querying the URI overrides it, and on KitKat and later a
     * content URI still without a path is looked up in MediaStore by document id. It returns null
     * when every step fails.
     */
    @SuppressLint("NewApi")
    public static String getFilePathFromUri(Context context,Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        String[] data = new String[]{ "_data" };
        Cursor qur = context.getContentResolver().query( uri, data, selection, selectionArgs, sortOrder);
        String filePath = null;
        if (Uri.parse(uri.toString()) != null && "file".equalsIgnoreCase(Uri.parse(uri.toString()).getScheme()))
        {
            filePath = Uri.parse(uri.toString()).getPath();
        }
        if (qur != null)
        {
            // An empty cursor returns at once with the file-scheme path or null, skipping the
            // document-id lookup.
            if (!qur.moveToFirst())
            {
                qur.close();
                return filePath;
            }
            int index = qur.getColumnIndex(data[0]);
            if (index >= 0) {
                filePath = qur.getString(index);
            }
            qur.close();
        }

        boolean isKitKat = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
        if (Env.isDebug()) {
            MessageLog.d(TAG, "ChatImageManager  4 isKitKat=" + isKitKat);
        }
        // The MediaStore fallback runs only for content URIs on KitKat or later when the earlier
        // steps found nothing.
        if ((isKitKat)  && "content".equalsIgnoreCase(Uri.parse(uri.toString()).getScheme())  && (TextUtils.isEmpty(filePath))) {
            if (Env.isDebug()) {
                MessageLog.d(TAG, "ChatImageManager 5 isKitKat action");
            }
            try {
                String wholeID = DocumentsContract.getDocumentId(uri);
                if (Env.isDebug()) {
                    MessageLog.d(TAG, "ChatImageManager 6 ;wholeID=" + wholeID);
                }
                // A document id such as "image:42" yields "42", which is matched against the image
                // _ID column; an id without a colon throws and is caught below, leaving the path
                // null.
                String id = wholeID.split(":")[1];
                String sel = MediaStore.Images.Media._ID + "=?";

                String[] column = { MediaStore.Images.Media.DATA };

                Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        column, sel, new String[] { id }, null);

                int columnIndex = cursor.getColumnIndex(column[0]);

                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
                if (Env.isDebug()) {
                    MessageLog.d(TAG, "ChatImageManager 7 6 isKitKat over");
                }
            } catch (Exception e) {
                if (Env.isDebug()) {
                    MessageLog.d(TAG, "ChatImageManager 8 isKitKat error:" + e.getMessage());
                }
            }
        }
        return filePath;
    }

    /**
     * Writes the bitmap as a JPEG in the background and maps the outcome to SUCCESS_SAVE, FAIL_GET
     * (no bitmap) or FAIL_FULL (write exception or oversize file).
     */
    private class AsyncSaveFileTask extends AsyncTask<Object, Void, Integer> {
        private static final int SUCCESS_SAVE = 0;
        private static final int FAIL_GET = 1;
        private static final int FAIL_FULL = 2;

        private Bitmap bmp;
        private String filename;
        File file;
        private OnChooseImageListener callback;
        private String mPath;

        public AsyncSaveFileTask(Bitmap bp, String fn,String path ,OnChooseImageListener cb) {
            bmp = bp;
            filename = fn;
            // An empty or null target directory falls back to the application cache directory.
            mPath = TextUtils.isEmpty(path) ? FileUtil.getCacheDir(Env.getApplication()) : path;
            callback = cb;
        }

        @Override
        protected Integer doInBackground(Object... params) {
            if (bmp == null) return FAIL_GET;
            FileOutputStream os = null;
            try {
                file = new File(mPath, filename);
                file.createNewFile();
                os = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, os);
                long fileS = file.length();
                // The limit is 10 * 1024 * 1024 = 10,485,760 bytes; a larger file is reported as
                // FAIL_FULL, the same code as a write exception.
                if (fileS > 10 * 1024 * 1024) {
                    return FAIL_FULL;
                }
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
            // On success the listener gets a one-element list with the saved path and pixel size;
            // both failure codes, and success without a file, pass null.
            switch (errCode) {
                case SUCCESS_SAVE:
                    if (bmp == null || file == null) {
                        if (callback != null){
                            callback.onChooseImageFinish(null);
                        }

                    } else {
                        final ImageInfo message = new ImageInfo();
                        message.origPath = file.getAbsolutePath();
                        message.origWidth = bmp.getWidth();
                        message.origHeight = bmp.getHeight();
                        if (callback != null){
                            callback.onChooseImageFinish(new ArrayList<ImageInfo>(){{add(message);}});
                        }
                    }

                    break;
                case FAIL_GET:
                    MessageLog.e(TAG, "Fail_Get Image.");
                    if (callback != null)
                        callback.onChooseImageFinish(null);
                    break;
                case FAIL_FULL:
                    MessageLog.e(TAG, "Fail_Full Image.");
                    if (callback != null)
                        callback.onChooseImageFinish(null);
                    break;
            }
            // Recycled only after its dimensions have been copied, so the bitmap must not be used
            // after this task finishes.
            if (bmp != null)
                bmp.recycle();
        }

    }

    /**
     * Returns 0 for a null or missing file; otherwise the size is the available() count of a
     * freshly opened stream, and closing the stream may throw.
     */
    public static long getFileSize(File file) throws Exception {
        // 判断文件是否存在
        long size = 0;
        if (file == null) {
            return size;
        }
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                size = fis.available();
            } finally {
                if (fis != null) {
                    fis.close();
                }
            }
        }
        return size;
    }
}
