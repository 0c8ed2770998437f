/*
 * Abstract presenter base that keeps the view, interactor and router given to attach and exposes
 * them through getters. Attach wires them in a fixed order. First the view is set up with the
 * subclass's click listener. Then the presenter subscribes itself to the interactor, and initExtra
 * runs last. Detach unsubscribes and clears all three references.
 */
package com.oblaren.reseller.address.core.base.presenter;

import com.oblaren.reseller.address.core.base.model.AddressBaseInteractor;
import com.oblaren.reseller.address.core.base.view.AddressBaseView;
import com.oblaren.reseller.address.core.base.view.OnAddressBaseViewClickListener;
import com.oblaren.reseller.address.model.OnDataChangedListener;
import com.oblaren.reseller.address.view.viewholder.listener.AddressBaseRouter;

public abstract class AddressBasePresenterImpl<V extends AddressBaseView, I extends AddressBaseInteractor, R extends AddressBaseRouter, L extends OnAddressBaseViewClickListener> implements AddressBasePresenter<V, I, R>, OnDataChangedListener, OnAddressBaseViewClickListener {

  private V view;
  private R router;
  private I interactor;

  @Override
  public void attach(V view, I interactor, R router) {
    this.view = view;
    this.interactor = interactor;
    this.router = router;
    // A null view or a null interactor is tolerated, and each step is skipped on its own.
    if (getView() != null) {
      getView().initView(getOnViewClickListener());
    }
    if (getInteractor() != null) {
      getInteractor().subscribe(this);
    }
    // Runs last so that subclass setup can rely on an initialized view and an active subscription.
    this.initExtra();
  }

  protected abstract L getOnViewClickListener();

  protected abstract void initExtra();


  @Override
  public void detach() {
    // Unsubscribing happens before the fields are cleared. Afterwards every getter returns null
    // until the next attach.
    if (getInteractor() != null) {
      getInteractor().unSubscribe();
    }
    view = null;
    interactor = null;
    router = null;
  }

  public V getView() {
    return view;
  }

  public I getInteractor() {
    return interactor;
  }

  public R getRouter() {
    return router;
  }
}
