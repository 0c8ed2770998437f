/*
 * Activity for the address provider screen that supplies the presenter, view, interactor, router
 * and layout that AddressBaseActivity combines. start opens it through Nav with the caller's
 * Bundle as intent extras and requests a result with code 200. getInteractor later reads those
 * same extras back through getIntent. Each factory method builds a new instance on every call.
 */
package com.oblaren.reseller.address.address_provider;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.address_provider.main.model.AddressProviderInteractor;
import com.oblaren.reseller.address.address_provider.main.model.AddressProviderInteractorImpl;
import com.oblaren.reseller.address.address_provider.main.presenter.AddressProviderPresenterImpl;
import com.oblaren.reseller.address.address_provider.main.router.AddressProviderRouter;
import com.oblaren.reseller.address.address_provider.main.router.AddressProviderRouterImpl;
import com.oblaren.reseller.address.address_provider.main.view.AddressProviderView;
import com.oblaren.reseller.address.address_provider.main.view.AddressProviderViewImpl;
import com.oblaren.reseller.address.core.base.AddressBaseActivity;
import com.taobao.android.nav.Nav;

public class AddressProviderActivity extends AddressBaseActivity<
        AddressProviderPresenterImpl, AddressProviderView, AddressProviderInteractor, AddressProviderRouter> {

    public static void start(@NonNull Activity activity, @NonNull Bundle argument, String spm) {
        // The slide-in transition is applied right after the navigation request, on the calling
        // activity.
        Nav.from(activity).withExtras(argument).forResult(200).toUri("http://native.m.store.example/address_location_tree");

        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is left unlocked on Android 8.0
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    @NonNull
    @Override
    public AddressProviderPresenterImpl createPresenter() {
        return new AddressProviderPresenterImpl();
    }


    @NonNull
    @Override
    public AddressProviderView getView() {
        // findViewById yields null until the layout from getMainLayoutResId has been set, so this
        // must run after that.
        return new AddressProviderViewImpl(findViewById(R.id.root_view), getSupportFragmentManager());
    }


    @NonNull
    @Override
    public AddressProviderInteractor getInteractor() {
        // Hands over the launch intent, whose extras are the Bundle passed to start.
        return new AddressProviderInteractorImpl(getIntent());
    }


    @NonNull
    @Override
    public AddressProviderRouter getRouter() {
        return new AddressProviderRouterImpl(this);
    }


    @Override
    public int getMainLayoutResId() {
        return R.layout.activity_address_provider_v2;
    }

    /**
     * Both page identifiers are empty strings for this screen.
     */
    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public String getPageSpmB() {
        return "";
    }
}
