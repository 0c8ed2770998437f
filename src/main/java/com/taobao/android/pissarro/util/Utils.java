package com.taobao.android.pissarro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.taobao.android.pissarro.external.Image;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    /** Sent when the picker finished; IMAGES holds the images as JSON. */
    public static final String ACTION_COMPLETE = "com.taobao.android.pissarro.ACTION_COMPLETE";
    /** Sent when the picker was left without a result. */
    public static final String ACTION_CANCEL = "com.taobao.android.pissarro.ACTION_CANCEL";
    public static final String KEY_IMAGES = "IMAGES";

    public static void sendCompleteBroadcast(Context context, String path) {
        List<Image> images = new ArrayList<>();
        images.add(new Image(path));
        sendCompleteBroadcast(context, images);
    }

    public static void sendCompleteBroadcast(Context context, List<Image> images) {
        Intent intent = new Intent(ACTION_COMPLETE);
        intent.putExtra(KEY_IMAGES, JSON.toJSONString(images));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendCancelBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CANCEL));
    }

    /**
     * Shows or hides the status bar of the window.
     */
    public static void setStatusBarEnable(Window window, boolean enable) {
        if (enable) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Decodes a file with its longer side brought down by powers of two to at most about reqSize;
     * null when the file can't be decoded.
     */
    public static Bitmap decodeBitmap(String path, int reqSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= reqSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return decodeFile(path, options);
    }

    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
