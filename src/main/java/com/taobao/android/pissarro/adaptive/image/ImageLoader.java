package com.taobao.android.pissarro.adaptive.image;

import android.widget.ImageView;

/**
 * Shows a local image in a view, with the given options.
 */
public interface ImageLoader {
    void display(String path, ImageOptions options, ImageView imageView);
}
