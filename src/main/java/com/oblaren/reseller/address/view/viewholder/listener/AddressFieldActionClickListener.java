/*
 * Turns address form events into calls on the interactor and the view. Field taps open the
 * location tree menu, look up an address by postcode, or route to a location tree page. Save first
 * validates the phone number through a callback, then either reloads by postcode or creates or
 * updates the address. Delete asks for confirmation in a dialog before removing the address. The
 * view's loading indicator is shown before loads and removals, and it is checked to block a
 * repeated save.
 */
package com.oblaren.reseller.address.view.viewholder.listener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.ultron.component.Component;
import com.oblaren.reseller.R;
import com.oblaren.reseller.address.core.base.router.AddressActionRouter;
import com.oblaren.reseller.address.data.UserAddress;
import com.oblaren.reseller.address.detail.model.AddressActionInteractorImpl;
import com.oblaren.reseller.address.detail.view.AddressActionViewImpl;
import com.oblaren.reseller.address.view.AddressActionView;
import com.oblaren.reseller.utils.LazResHelper;
import com.zalnotra.core.utils.KeyboardHelper;
import com.zalnotra.core.utils.LazDialogGeneric;

/**
 * Represents events that occurs at address action page
 */
public class AddressFieldActionClickListener implements OnAddressActionClickListener {

  private boolean isUpdating;

  private AddressActionInteractorImpl addressActionInteractor;

  private AddressActionRouter router;

  private AddressActionView actionView;

  public AddressFieldActionClickListener(AddressActionInteractorImpl addressActionInteractor, AddressActionRouter router, AddressActionView addressActionView) {
    this.addressActionInteractor = addressActionInteractor;
    this.router = router;
    this.actionView = addressActionView;
  }

  @Override
  public void onActionFieldClicked(int position) {
    // The checks run in a fixed order: location tree menu first, then postcode lookup, then
    // routing to a location tree page.
    if (addressActionInteractor.needsShowAddressLocationTreeList(position)) {
      KeyboardHelper.hideKeyboard((Activity) actionView.getViewContext());
      actionView.showAddressLocationTreeMenu(addressActionInteractor.getAddressLocationTreeMenuList(),
              addressActionInteractor.getSelectedLocationTreeMenu());
    } else if (addressActionInteractor.needsGetAddressFromPostCode(position)) {

      // An unchanged postcode restores the cached location without a network load. A changed,
      // valid postcode clears focus and shows loading before loading. An invalid one only
      // refreshes the views.
      if (!addressActionInteractor.isPostCodeHasChanged()) {
        addressActionInteractor.restoreCachedPostcodeLocationToUI();
      } else if (addressActionInteractor.validatePostCode()) {

        addressActionInteractor.clearFocus();
        actionView.showLoading();
        addressActionInteractor.loadAddressByPostCode(addressActionInteractor.getPostCode());
      } else {
        actionView.refreshViews();
      }
    } else {
      Bundle bundleData = addressActionInteractor.getLocationTreeAddressItemData(position);
      // Nothing happens when the interactor returns no bundle or no router was supplied.
      if(null != bundleData) {
        if(null != router) {
          router.openLocationTreePage(bundleData);
        }
      }
    }
  }

  @Override
  public void onSwitcherChanged(int position, boolean ischecked) {
    // The switch state is stored as a string, for example true becomes "1" and false becomes "0".
    addressActionInteractor.updateFieldData(position, ischecked ? "1" : "0");
  }

  public void onSaveClicked() {
    // The loading indicator doubles as a busy flag; it is set below, so a second tap during a save
    // returns here.
    if (actionView.isLoadingShow()) {
      return;
    }
    KeyboardHelper.hideKeyboard((Activity) actionView.getViewContext());
    addressActionInteractor.clearFocus();
    actionView.showLoading();

    // The remaining steps run only in this callback. The loading indicator stays up on every path
    // except the failure at the end, where it is hidden.
    addressActionInteractor.validatePhoneNumber(new Runnable() {
      @Override
      public void run() {

        if (addressActionInteractor.validateInputData()) {
          actionView.refreshViews();
          // A changed postcode triggers a reload by postcode instead of saving. Otherwise
          // isUpdateAddress chooses between update and create.
          if (addressActionInteractor.isPostCodeHasChanged()) {
            addressActionInteractor.loadAddressByPostCode(addressActionInteractor.getPostCode());
          } else {
            if (addressActionInteractor.isUpdateAddress()) {
              addressActionInteractor.updateAddressData(addressActionInteractor.getAddressParams());
            } else {
              addressActionInteractor.createAddressData(addressActionInteractor.getAddressParams());
            }
          }
        } else {
          // Invalid input with a valid postcode still reloads by postcode. Only when both fail is
          // the error shown.
          if (addressActionInteractor.validatePostCode()) {
            addressActionInteractor.loadAddressByPostCode(addressActionInteractor.getPostCode());
          } else {
            actionView.hideLoading();
            actionView.showError();
          }
        }
      }
    });
  }

