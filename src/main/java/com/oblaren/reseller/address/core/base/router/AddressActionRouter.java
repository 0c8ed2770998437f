/*
 * Router contract for address screens: close the current page, or open location-tree selection
 * with the given arguments.
 */
package com.oblaren.reseller.address.core.base.router;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.oblaren.reseller.address.view.viewholder.listener.AddressBaseRouter;

public interface AddressActionRouter extends AddressBaseRouter {
  void closePage();
  void openLocationTreePage(@NonNull Bundle arguments);
}
