/*
 * View contract for setting up the action page's toolbar from a title and two flags.
 */
package com.oblaren.reseller.address.action.view;

import androidx.annotation.NonNull;

import com.oblaren.reseller.address.core.base.view.AddressBaseView;

public interface AddressActionMainView extends AddressBaseView {
    void initToolbar(@NonNull String toolbarTitle, boolean isUpdateAddress,boolean isChecked);

}
