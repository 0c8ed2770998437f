/*
 * Contract for a screen view: it exposes its context and root view, and sets itself up with a
 * click listener.
 */
package com.oblaren.reseller.address.core.base.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

public interface AddressBaseView {

  Context getViewContext();

  View getRootView();

  void initView(@NonNull OnAddressBaseViewClickListener listener);
}
