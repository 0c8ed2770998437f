/*
 * Supplies the title for the edit address screen, passing the launch Bundle, which may be null, to
 * the inherited interactor and choosing the string from the address's tab.
 */
package com.oblaren.reseller.address.update.model;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.action.model.AddressActionMainInteractorImpl;
import com.oblaren.reseller.utils.LazResHelper;

public class AddressUpdateInteractorImpl extends AddressActionMainInteractorImpl {
    public AddressUpdateInteractorImpl(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    public String getTitle(Context viewContext) {
        // A null tab, or any tab other than SHIPPING or BILLING, skips the switch and falls
        // through to the generic update title below.
        if (getTab() != null) {
            switch (getTab()) {
                case SHIPPING:
                    return LazResHelper.getString(R.string.address_update_shipping_address_title,viewContext);
                case BILLING:
                    return LazResHelper.getString(R.string.address_update_billing_address_title,viewContext);
            }
        }
        return LazResHelper.getString(R.string.address_update_address_title,viewContext);
    }

}
