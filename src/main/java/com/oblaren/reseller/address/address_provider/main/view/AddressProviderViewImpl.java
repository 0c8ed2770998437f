package com.oblaren.reseller.address.address_provider.main.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.core.base.view.AddressBaseViewImpl;
import com.oblaren.reseller.address.location_tree.AddressLocationTreeFragment;

/**
 * Shows address pages as fragments in the activity's fragment container.
 */
public class AddressProviderViewImpl extends AddressBaseViewImpl<OnAddressProviderClickListener> implements AddressProviderView {

    private final FragmentManager supportFragmentManager;

    public AddressProviderViewImpl(@NonNull View view, @NonNull FragmentManager supportFragmentManager) {
        super(view);
        this.supportFragmentManager = supportFragmentManager;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void showLocationTreePage(@Nullable Bundle argrument) {
        // A fragment restored after the activity is recreated is kept, not covered by a new one.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        AddressLocationTreeFragment addressLocationTreeFragment = new AddressLocationTreeFragment();
        // The bundle may be null, in which case the fragment gets no arguments.
        addressLocationTreeFragment.setArguments(argrument);
        // This uses add, not replace. commit is asynchronous, so the fragment is not yet attached
        // when this returns.
        supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, addressLocationTreeFragment)
                .commit();
    }

    @Override
    public void showPostCodePage(@Nullable Bundle argrument) {
    }

}
