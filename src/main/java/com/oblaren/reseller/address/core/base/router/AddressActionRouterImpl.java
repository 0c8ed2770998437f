/*
 * Performs navigation for address screens on behalf of one Activity. closePage hides the keyboard
 * and finishes the Activity. openLocationTreePage also hides the keyboard and picks tracking page
 * names by Activity type. It then reads a remote config switch: when the switch is "true" it opens
 * the hyper-local picker, prefilled only for a full three-level tree, and otherwise it starts the
 * address provider screen with the arguments.
 */
package com.oblaren.reseller.address.core.base.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.oblaren.reseller.address.address_provider.AddressProviderActivity;
import com.oblaren.reseller.address.create.AddressNewAddressActivity;
import com.oblaren.reseller.address.data.AddressItem;
import com.oblaren.reseller.location.HyperLocalEntrance;
import com.oblaren.reseller.pdp.constant.PDPConstant;
import com.zalnotra.core.utils.KeyboardHelper;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;

public class AddressActionRouterImpl implements AddressActionRouter {

  private final Activity activity;

  public AddressActionRouterImpl(@NonNull final Activity activity) {
    this.activity = activity;
  }

  @Override
  public void closePage() {
    KeyboardHelper.hideKeyboard(this.activity);
    this.activity.finish();
  }

  @Override
  public void openLocationTreePage(@NonNull Bundle arguments) {
    String pageSpmB = "address_update";
    String pageName = "Page_AddressUpdate";
    // The config value defaults to "true", so the picker path is taken unless the switch says
    // otherwise.
    String isJumpMap = OrangeConfig.getInstance().getConfig(PDPConstant.PDP_ORANGE_NAMESPACE, PDPConstant.OPEN_EDIT_LOCATION_MAP, "true");
    hideSoftKeyboard();
    try {
      if (activity instanceof AddressNewAddressActivity) {
        pageSpmB = "address_new";
        pageName = "Page_AddressNewAddress";
      }
    } catch (Exception ignored) {
    }

    if ("true".equals(isJumpMap)) {
      // When the switch is on and arguments is null, nothing is opened and only the keyboard is
      // hidden.
      if (arguments != null) {
        String addressId = arguments.getString("address_id_data", "");
        ArrayList<AddressItem> positions = arguments.getParcelableArrayList("ADDRESS_LOCATION_TREE_OBJECT_DATA");

        // Falls back to an empty, unprefilled picker when the id is missing or the tree does not
        // have exactly three levels.
        if ((TextUtils.isEmpty(addressId)) || positions == null || positions.size() != 3) {
          HyperLocalEntrance.onPDPPopPickerWithEditAddress(false,
              pageName,
              "",
              "", activity, pageSpmB);
        } else {
          // Joins names from the deepest level up, e.g. positions named A, B, C give "C, B, A".
          HyperLocalEntrance.onPDPPopPickerWithEditAddress(false,
              pageName,
              addressId,
              positions.get(2).getName() + ", " + positions.get(1).getName() + ", " + positions.get(0).getName(),
              activity, pageSpmB);
        }
      }
    } else {
      AddressProviderActivity.start(activity, arguments, null);
    }

  }

  /**
   * Hides the input method only if the service exists and some view holds focus, using that view's
   * window token.
   */
  private void hideSoftKeyboard() {
    InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      final View focusView = activity.getCurrentFocus();
      if (focusView != null) {
        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
      }
    }
  }
}
