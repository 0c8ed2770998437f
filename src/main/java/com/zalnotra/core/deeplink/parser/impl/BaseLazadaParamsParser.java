/*
 * Builds DeepLink.Params for custom-scheme links whose path matches the given regex. The link's
 * raw authority is passed through as the country code.
 */
package com.zalnotra.core.deeplink.parser.impl;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.zalnotra.core.deeplink.parser.DeepLink;

public class BaseLazadaParamsParser extends LazadaParamsParser<DeepLink.Params> {

    public BaseLazadaParamsParser(String pathRegex) {
        super(pathRegex);
    }

    @Nullable
    @Override
    protected DeepLink.Params parseLazadaUrl(Uri uri) {
        return new DeepLink.Params(getCountryCode(uri));
    }

}
