/*
 * Callback interface that receives the index and typed item chosen in a picker.
 */
package com.oblaren.reseller.view.pickers.listener;

public interface OnItemPickListener<T> {

    /** 选中回调 */
    void onItemPicked(int index, T item);

}
