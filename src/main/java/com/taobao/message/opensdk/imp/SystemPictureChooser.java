/*
 * Lets the user pick one image from the system gallery and saves it as a JPEG. doChoosePicture
 * stores the save folder and listener, then launches the pick intent. The host passes the activity
 * result to onBack, which lets the listener claim the Uri and otherwise calls saveBitmap.
 * saveBitmap resolves the Uri to a file path, decodes a down-sampled copy, applies Exif and degree
 * rotation, and may shrink it again. AsyncSaveFileTask then writes the JPEG off the main thread
 * and reports one ImageInfo, or null on failure, to the listener.
 */
package com.taobao.message.opensdk.imp;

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
import java.util.List;

public class SystemPictureChooser implements PictureChooser, OnPageBackListener {

    private static final String TAG = "SystemPictureChooser";

    private Activity mActivity;
    /**
     * doChoosePicture sets the listener and the save folder, and onBack and saveBitmap read them
     * later. An empty save folder falls back to the app cache dir inside AsyncSaveFileTask.
     */
    private OnChooseImageListener mListener;
    private String mSavePath;
    private int mRequestCode;

    /**
     * Limits for each side, used to work out the decode sample ratio: width is measured against
     * 1800 and height against 2400.
     */
    private final int oWidth = 1800;
    private final int oHeight = 2400;

    public SystemPictureChooser(Activity activity, int requestCode) {
        this.mActivity = activity;
        this.mRequestCode = requestCode;
    }

    @Override
    public void doChoosePicture(String savePath, OnChooseImageListener listener) {

        // With no activity nothing is launched and the listener is never called.
        if (mActivity == null)
            return;

        // These are kept for the later onBack call; a second call before the result arrives
        // replaces them.
        mSavePath = savePath;
        mListener = listener;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        // The picked image comes back through the host's activity result, which must be forwarded
        // to onBack.
        mActivity.startActivityForResult(intent, mRequestCode);
    }

