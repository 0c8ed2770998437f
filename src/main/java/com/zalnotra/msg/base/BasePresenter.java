package com.zalnotra.msg.base;

/**
 * Presenter of a message center screen. The screen attaches itself after creating the presenter
 * and detaches before {@link #onDestroy()}; {@link #getView()} is null while detached.
 */
public abstract class BasePresenter<V extends IBaseView> {

    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    /** True while no view is attached, so results that arrive after the screen went away are dropped. */
    public boolean checkViewNull() {
        return mView == null;
    }

    public void onDestroy() {
    }
}
