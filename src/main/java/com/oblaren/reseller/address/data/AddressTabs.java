/*
 * Address tabs, each tied to a title string resource whose id also serves as the tab's bundle
 * encoding.
 */
package com.oblaren.reseller.address.data;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.oblaren.reseller.R;

import java.io.Serializable;

public enum AddressTabs implements Serializable {
  SHIPPING(R.string.address_tab_shipping),
  BILLING(R.string.address_tab_billing),
  GENERAL(R.string.address_tab_general);

  @StringRes
  private final int titleResId;

  AddressTabs(@StringRes int titleResId) {
    this.titleResId = titleResId;
  }

  @StringRes
  public int getTitleResId() {
    return titleResId;
  }

  public int toParcelable() {
    return titleResId;
  }

  @NonNull
  public static AddressTabs fromParcelable(Bundle bundle, String key) {
    int value = bundle.getInt(key);
    if (value == BILLING.titleResId) {
      return BILLING;

    } else if (value == SHIPPING.titleResId) {

      return SHIPPING;
    } else {
      return GENERAL;
    }
  }
}
