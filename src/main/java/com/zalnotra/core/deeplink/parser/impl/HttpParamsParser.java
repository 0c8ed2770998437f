/*
 * Abstract deep-link parser. The final parse accepts a URI only when its scheme contains "http"
 * and its whole path matches the regex given at construction. It then defers to the subclass hook
 * parseHttpUrl, which can use getCountryCode.
 */
package com.zalnotra.core.deeplink.parser.impl;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zalnotra.core.deeplink.parser.DeepLinkParamsParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class HttpParamsParser<T> implements DeepLinkParamsParser<T> {

    private static final String HTTP_SCHEME = "http";

    private final String pathRegex;

    protected HttpParamsParser(String pathRegex) {
        this.pathRegex = pathRegex;
    }

    @Nullable
    @Override
    public final T parse(Uri uri) {
        if (isHTTPUrl(uri)) {
            // The pattern is compiled on every call, and matches() requires the entire path to fit
            // the regex rather than just a part of it.
            Pattern pattern = Pattern.compile(pathRegex);
            Matcher matcher = pattern.matcher(uri.getPath());
            if (matcher.matches()) {
                try {
                    return parseHttpUrl(uri);
                } catch (Throwable e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        return null;
    }

    @Nullable
    protected abstract T parseHttpUrl(Uri uri);

    private boolean isHTTPUrl(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }

        // This is a substring test, so both "http" and "https" pass.
        return scheme.contains(HTTP_SCHEME);
    }

    protected final String getCountryCode(Uri uri) {
        if (uri == null) {
            return null;
        }
        String host = uri.getAuthority();
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        // The country code is the top-level domain of the host
        return host.lastIndexOf('.') < 0 ? "" : host.substring(host.lastIndexOf('.') + 1, host.length());
    }
}
