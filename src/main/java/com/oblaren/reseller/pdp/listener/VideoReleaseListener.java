/*
 * Single-method callback that asks the implementer to release its resources through onDestroy.
 */
package com.oblaren.reseller.pdp.listener;

public interface VideoReleaseListener {
    void onDestroy();
}
