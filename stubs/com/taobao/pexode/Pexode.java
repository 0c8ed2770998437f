// Stand-in for the Pexode image decoder SDK (not served by any registry).
package com.taobao.pexode;

import android.content.Context;

import com.taobao.pexode.mimetype.DefaultMimeTypes;
import com.taobao.pexode.mimetype.MimeType;

/** The decoder front: here every format goes to the system BitmapFactory. */
public class Pexode {
    public static boolean useWebpConvert;
    private static volatile boolean sForcedSystem = true;
    private static volatile Context sContext;
    private static volatile BytesPool sBytesPool;

    /** A pool of byte buffers that decoding may reuse. */
    public interface BytesPool {
    }

    public static void prepare(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static void setBytesPool(BytesPool pool) {
        sBytesPool = pool;
    }

    public static void forceDegrade2System(boolean forced) {
        sForcedSystem = forced || sForcedSystem;
    }

    /** BitmapFactory reads JPEG, PNG, GIF (first frame), BMP and WebP with alpha on API 18+. */
    public static boolean canSupport(MimeType mimeType) {
        if (mimeType == null) {
            return false;
        }
        if (mimeType == DefaultMimeTypes.WEBP_A) {
            return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;
        }
        return mimeType == DefaultMimeTypes.JPEG || mimeType == DefaultMimeTypes.PNG || mimeType == DefaultMimeTypes.PNG_A
                || mimeType == DefaultMimeTypes.WEBP || mimeType == DefaultMimeTypes.GIF || mimeType == DefaultMimeTypes.BMP;
    }

    public static boolean isAshmemSupported() {
        return false;
    }

    public static boolean isInBitmapSupported() {
        return false;
    }
}
