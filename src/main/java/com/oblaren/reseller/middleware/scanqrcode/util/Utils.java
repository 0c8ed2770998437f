/*
 * Requests the camera permission at runtime if it has not been granted yet.
 */
package com.oblaren.reseller.middleware.scanqrcode.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Utils {

    /**
     * Request code 1001 is passed back to the activity's permission-result callback, where it
     * identifies this request.
     */
    private static final int REQUESTCODE = 1001;

    public static void requestPermission(final Activity mContext, String permissionString) {

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA},
                    REQUESTCODE);
        }
    }

}
