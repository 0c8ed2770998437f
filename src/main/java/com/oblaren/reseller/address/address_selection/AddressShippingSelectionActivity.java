/*
 * Shows the address book as a shipping address picker. A "source" query parameter on the launching
 * URI picks the mode: "settings" makes list items unclickable and titles the page as the address
 * book, while any other or missing value makes items clickable under the shipping address title.
 * On navigation click, if the interactor reports changed addresses, their ids go back to the
 * caller as an OK result before the activity finishes.
 */
package com.oblaren.reseller.address.address_selection;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.address_book.AddressBookActivity;
import com.oblaren.reseller.address.address_book.model.AddressBookInteractor;
import com.oblaren.reseller.address.address_book.model.AddressBookSelectInteractor;
import com.oblaren.reseller.address.create.AddressNewAddressActivity;
import com.oblaren.reseller.address.data.AddressTabs;
import com.oblaren.reseller.utils.LazResHelper;
import com.zalnotra.android.base.LazToolbar;

public class AddressShippingSelectionActivity extends AddressBookActivity {

    private static final int SHIPPING_ACTIVITY_REQUEST_CODE = 400;
    private String mSource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Uri uri = getIntent().getData();
        // mSource stays null when the intent has no data URI or the URI has no source parameter.
        if (uri != null) {
            mSource = uri.getQueryParameter("source");
        }
        // mSource is read before super.onCreate, so it is already set for any override the base
        // class calls during creation.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Bundle createArguments() {
        Bundle arguments = new Bundle();
        // TextUtils.equals accepts a null mSource and returns false, so a missing source gives
        // clickable items.
        if (TextUtils.equals(mSource, "settings")) {
            arguments.putBoolean("item_clickable", false);
        } else {
            arguments.putBoolean("item_clickable", true);
        }
        arguments.putInt("address_tab", AddressTabs.SHIPPING.getTitleResId());
        // Null when the launching intent carries no such extra.
        arguments.putString("item_id_selected", getIntent().getStringExtra("item_id_selected"));
        return arguments;
    }

    @Override
    protected AddressBookInteractor getInteractor() {
        // Builds a new interactor on every call; the extras passed are null when there is no
        // intent.
        return new AddressBookSelectInteractor(getIntent() != null ? getIntent().getExtras() : null, this);
    }

    protected void handleNavigationClick() {
        // The cast throws ClassCastException unless mInteractor is an AddressBookSelectInteractor,
        // such as the one getInteractor builds.
        AddressBookSelectInteractor interactor = (AddressBookSelectInteractor) mInteractor;
        // When nothing changed, this method sets no result before finishing.
        if (interactor.isDataChanged()) {
            Bundle data = new Bundle();
            data.putLongArray("address_item_id_list", interactor.getAddressIdsDataChanged());
            Intent intent = new Intent();
            intent.putExtras(data);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        finish();
    }

    @Override
    protected String getActivityTitle() {
        if (TextUtils.equals(mSource, "settings")) {
            return LazResHelper.getString(R.string.address_book, this);
        }
        return LazResHelper.getString(R.string.address_selection_shipping_address, this);
    }

    @Override
    protected LazToolbar.ENavIcon getNavIcon() {
        return LazToolbar.ENavIcon.NONE;
    }

    @Override
    protected void goToNewAddress() {

        // Opens the new-address screen on the shipping tab.
        AddressNewAddressActivity.start(AddressShippingSelectionActivity.this, "", AddressTabs.SHIPPING);
    }
}
