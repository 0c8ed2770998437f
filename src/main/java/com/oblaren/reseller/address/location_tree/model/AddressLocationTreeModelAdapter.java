/*
 * Read-only access to the current location-tree level for a list: the item count, each name and
 * whether each row is selected.
 */
package com.oblaren.reseller.address.location_tree.model;

import androidx.annotation.NonNull;

public interface AddressLocationTreeModelAdapter {

    int getItemsCount();

    @NonNull
    String getLocationTreeItemName(int position);

    boolean isSelected(int position);
}
