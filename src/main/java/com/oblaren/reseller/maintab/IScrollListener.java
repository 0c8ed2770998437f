/*
 * Receives whether the go-to-top control should show; TabManager implements it.
 */
package com.oblaren.reseller.maintab;

public interface IScrollListener {
    public void onScrollShowToTop(boolean needShow);
}
