/*
 * Reads the launch intent's extras once, in the constructor, and answers from them. It has no data
 * to publish, so subscribe and unSubscribe do nothing.
 */
package com.oblaren.reseller.address.address_provider.main.model;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.address.model.OnDataChangedListener;
import com.oblaren.reseller.utils.LazAddressCommonUtils;

public class AddressProviderInteractorImpl implements AddressProviderInteractor {

    @Nullable
    private final Bundle argument;

    public AddressProviderInteractorImpl(@NonNull Intent intent) {
        this.argument = intent.getExtras();
    }


    @Override
    public boolean showLocationTree() {
        // An explicit true for ADDRESS_LOCATION_TREE_OPEN_REQUIRED wins. Missing extras or a false
        // flag fall back to LazAddressCommonUtils.
        if (argument != null && argument.getBoolean("ADDRESS_LOCATION_TREE_OPEN_REQUIRED", false)) {
            return true;
        }
        return LazAddressCommonUtils.shouldHaveLocationTree();
    }


    @Nullable
    @Override
    public Bundle getArgument() {
        return argument;
    }

    @Override
    public void subscribe(@NonNull OnDataChangedListener listener) {
    }

    @Override
    public void unSubscribe() {
    }
}
