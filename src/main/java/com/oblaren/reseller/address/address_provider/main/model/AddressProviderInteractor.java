/*
 * Model contract for the address provider screen: it exposes the launch arguments and whether to
 * show the location tree.
 */
package com.oblaren.reseller.address.address_provider.main.model;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.oblaren.reseller.address.core.base.model.AddressBaseInteractor;

public interface AddressProviderInteractor extends AddressBaseInteractor {

    @Nullable
    Bundle getArgument();
    boolean showLocationTree();

}
