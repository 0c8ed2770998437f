/*
 * Mediates between the address detail view and interactor. Interactor callbacks drive the screen:
 * after a successful save it closes the page, and on errors it refreshes the form and shows a
 * toast. It also forwards location-tree picks returned via activity results to the interactor.
 */
package com.oblaren.reseller.address.detail.presenter;

import android.content.Intent;

import com.oblaren.reseller.address.core.base.presenter.AddressBasePresenterImpl;
import com.oblaren.reseller.address.core.base.router.AddressActionRouter;
import com.oblaren.reseller.address.detail.model.AddressActionInteractor;
import com.oblaren.reseller.address.detail.model.AddressActionInteractorImpl;
import com.oblaren.reseller.address.detail.view.AddressActionViewImpl;
import com.oblaren.reseller.address.view.AddressActionView;
import com.oblaren.reseller.address.view.viewholder.listener.OnAddressActionClickListener;

public class AddressActionPresenterImpl extends AddressBasePresenterImpl<AddressActionView, AddressActionInteractor, AddressActionRouter, OnAddressActionClickListener>
        implements AddressActionPresenter {

    /**
     * Loading is hidden first in both branches; on a failed save the list is redrawn so
     * field-level state is shown.
     */
    @Override
    public void onDataChanged(Object t) {
        getView().hideLoading();
        if (getInteractor().isSaveDataSuccess()) {
            // save address data to server successfully
            getRouter().closePage();
        } else {
            getView().refreshViews();
        }
    }

    /**
     * The toast appears only when the interactor holds a message; showError alone just redraws the
     * field list.
     */
    @Override
    public void onError(Object error) {
        getView().hideLoading();
        getView().showError();

        // noinspection ConstantConditions
        if (getInteractor().hasErrorMessage()) {
            getView().showErrorMessageToast(getInteractor().getErrorMessage());
        }
    }

    /**
     * No listener is supplied from here; the view builds its own AddressFieldActionClickListener
     * in initAddressActionDetailView.
     */
    @Override
    protected OnAddressActionClickListener getOnViewClickListener() {
        return null;
    }

    /**
     * Casts to the concrete view and interactor classes, so any other implementation passed in
     * would throw ClassCastException here.
     */
    @Override
    protected void initExtra() {
        ((AddressActionViewImpl) getView()).initAddressActionDetailView(
                (AddressActionInteractorImpl) getInteractor(),
                getRouter());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code, or with no data Intent, are ignored.
        int requestCodeSelectPostcode = 200;
        if (requestCode == requestCodeSelectPostcode && data != null) {
            // receive data from etPostCode location tree selected
            getInteractor().updateLocationTreeData(data.getExtras());
        }
    }

    @Override
    public void onDeletedClick() {
        // noinspection ConstantConditions
        ((AddressActionViewImpl) getView()).onDeletedClick();
    }
}
