/*
 * Notified when an item in a group changes, with its positions, new property, clicked item,
 * selection flag and auto-scroll flag.
 */
package com.zalnotra.android.pdp.common.logic;

import com.zalnotra.android.pdp.common.adapter.ISkuItem;
import com.zalnotra.android.pdp.common.model.SkuPropertyModel;

public interface OnSkuItemChangedCallback {
    void onSkuItemChanged(int groupIndex, int itemIndex, SkuPropertyModel newProperty, boolean clickedSelected,
                                 ISkuItem clickedSkuItem, boolean autoScroll);
}
