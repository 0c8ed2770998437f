/*
 * Base fragment that inflates the subclass layout and, once its view exists, attaches a presenter
 * to a view wrapper built around that view, a cached interactor and a new router. Presenter and
 * interactor are created lazily and kept in public fields, and the presenter is detached in
 * onDestroy.
 */
package com.oblaren.reseller.address.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.oblaren.reseller.address.core.base.model.AddressBaseInteractor;
import com.oblaren.reseller.address.core.base.presenter.AddressBasePresenter;
import com.oblaren.reseller.address.core.base.view.AddressBaseView;
import com.oblaren.reseller.address.view.viewholder.listener.AddressBaseRouter;

public abstract class AddressBaseFragment<P extends AddressBasePresenter, V extends AddressBaseView, I extends AddressBaseInteractor, R extends AddressBaseRouter> extends Fragment {

    /**
     * Public and filled lazily, so reading the field directly before getPresenter or onViewCreated
     * gives null.
     */
    public P mPresenter;
    public I mInteractor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getMainLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = getPresenter();
        // When createPresenter returns null, the attach is skipped and the fragment runs without a
        // presenter.
        if (null != mPresenter) {
            // The view wrapper and router are built anew on each onViewCreated, while the
            // interactor is cached, so a recreated view gets a fresh wrapper and router but keeps
            // the same interactor and presenter.
            mPresenter.attach(createViewModel(view), getInteractor(), createRouter());
        }

    }

    @Override
    public void onDestroy() {
        // Detach happens in onDestroy, not onDestroyView, so the presenter stays attached while
        // the fragment has no view.
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.detach();
        }
    }

    public I getInteractor() {
        // createInteractor runs again on the next call if it returned null.
        if (mInteractor == null) {
            mInteractor = createInteractor();
        }
        return mInteractor;
    }

    public P getPresenter() {
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        return mPresenter;
    }

    public abstract P createPresenter();

    public abstract V createViewModel(@NonNull View view);

    public abstract I createInteractor();

    public abstract R createRouter();

    public abstract int getMainLayoutResId();

}
