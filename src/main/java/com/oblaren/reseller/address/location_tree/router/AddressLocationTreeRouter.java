/*
 * Navigation contract for leaving the location tree page, either with a result bundle or without
 * one.
 */
package com.oblaren.reseller.address.location_tree.router;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.oblaren.reseller.address.view.viewholder.listener.AddressBaseRouter;

public interface AddressLocationTreeRouter extends AddressBaseRouter {

    void gotoPreviousPageWithResult(@NonNull Bundle data);

    void closePage();
}
