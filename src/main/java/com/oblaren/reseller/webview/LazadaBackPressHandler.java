package com.oblaren.reseller.webview;

/**
 * Implemented by fragments that process the physical back key
 */
public interface LazadaBackPressHandler {
    /**
     * @return true if the back key was handled
     */
    boolean allowBackPressed();
}
