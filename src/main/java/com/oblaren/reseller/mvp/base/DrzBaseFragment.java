/*
 * Base fragment for the MVP screens: onCreate builds the presenter through newPresenter,
 * onCreateView inflates the subclass layout and hands it to initContentView, and onViewCreated
 * calls initData once per fragment instance. It also supplies getViewContext, showLoading and
 * dismissLoading with the same signatures as IDrzView, backed by one lazily created loading dialog
 * that onDestroy dismisses and drops.
 */
package com.oblaren.reseller.mvp.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.base.ResellerBaseFragment;
import com.oblaren.reseller.view.loading.DrzLoadingDialog;

public abstract class DrzBaseFragment<P extends DrzBasePresenter> extends ResellerBaseFragment {

    protected View contentView;

    protected Activity context;
    protected P mPresenter;
    /**
     * Kept on the fragment instance rather than the view, so a view recreated later, for example
     * when returning from the back stack, does not reload data.
     */
    private boolean firstLoadData = true;

    protected DrzLoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        mPresenter = newPresenter(savedInstanceState);
    }

    protected abstract P newPresenter(Bundle savedInstanceState);

    /**
     * 当 UI 被销毁的时候
     * @param outState
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            // Lets the presenter write its own state into the same bundle after the superclass has
            // saved its own.
            mPresenter.onSaveInstanceState(outState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutResId = getLayoutResId();
        // A layout id of -1 skips inflation and initContentView, leaves contentView unset and
        // returns the superclass default view.
        if (layoutResId != -1) {
            contentView = inflater.inflate(layoutResId, container, false);
            initContentView(contentView);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return contentView;
    }

    protected abstract void initContentView(View contentView);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (firstLoadData) {
            initData();
        }
        firstLoadData = false;
    }

    protected abstract int getLayoutResId();

    protected abstract void initData();

    public Context getViewContext() {
        return getActivity();
    }

    public void showLoading() {
        if (null == loadingDialog) {
            loadingDialog = new DrzLoadingDialog(getViewContext());
        }
        // Repeated calls reuse the same dialog and never show it twice.
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        dismissLoading();
        loadingDialog = null;
        super.onDestroy();
    }
}
