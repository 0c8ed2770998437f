package com.taobao.android.pissarro.adaptive.impl;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.taobao.android.pissarro.adaptive.image.ImageLoader;
import com.taobao.android.pissarro.adaptive.image.ImageOptions;
import com.taobao.android.pissarro.util.Utils;

/**
 * Decodes the file on the calling thread, sampled down for thumbnails or an override size.
 */
public class DefaultImageLoader implements ImageLoader {
    private static final int THUMBNAIL_SIZE = 256;
    private static final int FULL_SIZE = 2048;

    @Override
    public void display(String path, ImageOptions options, ImageView imageView) {
        int reqSize = FULL_SIZE;
        if (options != null && options.getOverrideSize() != null) {
            reqSize = Math.max(options.getOverrideSize().width, options.getOverrideSize().height);
        } else if (options != null && options.isThumbnail()) {
            reqSize = THUMBNAIL_SIZE;
        }
        Bitmap bitmap = Utils.decodeBitmap(path, reqSize);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (options != null) {
            imageView.setImageResource(options.getPlaceholderResId());
        }
    }
}
