/*
 * Tries its params parsers on a Uri in order and builds a deep link from the first non-null params
 * through the subclass's create.
 */
package com.zalnotra.core.deeplink.parser;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class DeepLinkFactory<T extends DeepLink.Params> {
    private final List<DeepLinkParamsParser<T>> parsers = new ArrayList<>();

    /**
     * The first parser is required, so the list is never empty; extra parsers follow in argument
     * order.
     */
    public DeepLinkFactory(DeepLinkParamsParser<T> parser, DeepLinkParamsParser<T>... parsers) {
        this.parsers.add(parser);
        this.parsers.addAll(Arrays.asList(parsers));
    }

    public final DeepLink parse(Uri uri) {
        T params = parseParam(uri);
        // Null when every parser declines, and create is then never called.
        if (params == null) {
            return null;
        }
        return create(params);
    }

    private T parseParam(Uri uri) {
        for (DeepLinkParamsParser<T> parser : parsers) {
            T params = parser.parse(uri);
            if (params != null) {
                return params;
            }
        }
        return null;
    }

    protected abstract DeepLink create(T params);
}
