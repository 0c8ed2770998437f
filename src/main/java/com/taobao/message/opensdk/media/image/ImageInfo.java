/*
 * Holder for one image: its Uri, saved file path, pixel size and a free-form extra string. copy
 * overwrites all five fields from another instance.
 */
package com.taobao.message.opensdk.media.image;

import android.net.Uri;

public class ImageInfo {
    public Uri uri;
    public String origPath;
    public int origWidth;
    public int origHeight;
    public String other;
    public void copy(ImageInfo image) {
        uri = image.uri;
        origPath = image.origPath;
        origWidth = image.origWidth;
        origHeight = image.origHeight;
        other = image.other;
    }
}
