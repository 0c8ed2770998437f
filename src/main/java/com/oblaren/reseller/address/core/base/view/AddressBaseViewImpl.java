/*
 * Base view that wraps a root View and stores the listener handed to initView. It then calls the
 * subclass's parameterless initView to build the screen.
 */
package com.oblaren.reseller.address.core.base.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class AddressBaseViewImpl<L extends OnAddressBaseViewClickListener> implements AddressBaseView {

  private View view;
  private L listener;

  public AddressBaseViewImpl(@NonNull View view) {
    this.view = view;
  }

  protected abstract void initView();

  @Override
  public Context getViewContext() {
    return this.view.getContext();
  }

  @Override
  public View getRootView() {
    return this.view;
  }

  @Override
  public void initView(@NonNull OnAddressBaseViewClickListener listener) {
    // The listener is stored before the subclass initView runs, so getListener is set there. The
    // cast to L is not checked under erasure.
    this.listener = (L) listener;
    this.initView();
  }

  public void setListener(L listener) {
    this.listener = listener;
  }

  @NonNull
  public L getListener() {
    return listener;
  }
}
