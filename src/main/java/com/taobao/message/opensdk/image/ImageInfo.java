/*
 * Carries a chosen or captured image's URI, its original file path and pixel size, plus a free
 * extension string. copy overwrites all five fields from another instance.
 */
package com.taobao.message.opensdk.image;

import android.net.Uri;

public class ImageInfo {
    public Uri uri;
    public String origPath;
    public int origWidth;
    public int origHeight;
    public String other;//扩展字符串

    public void copy(ImageInfo src){
        uri = src.uri;
        origPath = src.origPath;
        origWidth = src.origWidth;
        origHeight = src.origHeight;
        other = src.other;
    }
}
