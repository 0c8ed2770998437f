/*
 * Builds an address-edit screen from four collaborators supplied by factory overrides. These are a
 * presenter, a view bound to the root_view inside fragment_address_action, an interactor built
 * from the fragment arguments and host activity, and a router bound to the activity. Activity
 * results go to the superclass first and then to the presenter. Delete clicks are handed straight
 * to the presenter.
 */
package com.oblaren.reseller.address.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.core.base.AddressBaseFragment;
import com.oblaren.reseller.address.core.base.router.AddressActionRouterImpl;
import com.oblaren.reseller.address.detail.model.AddressActionInteractor;
import com.oblaren.reseller.address.detail.model.AddressActionInteractorImpl;
import com.oblaren.reseller.address.detail.presenter.AddressActionPresenter;
import com.oblaren.reseller.address.detail.presenter.AddressActionPresenterImpl;
import com.oblaren.reseller.address.detail.view.AddressActionViewImpl;
import com.oblaren.reseller.address.view.AddressActionView;
import com.oblaren.reseller.address.view.viewholder.listener.AddressBaseRouter;
import com.zalnotra.core.utils.KeyboardHelper;

public class AddressActionFragment extends AddressBaseFragment<AddressActionPresenter, AddressActionView, AddressActionInteractor,
        AddressBaseRouter> {

    /**
     * The exact string value, spelling included, must match the key used by whoever fills the
     * fragment arguments, or the flag reads as false.
     */
    public static final String TAG_ISFINISH_ACTIVITY_IMMEDIATE = "isFinishActityImmediate";

    @Override
    public AddressActionPresenter createPresenter() {
        return new AddressActionPresenterImpl();
    }

    @Override
    public AddressActionView createViewModel(@NonNull View view) {
        // The view wraps only the R.id.root_view child of the inflated layout and gets this
        // fragment as a back reference.
        return new AddressActionViewImpl(view.findViewById(R.id.root_view), this);
    }

    @Override
    public AddressActionInteractor createInteractor() {
        // getArguments() and getActivity() are null before the fragment is attached, so the
        // interactor receives whatever they hold at creation time.
        return new AddressActionInteractorImpl(getArguments(), getActivity());
    }

    @Override
    public AddressBaseRouter createRouter() {
        return new AddressActionRouterImpl(getActivity());
    }

    @Override
    public int getMainLayoutResId() {
        return R.layout.fragment_address_action;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getPresenter().onActivityResult(requestCode,resultCode, data);
    }

    /**
     * Copies every extra of the host activity's intent into the caller's bundle, which is mutated
     * in place. Intent keys overwrite same-named keys already in it.
     */
    public void switchToDropPinByAmapFragment(Bundle bundle) {
        KeyboardHelper.hideKeyboard(getActivity());
        bundle.putAll(getActivity().getIntent().getExtras());
    }

    public void onDeletedClick() {
        getPresenter().onDeletedClick();
    }

    /**
     * Defaults to false when the key is absent, but getArguments() itself must be non-null.
     */
    public boolean isFinishActityImmediate() {
        return getArguments().getBoolean(TAG_ISFINISH_ACTIVITY_IMMEDIATE, false);
    }
}