  @Override
  public void onFocusInputTextChanged(boolean hasFocus, int position, @Nullable String newText) {
    // Gaining focus on the postcode field follows the same cache or reload rule as a tap. A
    // changed but invalid postcode leaves the focus state unchanged.
    if (hasFocus && addressActionInteractor.needsGetAddressFromPostCode(position)) {

      if (!addressActionInteractor.isPostCodeHasChanged()) {
        addressActionInteractor.updateFocus(position, true);
        addressActionInteractor.restoreCachedPostcodeLocationToUI();
      } else if (addressActionInteractor.validatePostCode()) {
        addressActionInteractor.updateFocus(position, true);
        addressActionInteractor.loadAddressByPostCode(addressActionInteractor.getPostCode());
      }
    } else if (hasFocus) {
      addressActionInteractor.updateFocus(position, true);
    } else if (addressActionInteractor.needsGetAddressFromPostCode(position) && !TextUtils.isEmpty(newText)) {
      addressActionInteractor.loadAddressByPostCode(newText);
    } else if (addressActionInteractor.needsValidatePhoneNumber(position, newText) && !TextUtils.isEmpty(newText)) {
      addressActionInteractor.validatePhoneNumber(newText);
    } else {
      addressActionInteractor.validateBasicLocalRules(position);
    }
  }

  @Override
  public void onInputTextChanged(int position, String text) {
    // Called after every edit, so the interactor's field data follows the text box on each
    // keystroke.
    addressActionInteractor.updateFieldData(position, text);
  }

  public void onPostCodeMenuClicked(String menu, int position) {
    addressActionInteractor.updatePostCodeLocationTreeName(menu, position);
  }

  @Override
  public void onGotoLoginClicked() {

  }

  @Override
  public void ondeleteClicked() {
    onRemoveButtonClicked();
  }

  @Override
  public void onclickDropPin(final Component component) {
    // Drop-pin taps are acted on only when the view is an AddressActionViewImpl; otherwise they do
    // nothing.
    if(actionView instanceof AddressActionViewImpl) {
      ((AddressActionViewImpl) actionView).submitWithDropPinClick(component);
      trackOnclickDropPin();
    }
  }

  private void onRemoveButtonClicked() {
    // The message combines the address's full detail and phone number through a two-argument
    // format string.
    showDeleteConfirmDialog(getDeleteConfirmDialogTitle(), getDeleteConfirmDialogMessage(actionView.getViewContext()),
        getDeleteConfirmPositiveButtonTitle(), getDeleteConfirmDialogNegativeButtonTitle());
  }

  private String getDeleteConfirmDialogMessage(Context context) {

    UserAddress userAddress = addressActionInteractor.getAddressParams();

    return LazResHelper.getString(R.string.address_format_two_string, context, userAddress.getFullAddressDetail(),
        userAddress.getPhone());
  }

  private String getDeleteConfirmDialogTitle() {
    return LazResHelper.getString(R.string.address_delete_dialog_title,actionView.getViewContext());
  }

  private String getDeleteConfirmPositiveButtonTitle() {
    return LazResHelper.getString(R.string.address_delete_label,actionView.getViewContext());
  }

  private String getDeleteConfirmDialogNegativeButtonTitle() {
    return LazResHelper.getString(R.string.address_no_label,actionView.getViewContext());
  }

  private void showDeleteConfirmDialog(@NonNull String title, @NonNull String message,
                                       @NonNull String positiveButtonTitle, @NonNull String negativeButtonTitle) {
    // The negative title is passed before the positive one. Only the positive button triggers
    // deletion; any other button just closes the dialog.
    LazDialogGeneric deleteItemConfirmDialog = LazDialogGeneric.newInstance(actionView.getViewContext(), title, message, negativeButtonTitle,
        positiveButtonTitle, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
              executeDeleteAddrssItem();
            }
          }
        });
    deleteItemConfirmDialog.show();
    Button negtiveBtn = deleteItemConfirmDialog.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    negtiveBtn.setTextColor(actionView.getViewContext().getResources().getColor(R.color.address_gray));
  }

  private void executeDeleteAddrssItem() {

    UserAddress userAddress = addressActionInteractor.getAddressParams();
    // With no address parameters, neither loading nor removal starts.
    if (userAddress == null) {
      return;
    }
    actionView.showLoading();
    addressActionInteractor.removeAddressData();
  }

  private void trackOnclickDropPin() {}
}
