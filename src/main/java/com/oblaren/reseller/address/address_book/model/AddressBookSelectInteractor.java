/*
 * Address book model for a selection screen that remembers which addresses it was opened with and
 * later reports which of them changed. The caller's IDs come from the launch Bundle. After a
 * successful load, the hook resolves those IDs into a snapshot of address objects. Later loads
 * replace userAddressResponse, and each snapshot entry is compared by equals with the current
 * entry that has the same ID.
 */
package com.oblaren.reseller.address.address_book.model;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.address.data.GetUserAddressResponse;
import com.oblaren.reseller.address.data.UserAddress;

import java.util.ArrayList;
import java.util.List;

public class AddressBookSelectInteractor extends AddressBookInteractor {

    //初始地址id list
    private
    @Nullable
    long[] initialAddressIdList;
    //初始地址list
    @Nullable
    private List<UserAddress> initialAddressList;

    /**
     * A null Bundle or a missing address_item_id_list key leaves the ID array null, which turns
     * change tracking off.
     */
    public AddressBookSelectInteractor(@Nullable Bundle mBundle, @NonNull Activity activity) {
        super(activity);
        if (mBundle != null && mBundle.containsKey("address_item_id_list")) {
            initialAddressIdList = mBundle.getLongArray("address_item_id_list");
        }
    }

    @Override
    protected void syncInitialAddressItemData() {
        // The snapshot is built only once: the null check on initialAddressList keeps later loads
        // from overwriting it. IDs not found are skipped, so the snapshot can be shorter than the
        // ID array.
        if (initialAddressIdList != null && initialAddressIdList.length != 0 && initialAddressList == null) {
            initialAddressList = new ArrayList<>();
            for (long addressId : initialAddressIdList) {
                UserAddress findAddress = findAddress(addressId);
                if (findAddress != null) {
                    initialAddressList.add(findAddress);
                }
            }
        }
    }

    /**
     * Linear search by ID in the latest response. Returns null when there is no response, the list
     * is empty, or nothing matches.
     */
    private UserAddress findAddress(long initialAddressId) {
        if (userAddressResponse == null || userAddressResponse.getAddressList().isEmpty()) {
            return null;
        }
        for (UserAddress address : userAddressResponse.getAddressList()) {
            if (address.getId() == initialAddressId) {
                return address;
            }
        }
        return null;
    }

    /**
     * An entry counts as changed when its ID is gone, since findAddress gives null and equals
     * rejects null, or when the current object is not equal. This relies on the snapshot having
     * been built.
     */
    private List<UserAddress> getInititalAddressChanged() {
        List<UserAddress> changedList = new ArrayList<>();
        for (UserAddress initialAddress : initialAddressList) {
            if (initialAddress != null) {
                UserAddress newAddress = findAddress(initialAddress.getId());
                if (!initialAddress.equals(newAddress)) {
                    changedList.add(initialAddress);
                }
            }
        }
        return changedList;
    }

    public boolean isDataChanged() {
        if (initialAddressIdList == null || initialAddressIdList.length == 0) {
            return false;
        }
        return initialAddressList != null && !initialAddressList.isEmpty() && !getInititalAddressChanged().isEmpty();
    }

    @NonNull
    public long[] getAddressIdsDataChanged() {
        List<UserAddress> changedList = getInititalAddressChanged();
        long[] addressIds = new long[changedList.size()];

        for (int i = 0; i < changedList.size(); i++) {
            addressIds[i] = changedList.get(i).getId();
        }
        return addressIds;
    }

}
