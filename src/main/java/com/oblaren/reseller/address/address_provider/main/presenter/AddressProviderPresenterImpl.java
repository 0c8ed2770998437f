/*
 * Presenter for the address provider screen. In initExtra it asks the interactor whether to show
 * the location tree, then tells the view to show either the location tree page or the post code
 * page, passing the interactor's argument bundle in both cases. It is also the view's click
 * listener, so a back click goes through onBackButtonClicked to the router, which closes the page.
 */
package com.oblaren.reseller.address.address_provider.main.presenter;

import com.oblaren.reseller.address.address_provider.main.model.AddressProviderInteractor;
import com.oblaren.reseller.address.address_provider.main.router.AddressProviderRouter;
import com.oblaren.reseller.address.address_provider.main.view.AddressProviderView;
import com.oblaren.reseller.address.address_provider.main.view.OnAddressProviderClickListener;
import com.oblaren.reseller.address.core.base.presenter.AddressBasePresenterImpl;

public class AddressProviderPresenterImpl extends AddressBasePresenterImpl<AddressProviderView, AddressProviderInteractor, AddressProviderRouter, OnAddressProviderClickListener> implements OnAddressProviderClickListener {

    @Override
    protected void initExtra() {
        if (getInteractor().showLocationTree()) {
            getView().showLocationTreePage(getInteractor().getArgument());
        } else {
            getView().showPostCodePage(getInteractor().getArgument());
        }
    }

    @Override
    public void onBackButtonClicked() {
        getRouter().closePage();
    }

    @Override
    protected OnAddressProviderClickListener getOnViewClickListener() {
        // Returning this routes the view's click callbacks, including the back click, into this
        // presenter.
        return this;
    }

    @Override
    public void onDataChanged(Object map) {
    }

    @Override
    public void onError(Object error) {

    }

}
