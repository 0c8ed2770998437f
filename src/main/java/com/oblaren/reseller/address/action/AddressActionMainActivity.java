/*
 * Hosts one AddressActionFragment in R.id.fragment_container and supplies the presenter, view and
 * router that AddressBaseActivity is parameterised with. onResume reuses a fragment that is
 * already in the container, or adds a new one built from the intent extras. The presenter reaches
 * that fragment through getFragment() to forward delete clicks. Activity results with request code
 * 200 are passed on to the fragment.
 */
package com.oblaren.reseller.address.action;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.action.model.AddressActionMainInteractor;
import com.oblaren.reseller.address.action.presenter.AddressActionMainPresenterImpl;
import com.oblaren.reseller.address.action.router.AddressActionMainRouter;
import com.oblaren.reseller.address.action.router.AddressActionMainRouterImpl;
import com.oblaren.reseller.address.action.view.AddressActionMainView;
import com.oblaren.reseller.address.action.view.AddressActionMainViewImpl;
import com.oblaren.reseller.address.core.base.AddressBaseActivity;
import com.oblaren.reseller.address.detail.AddressActionFragment;

public abstract class AddressActionMainActivity extends AddressBaseActivity<AddressActionMainPresenterImpl,
        AddressActionMainView, AddressActionMainInteractor, AddressActionMainRouter> {

    /**
     * Set only in onResume, so it stays null until the first resume; getFragment() returns null
     * before then.
     */
    private AddressActionFragment fragment;

    @Override
    protected void onResume() {
        super.onResume();
        // After recreation the fragment manager may already hold the fragment, and reusing it
        // avoids stacking a second copy. The instanceof test is also false when the container is
        // empty.
        if (fragment == null && getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof AddressActionFragment) {
            fragment = (AddressActionFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
        }
        if (fragment == null) {
            fragment = new AddressActionFragment();
            // The fragment gets the activity's intent extras unchanged as its arguments.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @NonNull
    @Override
    public AddressActionMainPresenterImpl createPresenter() {
        return new AddressActionMainPresenterImpl();
    }

    @NonNull
    @Override
    public AddressActionMainView getView() {
        // Each call wraps R.id.root_view in a new view object, so the layout must be inflated
        // before this runs.
        return new AddressActionMainViewImpl(findViewById(R.id.root_view));
    }

    public AddressActionFragment getFragment() {
        return fragment;
    }

    @NonNull
    @Override
    public AddressActionMainRouter getRouter() {
        return new AddressActionMainRouterImpl(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 200 reach the fragment. Any other code goes only to super,
        // and a result that arrives before the fragment exists is dropped.
        if (requestCode == 200) {
            if (fragment != null)
                fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getMainLayoutResId() {
        return R.layout.activity_address_action;
    }
}
