/*
 * Lets the user pick one image with the system picker and saves a downscaled, upright JPEG copy of
 * it. doChoosePicture stores the save directory and listener and launches the picker. The host
 * must route the activity result into onBack, which offers the URI to the listener's
 * onInterceptImage before calling saveBitmap. saveBitmap turns the URI into a file path with
 * getFilePathFromUri, then decodes it with subsampling, EXIF handling and rotation. A background
 * task writes the bitmap and reports the result through onChooseImageFinish.
 */
package com.taobao.message.opensdk.image.imp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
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

public class SystemPictureChooser implements PictureChooser ,OnPageBackListener{
    private static final String TAG = "SystemPictureChooser";
    private Activity mActivity;
    private int mRequestCode;
    /**
     * Target bounds in pixels. saveBitmap subsamples a decode only when the image exceeds both of
     * them.
     */
    private final int oWidth = 1800;
    private final int oHeight = 2400;
    /**
     * Set by doChoosePicture and read when the result arrives. If onBack runs first, both are
     * null: nothing can intercept, and the save task falls back to the cache directory.
     */
    private OnChooseImageListener mListener;
    private String mSavePath;

    public SystemPictureChooser(Activity activity, int requestCode){
        mActivity = activity;
        mRequestCode = requestCode;
    }
    @Override
    public void doChoosePicture(String path, OnChooseImageListener onChooseImageListener) {
        // Without an activity no picker is launched, and the previous listener and path stay in
        // place.
        if(mActivity==null){
            return;
        }
        mSavePath = path;
        mListener = onChooseImageListener;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, mRequestCode);
    }

    @Override
    public void onBack(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. The request code is not compared, so the host should call
        // onBack only for this chooser's request.
        switch (resultCode) {
            case Activity.RESULT_OK:
                Uri uri = null;
                if (data != null) {
                    uri = data.getData();
                    ArrayList<Uri> inputUri = new ArrayList<Uri>();
                    inputUri.add(uri);
                    // The listener sees the URI, which may be null, before any decoding. Returning
                    // true skips the save, and no onChooseImageFinish call follows.
                    if(mListener!=null&&mListener.onInterceptImage(inputUri)){
                        return;
                    }
                    if (uri != null) {
                        saveBitmap(uri);//保存图片到本地
                    }
                }
                break;
        }

    }

    @Override
    public void saveBitmap(Uri uri) {
        // The decoding below reads by file path, so the URI is resolved to one first. An empty
        // result shows a localized failure toast, and the listener is not called.
        String realUri = getFilePathFromUri(Env.getApplication(), uri, null, null, null, null);
        if (TextUtils.isEmpty(realUri)) {
            Toast.makeText(mActivity,
                    ConfigManager.getInstance().getMultiLanguageProvider().getString("message_failed_tosend", null),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(realUri, options);
        int h = options.outHeight;
        int w = options.outWidth;
        // Ratios round up. For a 4000x6000 (w x h) image: ceil(6000/2400)=3 and ceil(4000/1800)=3.
        int bHRatio = (int) Math.ceil(h / (float) oHeight);
        int bWRatio = (int) Math.ceil(w / (float) oWidth);
        // Sampling applies only when both ratios exceed 1, and then uses the larger one. A
        // 1000x3000 image gives 1 and 2, so it decodes at full size. The decoder may round the
        // sample size down to a power of two.
        if (bHRatio > 1 && bWRatio > 1) {
            if (bHRatio > bWRatio) {
                options.inSampleSize = bHRatio;
            } else {
                options.inSampleSize = bWRatio;
            }
        }
        int degree = ImageTool.readPictureDegree(realUri);
        options.inJustDecodeBounds = false;
        Bitmap origin = BitmapFactory.decodeFile(realUri, options);
        ExifBitmapProcessor exifProcessor = new ExifBitmapProcessor();
        // The processor's bitmap is used when it is non-null; otherwise the plain decode is kept.
        Bitmap processBitmap = exifProcessor.process(realUri, null, origin);
        if (processBitmap == null) {
            processBitmap = origin;
        }
        // The degree was read from the file before decoding.
        Bitmap rotate = BitmapUtil.rotate(processBitmap, degree);
        // After the full decode, outWidth and outHeight hold the sampled size, not the original
        // size.
        int height = options.outHeight;
        int width = options.outWidth;
        // This uses integer division, so the extra scale runs once the sampled pixel count reaches
        // 4 x 4,320,000. For example, 4000x5000 gives 20,000,000 / 4,320,000 = 4, which passes.
        // The bitmap is then divided again by the larger ratio from the bounds pass.
        if ((height * width / (3600 * 1200)) > 3) {
            if (bHRatio > bWRatio) {
                rotate = Bitmap.createScaledBitmap(rotate, rotate.getWidth() / bHRatio, rotate.getHeight() / bHRatio, false);
            } else {
                rotate = Bitmap.createScaledBitmap(rotate, rotate.getWidth() / bWRatio, rotate.getHeight() / bWRatio, false);
            }
        }
        // The file name is the current time in milliseconds plus .jpg, so two saves within the
        // same millisecond share a name.
        AsyncSaveFileTask asyncSaveFileTask = new AsyncSaveFileTask(
                rotate,
                String.valueOf(System.currentTimeMillis()+ ".jpg"),
                mSavePath,
                mListener);
        asyncSaveFileTask.execute();
    }
    /**
     * Writes the bitmap on a background thread and reports to the listener from onPostExecute. The
     * task owns the bitmap and recycles it when done.
     */
    private class AsyncSaveFileTask extends AsyncTask<Object, Void, Integer> {

        private static final int SUCCESS_SAVE = 0;
        private static final int FAIL_GET = 1;
        private static final int FAIL_FULL = 2;
        private Bitmap bmp;
        File file;
        private String filename;
        private OnChooseImageListener callback;
        private String mPath;

        public AsyncSaveFileTask(Bitmap bp, String fname, String path, final PictureChooser.OnChooseImageListener listener) {
            bmp = bp;
            filename = fname;
            // A null or empty save path falls back to the application cache directory.
            mPath = TextUtils.isEmpty(path) ? FileUtil.getCacheDir(Env.getApplication()) : path;
            callback = listener;
        }

        @Override
        protected Integer doInBackground(Object... params) {
            // Because the result starts at FAIL_FULL, any exception while writing is also reported
            // as FAIL_FULL.
            int result = FAIL_FULL;
            if (bmp != null) { //获得图片
                FileOutputStream fo = null;
                try {
                    file = new File(mPath, filename);
                    file.createNewFile();
                    fo = new FileOutputStream(file);
                    // JPEG at quality 80, written straight into the new file.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 80, fo);
                    // A file over 10 MiB (10,485,760 bytes) is reported as FAIL_FULL. The finally
                    // block still closes the stream, and the file stays on disk.
                    if(file.length()>10*1024*1024){
                        return result;//返回文件过大错误
                    }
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
            // Both failure codes reach the listener as onChooseImageFinish(null) and differ only
            // in the log line.
            switch (result) {
                case FAIL_FULL:
                    MessageLog.e(TAG, "Fail_Full Image.");
                    if (callback != null) {
                        callback.onChooseImageFinish(null);
                    }
                    break;
                case FAIL_GET:
                    MessageLog.e(TAG, "Fail_Get Image.");
                    if (callback != null) {
                        callback.onChooseImageFinish(null);
                    }
                    break;
                case SUCCESS_SAVE:
                    // The reported width and height are those of the saved bitmap, after sampling,
                    // rotation and any rescale.
                    if (bmp != null && file != null) {
                        final ImageInfo message = new ImageInfo();
                        message.origPath = file.getAbsolutePath();
                        message.origWidth = bmp.getWidth();
                        message.origHeight = bmp.getHeight();
                        if (callback != null) {
                            callback.onChooseImageFinish(new ArrayList<ImageInfo>() {
                                {
                                    add(message);
                                }
                            });
                        }
                    } else {
                        if (callback != null) {
                            callback.onChooseImageFinish(null);
                        }
                    }
                    break;
            }
            // Recycling comes last because the dimensions above are read from bmp, so listeners
            // must not keep the bitmap.
            if (bmp != null) {
                bmp.recycle();
            }
        }

    }

    /**
     * Looks up the MediaStore DATA column for the URI; the projection argument is not used. A file
     * URI keeps its own path as the fallback. On API 19 and later, a content URI that yields no
     * path is retried as a document, for example ID image:42 is split to 42 and looked up among
     * external images by _ID. Failures in that retry are logged in debug builds only, and the
     * method then returns null or an empty string.
     */
    @SuppressLint("NewApi")
    public static String getFilePathFromUri(final Context context, final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(uri,
                proj,
                selection,
                selectionArgs,
                sortOrder);
        String path = "file".equalsIgnoreCase(uri.getScheme()) ? uri.getPath() : null;
        if (cursor != null) {
            // An empty cursor returns at once, so the document lookup below is skipped in that
            // case.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return path;
            }
            int index = cursor.getColumnIndex(proj[0]);
            // A missing DATA column leaves path unchanged.
            if (index >= 0) {
                path = cursor.getString(index);
            }
            cursor.close();
        }
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if(Env.isDebug()) {
            MessageLog.d(TAG, "ChatImageManager  4 isKitKat=" + isKitKat);
        }
        if(isKitKat && "content".equalsIgnoreCase(uri.getScheme())) {
            if(path == null || "".equals(path)) {
                if(Env.isDebug()) {
                    MessageLog.d(TAG, "ChatImageManager 5 isKitKat action");
                }
                try {
                    // A document ID without a colon makes the split throw. The catch below handles
                    // it, and path stays as it was.
                    String wholeID = DocumentsContract.getDocumentId(uri);
                    if(Env.isDebug()){
                        MessageLog.d(TAG,"ChatImageManager 6 ;wholeID="+wholeID);
                    }
                    // Split at colon, use second item in the array
                    String id = wholeID.split(":")[1];
                    String[] column = { MediaStore.Images.Media.DATA };
                    // where id is equal to
                    String sel = MediaStore.Images.Media._ID + "=?";
                    Cursor cursor_held = context.getContentResolver().
                            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    column, sel, new String[]{ id }, null);
                    // If the images query returns no cursor, this throws and ends in the same
                    // catch.
                    int columnIndex = cursor_held.getColumnIndex(column[0]);
                    if (cursor_held.moveToFirst()) {
                        path = cursor_held.getString(columnIndex);
                    }
                    cursor_held.close();
                    if(Env.isDebug()) {
                        MessageLog.d(TAG, "ChatImageManager 7 6 isKitKat over");
                    }
                } catch (Exception err) {
                    if(Env.isDebug()) {
                        MessageLog.d(TAG, "ChatImageManager 8 isKitKat error:" + err.getMessage());
                    }
                }
            }
        }
        return path;
    }

    /**
     * 取得文件大小
     */
    public static long getFileSize(File f) throws Exception
    {
        // A null or missing file gives 0. Otherwise the size is what available() reports on a
        // freshly opened stream, which is closed even if that call throws.
        long size = 0;
        if(f ==null){
            return 0;
        }
        if (f.exists())
        {
            FileInputStream fis = new java.io.FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        }
        return size;
    }
}
