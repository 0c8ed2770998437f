/*
 * Builds the address location-tree screen by handing the base fragment its presenter, view,
 * interactor, router and layout. Each factory method returns a new object. The view is bound to
 * the inflated root view, the interactor to the fragment's arguments and context, and the router
 * to the host activity, so these calls depend on the fragment being attached.
 */
package com.oblaren.reseller.address.location_tree;

import android.view.View;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.core.base.AddressBaseFragment;
import com.oblaren.reseller.address.core.base.presenter.AddressBasePresenter;
import com.oblaren.reseller.address.location_tree.model.AddressLocationTreeInteractor;
import com.oblaren.reseller.address.location_tree.model.AddressLocationTreeInteractorImpl;
import com.oblaren.reseller.address.location_tree.presenter.AddressLocationTreePresenterImpl;
import com.oblaren.reseller.address.location_tree.router.AddressLocationTreeRouter;
import com.oblaren.reseller.address.location_tree.router.AddressLocationTreeRouterImpl;
import com.oblaren.reseller.address.location_tree.view.AddressLocationTreeView;
import com.oblaren.reseller.address.location_tree.view.AddressLocationTreeViewImpl;

public class AddressLocationTreeFragment extends AddressBaseFragment<AddressBasePresenter,
        AddressLocationTreeView,
        AddressLocationTreeInteractor,
        AddressLocationTreeRouter> {

    @Override
    public AddressBasePresenter createPresenter() {
        return new AddressLocationTreePresenterImpl();
    }

    @Override
    public AddressLocationTreeView createViewModel(@NonNull View rootView) {
        return new AddressLocationTreeViewImpl(rootView);
    }

    @Override
    public AddressLocationTreeInteractor createInteractor() {
        // getArguments() is null when no arguments were set. The interactor then starts with an
        // empty chosen path and no initial id.
        return new AddressLocationTreeInteractorImpl(getArguments(), getContext());
    }

    @Override
    public AddressLocationTreeRouter createRouter() {
        return new AddressLocationTreeRouterImpl(getActivity());
    }

    @Override
    public int getMainLayoutResId() {
        return R.layout.fragment_address_location_tree_v2;
    }
}
