/*
 * Callback pairing a goToTop action with a canGoToTop boolean query.
 */
package com.oblaren.reseller.homepage.page;

public interface IGotoTopListener {
    void goToTop();

    boolean canGoToTop();
}
