/*
 * Callback that receives the bitmaps a download batch produced once the batch is done.
 */
package com.oblaren.reseller.share.listener;

import android.graphics.Bitmap;

import java.util.List;

public interface ImageDownloadListener {
    void onDownloadFinish(List<Bitmap> bitmapList);
}
