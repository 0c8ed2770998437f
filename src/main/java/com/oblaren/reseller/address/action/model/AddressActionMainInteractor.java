/*
 * Supplies the toolbar title and the two flags that decide whether the toolbar's delete button is
 * shown.
 */
package com.oblaren.reseller.address.action.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.oblaren.reseller.address.core.base.model.AddressBaseInteractor;

public interface AddressActionMainInteractor extends AddressBaseInteractor {

    @NonNull
    String getTitle(Context context);

    boolean isUpdateAddress();

    boolean isChecked();
}
