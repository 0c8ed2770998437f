/*
 * Adapts the interactor to the list interface by forwarding each call with the same position. No
 * values are cached, so count, names and selection follow the interactor's current state.
 */
package com.oblaren.reseller.address.location_tree.model;

import androidx.annotation.NonNull;

public class AddressLocationTreeModelAdapterImpl implements AddressLocationTreeModelAdapter {

    private final AddressLocationTreeInteractor interactor;

    public AddressLocationTreeModelAdapterImpl(@NonNull AddressLocationTreeInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public int getItemsCount() {
        return interactor.getLocationTreeItemsCount();
    }

    @Override
    @NonNull
    public String getLocationTreeItemName(int position) {
        // An out-of-range position gets the interactor's blank item, and that item's name is
        // returned.
        return interactor.getAddressListItem(position).getName();
    }

    @Override
    public boolean isSelected(int position) {
        return interactor.isSelectedItem(position);
    }
}
