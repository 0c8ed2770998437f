/*
 * Callback that receives the content URIs of images saved to storage.
 */
package com.oblaren.reseller.share.listener;

import android.net.Uri;

import java.util.List;

public interface ImageSaveListener {
    void onImageSaveFinish(List<Uri> uriList);
}
