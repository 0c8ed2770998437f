/*
 * Contract for a presenter that attaches to, detaches from and exposes a view.
 */
package com.zalnotra.android.pdp.common.base;

public interface IBasePresenter<V extends IBaseView> {

    void attachView(V view);

    void detachView();

    boolean isViewAttached();

    V getView();
}
