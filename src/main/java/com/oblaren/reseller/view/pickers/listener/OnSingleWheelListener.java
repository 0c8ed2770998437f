/*
 * Callback interface that receives the index and text of a wheel's selected item.
 */
package com.oblaren.reseller.view.pickers.listener;

public interface OnSingleWheelListener {

    /** 选中回调 */
    void onWheeled(int index, String item);

}
