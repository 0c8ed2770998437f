/*
 * Callback for deleting an address: one method reports success, the other an error message.
 */
package com.oblaren.reseller.address.core.base.model;

public interface IDeleteAddressDataListener {
    void deleteAddressDataSuccesss();

    void deleteAddressDataError(String message);
}
