/*
 * Closes the page it was created with, hiding the soft keyboard first.
 */
package com.oblaren.reseller.address.action.router;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zalnotra.core.utils.KeyboardHelper;

public class AddressActionMainRouterImpl implements AddressActionMainRouter {

    private final Activity activity;

    public AddressActionMainRouterImpl(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public void closePage() {
        // The keyboard is hidden while the activity is still alive, before finish() is called.
        KeyboardHelper.hideKeyboard(activity);
        activity.finish();
    }
}
