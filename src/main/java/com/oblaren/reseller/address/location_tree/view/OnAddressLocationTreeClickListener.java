/*
 * Callbacks the location tree UI sends to its presenter: header entry taps, list row taps by
 * position, confirm, and back.
 */
package com.oblaren.reseller.address.location_tree.view;

import com.oblaren.reseller.address.core.base.view.OnAddressBaseViewClickListener;
import com.oblaren.reseller.address.data.AddressItem;

public interface OnAddressLocationTreeClickListener extends OnAddressBaseViewClickListener {

    void onHeadViewClicked(AddressItem addressItem);

    void onViewClicked(int position);

    void onConfirmClicked();

    void onBackButtonClicked();
}
