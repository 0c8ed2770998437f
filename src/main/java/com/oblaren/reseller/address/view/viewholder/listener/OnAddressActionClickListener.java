/*
 * Callbacks that address form rows send to their handler. AddressFieldActionClickListener
 * implements them by forwarding to the interactor and the view.
 */
package com.oblaren.reseller.address.view.viewholder.listener;

import androidx.annotation.Nullable;

import com.alibaba.android.ultron.component.Component;
import com.oblaren.reseller.address.core.base.view.OnAddressBaseViewClickListener;

/**
 * Address action field click listeners
 */
public interface OnAddressActionClickListener extends OnAddressBaseViewClickListener {

  void onActionFieldClicked(int position);

  /**
   * isSwitched is the switch's new checked state.
   */
  void onSwitcherChanged(int position, boolean isSwitched);

  /**
   * hasFocus tells gain from loss. newText is the field's text at that moment and may be null.
   */
  void onFocusInputTextChanged(boolean hasFocus, int position, @Nullable String newText);

  /**
   * Called after every edit with the full current text.
   */
  void onInputTextChanged(int position, String text);

  void onGotoLoginClicked();

  void ondeleteClicked();

  void onclickDropPin(Component component);
}
