/*
 * Single-method callback that receives a place string for a buy action.
 */
package com.oblaren.reseller.pdp.listener;

public interface ClickToBuyListener {
    void clickToBuy(String place);
}
