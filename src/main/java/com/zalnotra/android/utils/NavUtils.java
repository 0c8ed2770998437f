package com.zalnotra.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Navigation helpers of Dragon; utf8Decode is the one of com.oblaren.reseller.utils.NavUtils.
 */
public class NavUtils extends com.oblaren.reseller.utils.NavUtils {

    public static String utf8Encode(String ori) throws UnsupportedEncodingException {
        return URLEncoder.encode(ori, "UTF-8");
    }

    /**
     * True when some activity answers the intent; a null intent has no target.
     */
    public static boolean isExitTargetPage(Context context, Intent intent, int flags) {
        return intent != null && !context.getPackageManager().queryIntentActivities(intent, flags).isEmpty();
    }

    /**
     * Adds the params to the uri's query; an empty map gives the uri back as it is.
     */
    public static Uri appendSourceUri(Uri uri, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}
