/*
 * Contract for the location-tree model. It loads one level of child addresses at a time, keeps the
 * path of addresses picked so far, exposes the current level for display, and submits or returns
 * the chosen path.
 */
package com.oblaren.reseller.address.location_tree.model;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.address.core.base.model.AddressBaseInteractor;
import com.oblaren.reseller.address.data.AddressItem;

import java.util.ArrayList;

public interface AddressLocationTreeInteractor extends AddressBaseInteractor {

    int getLocationTreeItemsCount();

    @NonNull
    AddressItem getAddressListItem(int position);

    void getSubAddressList(@Nullable String parentAddressId);

    void updateChoosenAddress(int position);

    boolean hasSubAddress();

    boolean isCurrentLevelEmpty();

    @NonNull
    Bundle getLocationTreeData();

    void initSubAddressList();

    boolean isSelectedItem(int position);

    @NonNull
    String getErrorMessage();

    @Nullable
    String getInitAddressId();

    @NonNull
    ArrayList<AddressItem> getAddressList();

    String getChooseAddressId();

    @Nullable
    String getCurrentAddressId();


    /**
     * Returns nothing. In the implementation it moves the chosen id back to the entry before the
     * given id, so the next pick replaces that level.
     */
    @Nullable
    void getFilteredAddressId(String choiceId);

    void submitChoosenAddress();

    boolean submitChoosenAddressRequired();

    String getWarningMessage();
}
