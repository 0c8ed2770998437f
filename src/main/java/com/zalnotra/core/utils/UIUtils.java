/*
 * Static helpers for views and images. decodeFile reads the image size first, asks
 * calculateInSampleSize for a reduction factor, then decodes again at that factor, with a
 * fixed-factor retry on failure. The other methods convert dp to pixels with the system density,
 * set margins, read the notification preference and guess from a file name whether it is an image.
 */
package com.zalnotra.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalnotra.core.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;

public class UIUtils {

    private static final String TAG = LogTagHelper.create(UIUtils.class);

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // The factor starts at 2, so the result is never below 2, even for an image already
        // smaller than requested. For example, a 4000x3000 image with a 500x500 request has halves
        // 2000x1500. Factor 2 gives 1000 and 750, both above 500, so it doubles to 4. Then 1500/4
        // = 375 stops the loop, and the result is 4.
        int sampleSize = 2;
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;

        if (imageHeight > reqHeight || imageWidth > reqWidth) {
            int halfHeight = imageHeight / 2;
            int halfWidth = imageWidth / 2;
            while ((halfHeight / sampleSize) > reqHeight && (halfWidth / sampleSize) > reqWidth) {
                sampleSize *= 2;
            }
        }

        return sampleSize;
    }

    public static Bitmap decodeFile(File file, int requiredWidth, int requiredHeight) {
        try {
            BitmapFactory.Options sampleSizeOptions = new BitmapFactory.Options();
            // This pass only fills outWidth and outHeight without allocating pixels. The stream is
            // then reopened because it has already been read.
            sampleSizeOptions.inJustDecodeBounds = true;
            try (FileInputStream boundsStream = new FileInputStream(file)) {
                BitmapFactory.decodeStream(boundsStream, null, sampleSizeOptions);
            }

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inJustDecodeBounds = false;
            decodeOptions.inSampleSize = calculateInSampleSize(sampleSizeOptions, requiredWidth, requiredHeight);
            try (FileInputStream imageStream = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(imageStream, null, decodeOptions);
            }

        } catch (Exception exception) {
            LazLog.e("ERROR", exception);
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = 2;
            try (FileInputStream fallbackStream = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(fallbackStream, null, decodeOptions);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static int dpToPx(int dp) {
        // Uses the system display density and truncates. For example, 3 dp at density 2.625 gives
        // 7.875, which becomes 7.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Deprecated
    public static void replaceFragmentRudeSafely(FragmentManager fragmentManager, int container, Fragment fragment) {
        try {
            // Adds the replacement to the back stack without a name, commits even after state is
            // saved, and logs any Throwable instead of throwing it.
            fragmentManager.beginTransaction().replace(container, fragment).addToBackStack(null).commitAllowingStateLoss();
        } catch (Throwable e) {
            LazLog.e(TAG, e);
        }
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Does nothing when the view has no margin-capable layout params. requestLayout makes the
        // new margins take effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public static boolean getNotificationStatus(Context context) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // The key comes from a string resource. The result is true when the preference has never
        // been written.
        return sp.getBoolean(context.getText(R.string.pref_notification).toString(), true);
    }

    public static boolean isImageFile(String path) {

        // The type is guessed from the file name only, and the content is never read. An unknown
        // extension gives null and therefore false.
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.indexOf("image") == 0;
    }

}
