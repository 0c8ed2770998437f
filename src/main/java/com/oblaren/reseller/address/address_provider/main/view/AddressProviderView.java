/*
 * View contract that lets the presenter show either the location tree page or the post code page,
 * each with an optional argument bundle.
 */
package com.oblaren.reseller.address.address_provider.main.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.oblaren.reseller.address.core.base.view.AddressBaseView;

public interface AddressProviderView extends AddressBaseView {

    void showLocationTreePage(@Nullable Bundle arguments);

    void showPostCodePage(@Nullable Bundle arguments);
}
