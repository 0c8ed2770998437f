package com.oblaren.reseller.webview;

import java.util.Map;

/**
 * Lazada navigation bar manager handler for webview and other modules
 */
public interface LazadaNavigationHandler {
    /**
     * Receives navigation bar events from the page.
     */
    void handler(final Map<String, Object> event);
    /**
     * True sends the physical back key to this handler instead of the webview history.
     */
    boolean isInterceptPhysicalKey();
}
