/*
 * Click callbacks from the address provider view, adding a back-button click to the base set.
 */
package com.oblaren.reseller.address.address_provider.main.view;

import com.oblaren.reseller.address.core.base.view.OnAddressBaseViewClickListener;

public interface OnAddressProviderClickListener extends OnAddressBaseViewClickListener {
    void onBackButtonClicked();
}
