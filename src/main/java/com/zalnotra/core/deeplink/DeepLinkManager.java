/*
 * Answers whether a URL string maps to any known deep link by running it through the injected
 * parser.
 */
package com.zalnotra.core.deeplink;

import androidx.annotation.NonNull;

import com.zalnotra.core.deeplink.parser.DeepLink;
import com.zalnotra.core.deeplink.parser.DeepLinkParser;
import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.utils.ContextProvider;

import javax.inject.Inject;

public class DeepLinkManager {

    @Inject
    DeepLinkParser parser;

    /**
     * Injection runs in the constructor, so parser is filled before canHandleDeepLink can use it.
     */
    public DeepLinkManager() {
        CoreInjector.from(ContextProvider.INSTANCE)
                .inject(this);
    }

    /**
     * True only when some registered factory builds a deep link; the parsed result itself is
     * dropped.
     */
    public boolean canHandleDeepLink(@NonNull String url) {
        DeepLink deepLink = parser.parseDeepLink(url);
        return deepLink != null;
    }
}
