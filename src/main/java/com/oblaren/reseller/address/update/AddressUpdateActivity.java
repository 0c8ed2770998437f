package com.oblaren.reseller.address.update;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.oblaren.reseller.address.action.AddressActionMainActivity;
import com.oblaren.reseller.address.action.model.AddressActionMainInteractor;
import com.oblaren.reseller.address.data.AddressTabs;
import com.oblaren.reseller.address.data.UserAddress;
import com.oblaren.reseller.address.update.model.AddressUpdateInteractorImpl;
import com.taobao.android.nav.Nav;

/**
 * Edit-address screen. It reuses the shared address action flow and only changes the interactor,
 * the page identifiers and the orientation handling.
 */
public class AddressUpdateActivity extends AddressActionMainActivity {

    /**
     * Opens the edit address page for the given address.
     *
     * @param context context
     * @param address user address to update
     * @param spm spm
     * @param addressTabs address tab the address belongs to
     * @param newFlag value passed on as the "isChecked" extra
     */
    public static void start(@NonNull final Context context, @NonNull final UserAddress address, @NonNull String spm, AddressTabs addressTabs, boolean newFlag) {
        // getInteractor passes these extras to AddressUpdateInteractorImpl, so these key names
        // must match the keys read from the intent.
        Bundle bundle = new Bundle();
        // addressTabs is not null-checked, so a null tab throws here before navigation starts.
        bundle.putSerializable("address_tab", addressTabs.toParcelable());
        bundle.putSerializable("user_address_data", address);
        bundle.putBoolean("isChecked", newFlag);

        Nav.from(context).withExtras(bundle).toUri("http://native.m.marketplace.example/edit_address");
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public String getPageSpmB() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 26 throws when a translucent activity requests a fixed orientation, so portrait is
        // locked on every other level only.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    @NonNull
    public AddressActionMainInteractor getInteractor() {
        // Each call builds a new interactor from the current intent extras.
        return new AddressUpdateInteractorImpl(getIntent().getExtras());
    }

}
