/*
 * Ends the location tree Activity in one of two ways: with RESULT_OK and the given bundle copied
 * into a new Intent's extras, or with RESULT_CANCELED and no data.
 */
package com.oblaren.reseller.address.location_tree.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

public class AddressLocationTreeRouterImpl implements AddressLocationTreeRouter {

    private final Activity activity;

    public AddressLocationTreeRouterImpl(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public void gotoPreviousPageWithResult(@NonNull Bundle data) {
        Intent intent = new Intent();
        intent.putExtras(data);
        // The result is set before finish() so the calling Activity receives it when this one
        // closes.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void closePage() {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
