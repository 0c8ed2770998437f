/*
 * Address-creation screen built on the shared action Activity. It supplies an interactor made from
 * the launching Intent's extras and empty page names. start launches it through a navigation URI
 * with the chosen tab.
 */
package com.oblaren.reseller.address.create;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.oblaren.reseller.address.action.AddressActionMainActivity;
import com.oblaren.reseller.address.action.model.AddressActionMainInteractor;
import com.oblaren.reseller.address.add_new.AddressAddNewInteractorImpl;
import com.oblaren.reseller.address.data.AddressTabs;
import com.taobao.android.nav.Nav;

public class AddressNewAddressActivity extends AddressActionMainActivity {
  public AddressNewAddressActivity() {
  }

  @NonNull
  public AddressActionMainInteractor getInteractor() {
    // Builds a new interactor on every call, so each caller gets its own instance over the same
    // extras.
    return new AddressAddNewInteractorImpl(this.getIntent().getExtras());
  }

  public String getPageName() {
    return "";
  }

  public String getPageSpmB() {
    return "";
  }

  public static void start(@NonNull Context context, String from, AddressTabs addressTabs) {
    Bundle extras = new Bundle();
    // The tab travels as its title resource id under "address_tab".
    extras.putSerializable("address_tab",addressTabs.toParcelable());
    Nav.from(context).withExtras(extras).toUri("http://native.m.oblaren.com/create_address");
  }
}
