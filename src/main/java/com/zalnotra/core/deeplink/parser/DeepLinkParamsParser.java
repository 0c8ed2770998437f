/*
 * Contract for turning a Uri into params, returning null when the Uri does not match.
 */
package com.zalnotra.core.deeplink.parser;

import android.net.Uri;

import androidx.annotation.Nullable;

public interface DeepLinkParamsParser<T> {
    @Nullable
    T parse(Uri uri);
}
