/*
 * Downloads images by URL, saves each one as a JPEG that the gallery can index, and reports the
 * resulting URIs. downLoadImages starts an ImageDownLoadAsyncTask whose listener runs on the main
 * thread after downloading. That listener calls saveImage for every bitmap and passes the
 * collected URIs to the caller's ImageSaveListener. saveImage writes through MediaStore on API 24
 * and above, and into a Share folder under the given path on older versions, then broadcasts a
 * media scan.
 */
package com.oblaren.reseller.share.util;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.share.listener.ImageDownloadListener;
import com.oblaren.reseller.share.listener.ImageSaveListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ImageDownLoadHelper {
    public static void downLoadImages(ImageSaveListener saveListener, String... images) {
        // Null or empty input, or a missing listener, returns without starting any download or
        // callback.
        if (images == null || images.length == 0) {
            return;
        }
        if (saveListener == null) {
            return;
        }
        ImageDownloadListener imageDownloadListener = new ImageDownloadListener() {
            @Override
            public void onDownloadFinish(List<Bitmap> bitmapList) {
                // If no image downloaded, the save listener is never called, so callers cannot
                // rely on a callback for every request.
                if (bitmapList == null || bitmapList.size() == 0) {
                    return;
                }
                // The cache directory path is used only by the pre-API 24 branch of saveImage.
                String savePath = AppContext.getContext().getCacheDir().getPath();
                List<Uri> uriList = new ArrayList<>();
                // Saving runs inside onPostExecute, that is on the main thread; a failed save is
                // skipped, so uriList may be shorter than the bitmap list.
                for (Bitmap bitmap : bitmapList) {
                    Uri uri = saveImage(bitmap, savePath);
                    if (uri != null) {
                        uriList.add(uri);
                    }
                }
                if (saveListener != null) {
                    saveListener.onImageSaveFinish(uriList);
                }
            }
        };

        ImageDownLoadAsyncTask imageDownLoadAsyncTask = new ImageDownLoadAsyncTask();
        imageDownLoadAsyncTask.setDownloadListener(imageDownloadListener);
        imageDownLoadAsyncTask.execute(images);
    }


    // 保存图片并通知媒体扫描，返回图片Uri
    public static Uri saveImage(Bitmap bm, String picpath) {
        // API 24 and above go through MediaStore and ignore picpath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri;
            try {
                // A random UUID keeps names unique across saves, e.g. MyBiz_ followed by the UUID
                // and .jpg.
                String fileName = "MyBiz_" + UUID.randomUUID().toString() + ".jpg";
                // 设置保存参数到ContentValues中
                ContentValues contentValues = new ContentValues(2);
                // 设置文件名
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");// 设置文件类型为image/jpeg
                uri = AppContext.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                // A null insert result means no row was created, so nothing is written and null is
                // returned.
                if (uri == null) {
                    return null;
                }
                boolean compress;
                try (OutputStream os = AppContext.getContext().getContentResolver().openOutputStream(uri)) {
                    compress = bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
                }
                // The scan broadcast is sent only if compression succeeded, yet the URI is
                // returned either way.
                if (compress) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(uri);
                    AppContext.getContext().sendBroadcast(intent);
                }
                return uri;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            //创建文件夹
            File pic = new File(picpath);
            // Older versions write into picpath/Share/, creating each folder when it is absent.
            if (!pic.exists()) {
                pic.mkdirs();
            }
            File pictest = new File(picpath + "/Share/");
            if (!pictest.exists()) {
                pictest.mkdirs();
            }
            String fileName = "MyBiz_" + UUID.randomUUID().toString() + ".jpg";
            File file = new File(pictest.getPath() + "/" + fileName);
            try {
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            Log.e("写入成功！位置目录", file.getPath());
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // This branch returns a file URI, not a content URI as the newer branch does.
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            AppContext.getContext().sendBroadcast(intent);
            return uri;
        }

    }
}
