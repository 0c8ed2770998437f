/*
 * Click callbacks the action page's view sends to its presenter: close and delete.
 */
package com.oblaren.reseller.address.action.view;

import com.oblaren.reseller.address.core.base.view.OnAddressBaseViewClickListener;

public interface OnAddressActionMainViewClickListener extends OnAddressBaseViewClickListener {

    void onCloseButtonClicked();
    void onDeleteButtonClicked();
}
