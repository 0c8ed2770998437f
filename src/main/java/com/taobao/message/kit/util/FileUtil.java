package com.taobao.message.kit.util;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /** The app's cache folder (external when mounted). */
    public static String getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /** Path of the given file name inside the cache folder. */
    public static String getDiskCacheDir(Context context, String fileName) {
        return getCacheDir(context) + File.separator + fileName;
    }
}
