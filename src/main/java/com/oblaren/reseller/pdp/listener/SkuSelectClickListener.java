/*
 * Single-method callback with no arguments, fired when the SKU selector is clicked.
 */
package com.oblaren.reseller.pdp.listener;

public interface SkuSelectClickListener {
    void onSkuSelectClick();
}
