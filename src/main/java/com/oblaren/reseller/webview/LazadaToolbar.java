/*
 * Lets the navigation bar manager hand a navigation handler to a page's toolbar owner.
 */
package com.oblaren.reseller.webview;

public interface LazadaToolbar {
    void setActionBarEvent(final LazadaNavigationHandler lazadaNavigationHandler);
}
