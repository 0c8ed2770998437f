/*
 * Base fragment that pairs a screen with a presenter and runs the screen's setup hooks. onCreate
 * takes the presenter from getPresenter and attaches this fragment to it as the view, and
 * onDestroy detaches it. The view tree is inflated once and then reused. On the first
 * onViewCreated the hooks run in a fixed order: initViews, registerListeners, loadCache, loadData.
 */
package com.zalnotra.msg.module.selectorders.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.android.base.LazBaseMonitorFragment;
import com.zalnotra.msg.module.selectorders.presenter.BaseMessageOrdersPresenter;

public abstract class BaseMsgOrderFragment<P extends BaseMessageOrdersPresenter, V extends BaseMsgOrdersView> extends LazBaseMonitorFragment {
    /**
     * Kept for the fragment's lifetime so that later onCreateView calls return the same inflated
     * tree.
     */
    private View mRootView;

    protected boolean isFirstCreate = true;

    public P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = getPresenter();
        if (mPresenter != null) {
            // Unchecked cast: subclasses must implement V themselves, or the presenter gets a view
            // of the wrong type.
            mPresenter.attach((V) this);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutResId(), container, false);

        }
        return mRootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs the setup only once, so listeners are not registered twice and data is not reloaded
        // when the retained view is shown again. Views must be bound before listeners are attached
        // to them.
        if (isFirstCreate) {
            initViews(view);
            registerListeners();
            loadCache();
            loadData();
        }
        isFirstCreate = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    protected final <E extends View> E viewId(@NonNull View view,
                                              @IdRes int id) {
        // Unchecked cast: the caller's target type must match the view found, or the mismatch
        // fails at the caller's assignment.
        return (E) view.findViewById(id);
    }

    public abstract void initViews(View mRootView);

    public abstract void registerListeners();

    public abstract P getPresenter();

    public abstract int getLayoutResId();

    public abstract void loadData();

    public abstract void loadCache();

}
