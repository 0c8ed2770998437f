/*
 * Router that closes the address provider screen by finishing the activity given to its
 * constructor, so each instance is bound to one activity.
 */
package com.oblaren.reseller.address.address_provider.main.router;

import android.app.Activity;

import androidx.annotation.NonNull;

public class AddressProviderRouterImpl implements AddressProviderRouter {

    private final Activity activity;

    public AddressProviderRouterImpl(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public void closePage() {
        activity.finish();
    }
}
