/*
 * Adapts the http path-matching parser so it returns DeepLink.Params holding only the country code
 * taken from the link's host.
 */
package com.zalnotra.core.deeplink.parser.impl;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.zalnotra.core.deeplink.parser.DeepLink;

public class BaseHttpParamsParser extends HttpParamsParser<DeepLink.Params> {

    public BaseHttpParamsParser(String pathRegex) {
        super(pathRegex);
    }

    @Nullable
    @Override
    protected DeepLink.Params parseHttpUrl(Uri uri) {
        return new DeepLink.Params(getCountryCode(uri));
    }

}
