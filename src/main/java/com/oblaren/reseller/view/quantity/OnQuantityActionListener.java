/*
 * Callbacks from ItemQuantityView for taps on plus, minus and the drop-down control.
 */
package com.oblaren.reseller.view.quantity;

public interface OnQuantityActionListener {
    void onIncrement();
    void onDecrement();
    void onDropdown();
}
