/*
 * Contract for an interactor: subscribe attaches a data-change listener, and unSubscribe detaches
 * it.
 */
package com.oblaren.reseller.address.core.base.model;

import androidx.annotation.NonNull;

import com.oblaren.reseller.address.model.OnDataChangedListener;

public interface AddressBaseInteractor {

    void subscribe(@NonNull OnDataChangedListener listener);

    void unSubscribe();
}
