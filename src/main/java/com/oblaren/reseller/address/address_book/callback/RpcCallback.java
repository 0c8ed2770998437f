/*
 * Callback with no payload that reports whether an address load succeeded or failed.
 */
package com.oblaren.reseller.address.address_book.callback;

public interface RpcCallback {

    void onSuccess();

    void onError();
}
