/*
 * Base activity that wires a presenter to its view, interactor and router. In onCreate it sets the
 * subclass layout, runs ClarifySDKHelper.inject, then gets the presenter and attaches it to the
 * view, interactor and router the subclass supplies; onDestroy detaches it. Subclasses provide the
 * layout id and factories for these four parts.
 */
package com.oblaren.reseller.address.core.base;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.oblaren.reseller.address.core.base.model.AddressBaseInteractor;
import com.oblaren.reseller.address.core.base.presenter.AddressBasePresenter;
import com.oblaren.reseller.address.core.base.view.AddressBaseView;
import com.oblaren.reseller.address.view.viewholder.listener.AddressBaseRouter;
import com.oblaren.reseller.clarify.ClarifySDKHelper;
import com.zalnotra.android.base.LazActivity;

public abstract class AddressBaseActivity<P extends AddressBasePresenter<V, I, R>, V extends AddressBaseView, I extends AddressBaseInteractor, R extends AddressBaseRouter> extends LazActivity {

    private P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("AddressBaseActivity", this + "\tonCreate");

        // The content view is set before the view, interactor and router are requested, so they
        // can rely on the inflated layout.
        setContentView(getMainLayoutResId());
        ClarifySDKHelper.inject();
        // getPresenter already stores its result in mPresenter, so this assignment keeps the same
        // instance.
        mPresenter = getPresenter();
        mPresenter.attach(getView(), getInteractor(), getRouter());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate did not get as far as creating the presenter.
        if (null != mPresenter) {
            mPresenter.detach();
        }
    }

    @NonNull
    public P getPresenter() {
        // Created on first request and then reused, even if requested before onCreate.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        return mPresenter;
    }

    @NonNull
    public abstract P createPresenter();

    @NonNull
    public abstract V getView();

    @NonNull
    public abstract I getInteractor();

    @NonNull
    public abstract R getRouter();

    public abstract int getMainLayoutResId();

}
