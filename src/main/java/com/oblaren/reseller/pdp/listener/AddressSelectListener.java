/*
 * Callback invoked with a tree level and the address item chosen there.
 */
package com.oblaren.reseller.pdp.listener;

import com.oblaren.reseller.pdp.data.address.PDPAddressItem;

public interface AddressSelectListener {
    void onAddressTreeSelect(int level,PDPAddressItem item);
}
