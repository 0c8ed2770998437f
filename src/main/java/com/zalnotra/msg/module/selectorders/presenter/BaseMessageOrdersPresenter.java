/*
 * Presenter contract that attaches, checks and detaches a view of type V.
 */
package com.zalnotra.msg.module.selectorders.presenter;

public interface BaseMessageOrdersPresenter<V> extends OnOrderUpdatedListener{
  void attach(V v);

  boolean isAttached();

  void detach();

}
