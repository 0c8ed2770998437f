/*
 * Saves the bitmap currently shown in an ImageView to shared storage and reports the result
 * through toasts and an optional listener. saveImageView takes the bitmap on the caller's thread
 * and asks PermissionUtil for storage access where the platform needs it. It then picks a
 * destination Uri: a pending MediaStore entry under DCIM on Android 10 and later, or a file in the
 * public Pictures directory before that. SaveFileTask writes PNG data to that Uri in the
 * background, then publishes or deletes the pending entry. On the main thread it shows a toast,
 * may ask the media scanner to index the file, and calls the listener.
 */
package com.zalnotra.msg.ui.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import com.oblaren.reseller.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.opensdk.permission.PermissionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaveUtil {

    private static class SingletonHolder {
        private static ImageSaveUtil instance = new ImageSaveUtil();
    }

    public static ImageSaveUtil getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * Same as the two-argument form with no listener, so the result shows only as a toast.
     */
    public void saveImageView(ImageView imageView) {
        saveImageView(imageView, null);
    }

    /**
     * Returns silently on a null view; if the view holds no bitmap, it shows the failure toast and
     * never asks for permission.
     */
    public void saveImageView(final ImageView imageView, final ImageSaveListener listener) {
        if (imageView == null) {
            return;
        }

        final Context mContext = imageView.getContext();
        // The bitmap reference is taken now, before any permission prompt, so the save uses the
        // bitmap the view held at call time.
        final Bitmap mSaveBmp = getBitmap(imageView);

        if (mSaveBmp == null) {
            Toast.makeText(mContext.getApplicationContext(), Env.getApplication().getResources().getString(R.string.lazada_im_save_failed),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        String[] permissions;
        // Android 10 and later write through MediaStore, which needs no storage permission here,
        // so the request list is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = new String[0];
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // The save runs only in the granted callback. The denied callback is empty, so a refusal
        // gives neither a toast nor a listener call.
        PermissionUtil.buildPermissionTask(Env.getApplication(),
                permissions)
                .setRationalStr("You need permission to access file")
                .setTaskOnPermissionGranted(new Runnable() {
                    @Override
                    public void run() {
                        Uri uri;
                        // The name is the hash code of the view's toString followed by ".png", so
                        // it can start with a minus sign.
                        String name = imageView.toString().hashCode() + ".png";
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Uri contentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
                            contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
                            // IS_PENDING set to 1 hides the new entry from other apps until
                            // SaveFileTask clears it after writing.
                            contentValues.put(MediaStore.Images.ImageColumns.IS_PENDING, 1);
                            contentValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);

                            ContentResolver contentResolver = mContext.getApplicationContext().getContentResolver();
                            try {
                                // If insert throws, the failure toast is shown and the method
                                // returns before the task starts, so the listener is not told.
                                uri = contentResolver.insert(contentUri, contentValues);
                            } catch (Throwable e) {
                                Toast.makeText(mContext.getApplicationContext(), Env.getApplication().getResources().getString(R.string.lazada_im_save_failed),
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            // Before Android 10 the public Pictures directory is created if it is
                            // missing; if that fails, it also toasts without calling the listener.
                            File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                            if (!appDir.exists()) {
                                if (!appDir.mkdirs()) {
                                    Toast.makeText(mContext.getApplicationContext(), Env.getApplication().getResources().getString(R.string.lazada_im_save_failed),
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            String saveUri = Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES).toString() + "/" + name;

                            // A file Uri is passed on here, and SaveFileTask opens it through the
                            // ContentResolver in the same way as a content Uri.
                            uri = Uri.fromFile(new File(saveUri));
                        }
                        saveImageFile(mContext, uri, mSaveBmp, listener);

                    }

                })
                .setTaskOnPermissionDenied(new Runnable() {
                    @Override
                    public void run() {
                    }
                })
                .execute();
    }

    /**
     * Uses the foreground drawable and falls back to the background. It returns a bitmap only when
     * that drawable is a BitmapDrawable; any other drawable type gives null.
     */
    private Bitmap getBitmap(ImageView iv) {
        Bitmap result = null;
        Drawable drawable = iv.getDrawable();
        if (drawable == null) {
            drawable = iv.getBackground();
            if (drawable == null) {
                return null;
            }
        }

        if (drawable instanceof BitmapDrawable) {
            result = ((BitmapDrawable) drawable).getBitmap();
        }

        return result;
    }

    /**
     * save file with notify
     *
     * @param context
     * @param uri
     * @param bm
     */
    private void saveImageFile(Context context, Uri uri, Bitmap bm, ImageSaveListener listener) {

        // Each call starts a new AsyncTask. The Uri and the bitmap are passed in that order, and
        // doInBackground casts them back by position.
        new SaveFileTask(context, listener).execute(uri, bm);
    }

    private void notifyNewMedia(Context context, final Uri p) {
        // Asks the media scanner to index the saved Uri so gallery apps can list it.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(p);
        context.sendBroadcast(intent);
    }

    /**
     * Writes the bitmap off the main thread and reports in onPostExecute. The Uri is kept in a
     * field because onPostExecute needs it for the scan broadcast.
     */
    private class SaveFileTask extends AsyncTask<Object, Void, Integer> {
        /**
         * FAIL_GET means the bitmap was null; FAIL_FULL covers any exception while writing.
         */
        private static final int SUCCESS_SAVE = 0;
        private static final int FAIL_GET = 1;
        private static final int FAIL_FULL = 2;


        private Context mContext;
        private Uri mUri;
        private ImageSaveListener mLinstener;

        private SaveFileTask(Context context, ImageSaveListener linstener) {
            this.mContext = context;
            this.mLinstener = linstener;
        }

        @Override
        protected Integer doInBackground(Object... params) {

            ParcelFileDescriptor parcelFileDescriptor = null;
            FileOutputStream fileOutputStream = null;
            int result = SUCCESS_SAVE;
            mUri = (Uri) params[0];
            Bitmap bitmap = (Bitmap) params[1];
            if (bitmap != null) {

                try {
                    ContentResolver contentResolver = mContext.getContentResolver();
                    // Any exception from here on, including a null Uri left by a failed insert,
                    // goes to the catch below and becomes FAIL_FULL.
                    parcelFileDescriptor = contentResolver.openFileDescriptor(mUri, "w");
                    fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                    // compress returns false when writing fails, e.g. on a full storage.
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                        throw new IOException("compress failed");
                    }

                    // Clearing IS_PENDING publishes the entry, and happens only after compress has
                    // succeeded.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.Images.ImageColumns.IS_PENDING, 0);
                        contentResolver.update(mUri, contentValues, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Every exception, not only running out of space, is reported as FAIL_FULL.
                    result = FAIL_FULL;
                    // The unfinished pending entry is removed so no empty item stays behind.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mUri != null) {
                        try {
                            mContext.getContentResolver().delete(mUri, null, null);
                        } catch (Exception deleteError) {
                            deleteError.printStackTrace();
                        }
                    }
                } finally {
                    // The streams are closed whether or not writing succeeded; an error on close
                    // is only logged and does not change the result.
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                        if (parcelFileDescriptor != null) {
                            parcelFileDescriptor.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                result = FAIL_GET;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // FAIL_GET and FAIL_FULL look the same to the user and the listener; only a success
            // can trigger the media-scan broadcast.
            switch (integer) {
                case SUCCESS_SAVE:
                    Toast.makeText(mContext.getApplicationContext(), Env.getApplication().getResources().getString(R.string.lazada_im_imagesaved),
                            Toast.LENGTH_SHORT).show();
                    // notify system make gallery refresh view immediately
                    if (checkSavePlan(mContext)) {
                        notifyNewMedia(mContext, mUri);
                    }
                    if(mLinstener != null){
                        mLinstener.onSuccess();
                    }
                    break;
                case FAIL_GET:
                    Toast.makeText(mContext.getApplicationContext(), Env.getApplication().getResources().getString(R.string.lazada_im_save_failed),
                            Toast.LENGTH_SHORT).show();
                    if(mLinstener != null){
                        mLinstener.onError();
                    }
                    break;
                case FAIL_FULL:
                    Toast.makeText(mContext.getApplicationContext(), Env.getApplication().getResources().getString(R.string.lazada_im_save_failed),
                            Toast.LENGTH_SHORT).show();
                    if(mLinstener != null){
                        mLinstener.onError();
                    }
                    break;
                default:
                    break;
            }
        }


    }

    // KitKat+, check permission is ok
    private boolean checkSavePlan(Context context) {
        // Below KitKat the scan is always sent. From KitKat on it is sent only if
        // WRITE_EXTERNAL_STORAGE is granted, which on Android 10 and later may not be the case
        // even though the save worked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both methods are called only from SaveFileTask's onPostExecute. Failures that stop before
     * the task starts never reach the listener: no bitmap, an insert error, a failed directory
     * creation or a denied permission.
     */
    public interface ImageSaveListener {
        void onSuccess();
        void onError();
    }

}
