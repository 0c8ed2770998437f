/*
 * Saves, reads and clears the last processed deep link URI as a string under one key in a private
 * shared-preferences file opened through the given context.
 */
package com.zalnotra.core.deeplink;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zalnotra.android.utils.SPUtils;

public class DeepLinkPreference {

    private Context context;

    public DeepLinkPreference(Context context) {
        this.context = context;
    }

    /**
     * Once the key is removed, getLastProcessedUri returns null.
     */
    void clearProcessedUri() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove("DEEP_LINK_LAST_URI");
        SPUtils.commit(editor);
    }

    void saveProcessedUri(Uri uri) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("DEEP_LINK_LAST_URI", uri.toString());
        SPUtils.commit(editor);
    }

    @Nullable
    Uri getLastProcessedUri() {
        // A missing key and an empty stored string both give null rather than an empty Uri.
        String strUri = getSharedPreferences().getString("DEEP_LINK_LAST_URI", null);
        Uri uri = null;
        if (!TextUtils.isEmpty(strUri)) {
            uri = Uri.parse(strUri);
        }
        return uri;
    }

    /**
     * Fetched on each call instead of being held in a field; MODE_PRIVATE keeps the file to this
     * app.
     */
    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("DEEP_LINK_PREFERENCES", Context.MODE_PRIVATE);
    }
}
