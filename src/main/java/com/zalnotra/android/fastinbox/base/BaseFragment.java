/*
 * Base fragment that pairs with a presenter: the presenter is built in onCreate, detached in
 * onDestroy, and exposed through getPresenter.
 */
package com.zalnotra.android.fastinbox.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zalnotra.android.maintab.LazMainTabFragment;

public abstract class BaseFragment<P extends LazBasePresenter> extends LazMainTabFragment {

    protected P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before the superclass onCreate, so the presenter is already set while that call
        // runs.
        presenter = newPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    public abstract P newPresenter();

    public P getPresenter() {
        if (presenter != null) {
            return presenter;
        } else {
            // Before onCreate, this returns a fresh presenter that is not stored, so each such
            // call builds a new one.
            return newPresenter();
        }
    }



}
