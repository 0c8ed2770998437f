/*
 * Reports whether removing a store product succeeded or failed.
 */
package com.oblaren.reseller.shop.presenter;

public interface RemoveItemListener {
    void onRemoveItemSuccess();

    void onRemoveItemFailed();
}
