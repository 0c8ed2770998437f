/*
 * Receives selection-count updates and refused attempts to pick beyond the cap.
 */
package com.zalnotra.msg.module.selectorders;

public interface OnItemCountChangeListener {
    void onItemSelectChanged(int selectedItems, int maxAmountOfItems);

    void onSelectItemsExceeded();
}
