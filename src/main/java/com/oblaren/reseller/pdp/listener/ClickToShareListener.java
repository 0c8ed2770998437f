/*
 * Single-method callback that receives the URL string to share.
 */
package com.oblaren.reseller.pdp.listener;

public interface ClickToShareListener {

    void clickToShare(String url);
}
