package com.zalnotra.msg.base;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.zalnotra.android.base.LazActivity;

/**
 * Activity of the message center with a presenter: created in onCreate and attached to this
 * screen, detached and destroyed in onDestroy. A positive {@link #getLayoutId()} is set as content
 * in onCreate; a screen that picks its layout later returns -1.
 */
public abstract class BaseActivity<P extends BasePresenter> extends LazActivity implements IBaseView {
    private static final String TAG = "BaseActivity";
    protected P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = newPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        } else {
            Log.d(TAG, "Notice : presenter == null");
        }
        int layoutId = getLayoutId();
        if (layoutId > 0) {
            setContentView(layoutId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter.onDestroy();
        }
        presenter = null;
    }

    public abstract P newPresenter();

    public abstract int getLayoutId();
}
