/*
 * Callback that receives the non-empty text confirmed in the edit panel.
 */
package com.oblaren.reseller.checkout.panel.edit;

public interface OnEditConfirmedListener {
    void onConfirmed(String content);
}
