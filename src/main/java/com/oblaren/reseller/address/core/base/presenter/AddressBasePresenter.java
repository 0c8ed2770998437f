/*
 * Generic presenter contract: attach binds a view, an interactor passed as data and a router, and
 * detach releases them.
 */
package com.oblaren.reseller.address.core.base.presenter;

import com.oblaren.reseller.address.core.base.model.AddressBaseInteractor;
import com.oblaren.reseller.address.core.base.view.AddressBaseView;
import com.oblaren.reseller.address.view.viewholder.listener.AddressBaseRouter;

public interface AddressBasePresenter<V extends AddressBaseView, I extends AddressBaseInteractor, R extends AddressBaseRouter> {

  void attach(V view, I data, R router);

  void detach();
}
