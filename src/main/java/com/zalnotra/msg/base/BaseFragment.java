/*
 * Lazily builds the subclass's presenter through newPresenter and attaches this fragment as its
 * view during onCreate. In onDestroy it detaches and destroys that presenter, then clears the
 * field so a later getPresenter call builds a fresh one. A subclass returning null only gets a
 * debug log.
 */
package com.zalnotra.msg.base;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.zalnotra.android.base.LazLoadingFragment;

public abstract class BaseFragment<P extends BasePresenter> extends LazLoadingFragment implements IBaseView {
    private static final String TAG = "BaseFragment";
    protected P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter();
    }

    protected P getPresenter() {
        if (presenter == null) {
            presenter = newPresenter();
            if (presenter != null) {
                presenter.attachView(this);
            } else {
                Log.d(TAG, "Notice : presenter == null");
            }
        }
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the field is already null here, getPresenter builds and attaches a new presenter just
        // so it can be torn down.
        if (getPresenter() != null) {
            getPresenter().detachView();
            getPresenter().onDestroy();
        }
        presenter = null;
    }

    public abstract P newPresenter();
}
