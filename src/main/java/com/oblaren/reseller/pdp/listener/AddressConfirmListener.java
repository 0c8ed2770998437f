/*
 * Callback that delivers a confirmed address in one of three shapes: three separate tree items, a
 * list of address items, or a location string paired with an address string.
 */
package com.oblaren.reseller.pdp.listener;

import com.oblaren.reseller.address.data.AddressItem;
import com.oblaren.reseller.pdp.data.address.PDPAddressItem;

import java.util.ArrayList;

public interface AddressConfirmListener {

    void onConfirmAddress(PDPAddressItem select1, PDPAddressItem select2, PDPAddressItem select3);

    void onConfirmAddressNew(ArrayList<AddressItem> selectedItemList);

    void onConfirmAddressFromMap(String location,String address);
}
