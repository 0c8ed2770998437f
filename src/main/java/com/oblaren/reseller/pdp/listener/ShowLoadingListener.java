/*
 * Single-method callback that asks the implementer to show a loading state.
 */
package com.oblaren.reseller.pdp.listener;

public interface ShowLoadingListener {
    void showLoading();
}
