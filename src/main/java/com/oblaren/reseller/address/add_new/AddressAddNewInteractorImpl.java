/*
 * Interactor for the add-address page, choosing the toolbar title from the tab passed in the
 * extras.
 */
package com.oblaren.reseller.address.add_new;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.action.model.AddressActionMainInteractorImpl;
import com.oblaren.reseller.utils.LazResHelper;

public class AddressAddNewInteractorImpl extends AddressActionMainInteractorImpl {

    public AddressAddNewInteractorImpl(@Nullable Bundle extras) {
        super(extras);
    }

    @NonNull
    @Override
    public String getTitle(Context context) {
        // SHIPPING and BILLING get their own titles. Any other tab, or no tab, falls through to
        // the generic title below.
        if (getTab() != null) {
            switch (getTab()) {
                case SHIPPING:
                    return LazResHelper.getString(R.string.address_add_new_shipping_address_title, context);
                case BILLING:
                    return LazResHelper.getString(R.string.address_add_new_billing_address_title, context);
            }
        }
        // For example, a null tab returns address_add_new_address_title.
        return LazResHelper.getString(R.string.address_add_new_address_title, context);
    }
}
