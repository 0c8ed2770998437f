/*
 * Contract for a presenter that binds a view and requests pages, receiving results as a listener.
 */
package com.zalnotra.msg.module.selectproducts.base;

public interface BaseMsgProductsPresenter<V> extends OnProductsUpdatedListener {
    void attach(V view);
    void detach();
    void requestPage(int pageIndex);
    boolean isAttached();
}
