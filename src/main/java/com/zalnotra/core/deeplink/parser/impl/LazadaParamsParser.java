/*
 * Abstract deep-link parser for the "oblaren" scheme. The final parse requires an exact,
 * case-sensitive scheme match and a regex match on the whole path, then calls parseLazadaUrl.
 * Unlike the http parser, it does not catch exceptions thrown by the hook, so they reach the
 * caller.
 */
package com.zalnotra.core.deeplink.parser.impl;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.zalnotra.core.deeplink.parser.DeepLinkParamsParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class LazadaParamsParser<T> implements DeepLinkParamsParser<T> {

    private static final String LAZADA_SCHEME = "oblaren";

    private final String pathRegex;

    protected LazadaParamsParser(String pathRegex) {
        this.pathRegex = pathRegex;
    }

    @Nullable
    @Override
    public final T parse(Uri uri) {
        if (isLazadaUrl(uri)) {
            Pattern pattern = Pattern.compile(pathRegex);
            Matcher matcher = pattern.matcher(uri.getPath());
            if (matcher.matches()) {
                return parseLazadaUrl(uri);
            }
        }
        return null;
    }

    @Nullable
    protected abstract T parseLazadaUrl(Uri uri);

    private boolean isLazadaUrl(Uri uri) {
        return uri != null && LAZADA_SCHEME.equals(uri.getScheme());
    }

    protected final String getCountryCode(Uri uri) {
        return uri.getAuthority();
    }

}
