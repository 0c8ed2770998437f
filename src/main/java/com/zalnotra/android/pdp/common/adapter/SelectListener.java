/*
 * Callback the SKU adapter calls when a value tile is tapped.
 */
package com.zalnotra.android.pdp.common.adapter;

public interface SelectListener {

    void onSelectItem(int position, boolean isSelected, ISkuItem item);
}