    @Override
    public void onBack(int requestCode, int resultCode, Intent intent) {

        // A cancelled pick or a result without data is ignored, and the listener gets no call.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // The listener may take over the picked image instead of saving it here
            Uri imageUri = intent.getData();
            // The picker gives a single Uri; it is wrapped in a one-element list because the
            // intercept callback takes a list.
            List<Uri> urlList = new ArrayList<>();
            urlList.add(imageUri);
            if (mListener != null && mListener.onInterceptImage(urlList)) {
                return;
            }
            saveBitmap(imageUri);
        }

    }

    @Override
    public void saveBitmap(Uri uri) {

        // A null Uri, or one that resolves to no path, shows a localized failure toast and returns
        // without calling the listener.
        String path = uri == null ? null : getFilePathFromUri(Env.getApplication(), uri, null,
            null, null, null);
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(mActivity, ConfigManager.getInstance().getMultiLanguageProvider().getString("message_failed_tosend",null), Toast.LENGTH_SHORT).show();
            return;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass only reads the dimensions into opts and allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // These are ceiling ratios of the source size to the limits. For example, a source 3000
        // high and 2000 wide gives ceil(1.25)=2 and ceil(1.11)=2.
        int heightRatio = (int)Math.ceil(opts.outHeight
            / (float)oHeight);
        int widthRatio = (int)Math.ceil(opts.outWidth
            / (float)oWidth);

        // Down-sampling uses the larger ratio and happens only when both sides exceed their limit.
        // A 1000x20000 image has widthRatio 1, so it is decoded at full size.
        if (heightRatio > 1 && widthRatio > 1) {
            if (heightRatio > widthRatio) {
                opts.inSampleSize = heightRatio;
            } else {
                opts.inSampleSize = widthRatio;
            }
        }

        // Rotation in degrees read from the file, applied below after the Exif processor's
        // correction.
        int degree = ImageTool.readPictureDegree(path);

        opts.inJustDecodeBounds = false;
        // The second pass decodes pixels with the chosen inSampleSize. After it, opts.outWidth and
        // opts.outHeight hold the decoded size, not the source size.
        Bitmap orientedBitmap = BitmapFactory.decodeFile(path, opts);
        // When the processor returns a transformed copy it has recycled its input, so only the
        // returned bitmap may be used. If it returns null, the decoded bitmap is kept.
        Bitmap newBitmap = new ExifBitmapProcessor().process(path,null, orientedBitmap);
        orientedBitmap = null == newBitmap ? orientedBitmap : newBitmap;
        Bitmap bitmap = BitmapUtil.rotate(orientedBitmap, degree);
        // These are decoded sizes, so the check below mostly catches images that were not sampled
        // because one side was within its limit.
        int heightOriginal = opts.outHeight;
        int widthOriginal = opts.outWidth;
        // Very large images are scaled down further by the larger ratio
        if ((long)(heightOriginal * widthOriginal) / (long)(60 * 72000) > 3) {
            // For example, 1000x20000 decodes unsampled, and 20,000,000 / 4,320,000 = 4 > 3. Since
            // heightRatio 9 beats widthRatio 1, the bitmap shrinks to 111x2222.
            if (heightRatio > widthRatio) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / heightRatio,
                    bitmap.getHeight() / heightRatio, false);
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / widthRatio,
                    bitmap.getHeight() / widthRatio, false);
            }
        }
        // The file name is the millisecond timestamp plus .jpg, written into mSavePath or the
        // cache dir when that is empty.
        new AsyncSaveFileTask(bitmap, String.valueOf(System.currentTimeMillis() + ".jpg"), mSavePath, mListener)
                .execute();

    }

    /**
     * Writes one bitmap as a JPEG in the background and reports the outcome on the main thread.
     * The task owns the bitmap and recycles it in onPostExecute.
     */
    private class AsyncSaveFileTask extends AsyncTask<Object, Void, Integer> {
        /**
         * Outcome codes passed from doInBackground to onPostExecute: saved, no bitmap, and write
         * failure or oversized file.
         */
        private static final int SUCCESS_SAVE = 0;
        private static final int FAIL_GET = 1;
        private static final int FAIL_FULL = 2;
        private Bitmap bmp;
        private OnChooseImageListener callback;
        private String filename;
        private File file;
        private String mPath;

        public AsyncSaveFileTask(Bitmap bp, String filename, String path,
                                 OnChooseImageListener callback) {
            this.bmp = bp;
            this.filename = filename;
            // A null or empty path falls back to the app cache directory.
            this.mPath = TextUtils.isEmpty(path) ? FileUtil
                    .getCacheDir(Env.getApplication()) : path;
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(Object... arg0) {

            // The result starts as FAIL_GET, so a null bitmap reports that. Once writing starts,
            // any exception leaves FAIL_FULL.
            int result = FAIL_GET;
            if (bmp != null) {
                result = FAIL_FULL;
                FileOutputStream fos = null;
                try {
                    file = new File(mPath, filename);
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    // Encodes as JPEG at quality 80.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    // Saved files larger than 10 MB are rejected
                    if (file.length() <= 10485760L) {
                        result = SUCCESS_SAVE;
                    }else{
                        result = FAIL_FULL;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (null != fos) {
                            // Flushing and closing happen in finally, so the stream is released on
                            // every path, including after an exception.
                            fos.flush();
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            switch (result) {
            case SUCCESS_SAVE:

                // A missing bitmap or file is reported the same way as the failure cases, with a
                // null list.
                if (null == bmp || null == file) {
                    if (callback != null)
                        callback.onChooseImageFinish(null);
                    break;
                }
                // Width and height are read here, before the bitmap is recycled below. They
                // describe the saved pixels, not the source file.
                final ImageInfo info = new ImageInfo();
                info.origPath = file.getAbsolutePath();
                info.origWidth = bmp.getWidth();
                info.origHeight = bmp.getHeight();

                if (callback != null)

                    callback.onChooseImageFinish(new ArrayList<ImageInfo>() {
                        {
                            add(info);
                        }
                    });

                break;
            case FAIL_FULL:
                MessageLog.e(TAG, "Fail_Full Image.");
                if (callback != null)
                    callback.onChooseImageFinish(null);
                break;
            case FAIL_GET:
                MessageLog.e(TAG, "Fail_Get Image.");
                if (callback != null)
                    callback.onChooseImageFinish(null);
                break;
            default:
                break;
            }

            // The bitmap is recycled after every outcome, so listeners get only the path and size,
            // never the bitmap itself.
            if (bmp != null) {
                bmp.recycle();
            }
        }
    }

    /**
     * @param context
     * @param uri
     *            The Uri to query.
     * @param selection
     *            (Optional) Filter used in the query.
     * @param selectionArgs
     *            (Optional) Selection arguments used in the query.
     * @return The value of the _data column, which is typically a file path.
     */
    @SuppressLint("NewApi")
    public static String getFilePathFromUri(Context context, Uri uri,
                                            String[] projection, String selection, String[] selectionArgs,
                                            String sortOrder) {
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection1 = { column };

        // First attempt: ask the Uri's own provider for the _data column. A null cursor skips
        // straight to the fallback below.
        Cursor cursor = context.getContentResolver().query(uri, projection1,
            selection, selectionArgs, sortOrder);
        // A file Uri gives its path directly and keeps it when the query returns no rows. A row
        // with _data replaces it.
        String path = "file".equalsIgnoreCase(uri.getScheme()) ? uri.getPath()
            : null;
        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                cursor.close();
                return path;
            }
            // If the column is missing, path keeps the file-scheme path or null.
            int column_index = cursor.getColumnIndex(projection1[0]);
            if (column_index >= 0) {
                path = cursor.getString(column_index);
            }
            cursor.close();
        }

        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (Env.isDebug()) {
            MessageLog.d("SystemPictureChooser",
                    "ChatImageManager  4 isKitKat=" + isKitKat);
        }
        // The second attempt runs only for content Uris on API 19 and up when no path was found
        // yet. It treats the Uri as a document whose id looks like type:number and looks that
        // number up in the external images table.
        if (isKitKat && "content".equalsIgnoreCase(uri.getScheme())
            && (path == null || "".equals(path))) {
            if (Env.isDebug()) {
                MessageLog.d("SystemPictureChooser",
                        "ChatImageManager 5 isKitKat action");
            }
            try {
                final String wholeID = DocumentsContract.getDocumentId(uri);
                if (Env.isDebug()) {
                    MessageLog.d("SystemPictureChooser",
                            "ChatImageManager 6 ;wholeID=" + wholeID);
                }
                // Split at colon, use second item in the array
                final String id = wholeID.split(":")[1];
                String[] column2 = { MediaStore.Images.Media.DATA };
                // where id is equal to
                String sel = MediaStore.Images.Media._ID + "=?";
                // An id without a colon, a Uri that is not a document or a null cursor throws
                // here. The catch below then leaves path as it was.
                Cursor cursorkk = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column2,
                    sel, new String[] { id }, null);
                int columnIndex = cursorkk.getColumnIndex(column2[0]);

                // If no row matches, path keeps its earlier value.
                if (cursorkk.moveToFirst()) {
                    path = cursorkk.getString(columnIndex);
                }
                cursorkk.close();
                if (Env.isDebug()) {
                    MessageLog.d("SystemPictureChooser",
                            "ChatImageManager 7 6 isKitKat over");
                }
            } catch (Exception e) {
                if (Env.isDebug()) {
                    MessageLog.d("SystemPictureChooser",
                            "ChatImageManager 8 isKitKat error:"
                                    + e.getMessage());
                }
            }

        }
        // The result may be null or empty; saveBitmap treats both as failure.
        return path;
    }

    /**
     * Returns 0 for a null or missing file. Otherwise returns the count that available() reports
     * on a freshly opened stream.
     */
    public static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f == null) {
            return 0;
        }
        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        }
        return size;
    }

}
