/*
 * Reads the tab and the update and checked flags from the launch extras once, at construction, and
 * exposes them to the presenter. Subclasses supply only getTitle. subscribe and unSubscribe do
 * nothing here.
 */
package com.oblaren.reseller.address.action.model;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.address.data.AddressTabs;
import com.oblaren.reseller.address.model.OnDataChangedListener;

public abstract class AddressActionMainInteractorImpl implements AddressActionMainInteractor {

    private boolean isUpdateAddress;
    @Nullable
    private AddressTabs tab;
    private boolean isChecked = false;


    /**
     * With null extras, tab stays null and both flags stay false, which gives a page with no
     * delete button.
     */
    public AddressActionMainInteractorImpl(@Nullable Bundle extras) {
        if (extras != null) {
            this.tab = AddressTabs.fromParcelable(extras, "address_tab");
            // The page counts as an update whenever a "user_address_data" parcelable is present,
            // whatever its contents.
            this.isUpdateAddress = extras.getParcelable("user_address_data") != null;
            this.isChecked = extras.getBoolean("isChecked",false);
        }
    }

    @Nullable
    public AddressTabs getTab() {
        return tab;
    }

    @Override
    public boolean isUpdateAddress() {
        return isUpdateAddress;
    }
    @Override
    public  boolean isChecked(){
        return isChecked;
    }
    @Override
    public void subscribe(@NonNull OnDataChangedListener listener) {

    }

    @Override
    public void unSubscribe() {

    }

}
