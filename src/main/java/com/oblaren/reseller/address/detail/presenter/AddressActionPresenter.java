/*
 * Presenter contract for the address detail screen, typed to its view, interactor and router,
 * adding activity-result forwarding and a delete action.
 */
package com.oblaren.reseller.address.detail.presenter;

import android.content.Intent;

import com.oblaren.reseller.address.core.base.presenter.AddressBasePresenter;
import com.oblaren.reseller.address.core.base.router.AddressActionRouter;
import com.oblaren.reseller.address.detail.model.AddressActionInteractor;
import com.oblaren.reseller.address.view.AddressActionView;

public interface AddressActionPresenter extends AddressBasePresenter<AddressActionView, AddressActionInteractor, AddressActionRouter> {
   void onActivityResult(int requestCode, int resultCode, Intent data);
   void onDeletedClick();
}
