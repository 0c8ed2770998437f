/*
 * Callbacks an address list uses to get a Context and report taps by position.
 */
package com.oblaren.reseller.address.detail.address_list;

import android.content.Context;

public interface OnAddressListListener {

    Context getContext();
    void onAddressItemClicked(int pos);
    void onEditButtonClicked(int position);
}
