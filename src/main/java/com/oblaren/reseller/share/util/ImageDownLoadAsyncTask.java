/*
 * Downloads a batch of image URLs off the main thread and delivers the decoded bitmaps to one
 * listener. execute passes the URLs to doInBackground, which fetches each through getBitmap.
 * AsyncTask then runs onPostExecute on the main thread, where the listener is called. The listener
 * is read only when the task ends, so it must be set before then.
 */
package com.oblaren.reseller.share.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.oblaren.reseller.share.listener.ImageDownloadListener;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class ImageDownLoadAsyncTask extends AsyncTask<String, Object, List<Bitmap>> {
    private ImageDownloadListener downloadListener;

    public ImageDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(ImageDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    protected List<Bitmap> doInBackground(String... strings) {
        // Failed URLs are dropped, so the list can be shorter than the input and positions need
        // not match the URLs; with no URLs it is empty, never null.
        List<Bitmap> bitmapList = new ArrayList<>();
        if (strings != null && strings.length > 0) {
            for (String url : strings) {
                Bitmap bitmap = getBitmap(url);
                if (bitmap != null) {
                    bitmapList.add(bitmap);
                }
            }
        }
        return bitmapList;
    }

    @Override
    protected void onPostExecute(List<Bitmap> bitmaps) {
        super.onPostExecute(bitmaps);
        // Without a listener the bitmaps are discarded.
        if (downloadListener != null) {
            downloadListener.onDownloadFinish(bitmaps);
        }
    }

    public static Bitmap getBitmap(String url) {
        URL imageUrl = null;
        Bitmap bitmap = null;
        try {
            imageUrl = new URL(url);
            URLConnection connection = imageUrl.openConnection();
            // The declared size sets the buffer, e.g. 20480 bytes gives a 20 KB buffer.
            int length = ((HttpURLConnection) connection).getContentLength();
            connection.connect();
            InputStream is = connection.getInputStream();
            // 未知长度时使用默认缓冲区大小
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (Exception e) {
            // Any failure, including a non-HTTP URL failing the cast, is printed and leads to a
            // null return.
            e.printStackTrace();
        }
        return bitmap;
    }

}
