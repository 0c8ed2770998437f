/*
 * Connects the action page's toolbar to the interactor, router and hosting activity. initExtra
 * pushes the interactor's title and flags into the view. Close clicks go to the router, and delete
 * clicks go to the activity's fragment. The presenter registers itself as the view's click
 * listener, and its data callbacks do nothing.
 */
package com.oblaren.reseller.address.action.presenter;

import com.oblaren.reseller.address.action.AddressActionMainActivity;
import com.oblaren.reseller.address.action.model.AddressActionMainInteractor;
import com.oblaren.reseller.address.action.router.AddressActionMainRouter;
import com.oblaren.reseller.address.action.view.AddressActionMainView;
import com.oblaren.reseller.address.action.view.OnAddressActionMainViewClickListener;
import com.oblaren.reseller.address.core.base.presenter.AddressBasePresenterImpl;

public class AddressActionMainPresenterImpl extends AddressBasePresenterImpl<
        AddressActionMainView,
        AddressActionMainInteractor,
        AddressActionMainRouter,
        OnAddressActionMainViewClickListener>
        implements OnAddressActionMainViewClickListener {

    @Override
    protected void initExtra() {
        // The title is resolved with the view's context. The two flags let the view decide, for
        // example, to hide delete when isChecked is true.
        getView().initToolbar(getInteractor().getTitle(getView().getViewContext()), getInteractor().isUpdateAddress(),getInteractor().isChecked());
    }

    @Override
    public void onCloseButtonClicked() {
        getRouter().closePage();
    }

    @Override
    public void onDeleteButtonClicked() {
        // Assumes the view's context is an AddressActionMainActivity and that its onResume has
        // already set the fragment. Otherwise getFragment() returns null.
        AddressActionMainActivity activity = (AddressActionMainActivity) getView().getViewContext();
        activity.getFragment().onDeletedClick();
    }

    @Override
    protected OnAddressActionMainViewClickListener getOnViewClickListener() {
        return this;
    }

    @Override
    public void onDataChanged(Object obj) {

    }

    @Override
    public void onError(Object obj) {

    }
}
