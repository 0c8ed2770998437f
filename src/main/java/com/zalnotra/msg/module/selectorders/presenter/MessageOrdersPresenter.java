/*
 * Presenter contract for requesting one page of orders by number.
 */
package com.zalnotra.msg.module.selectorders.presenter;

public interface MessageOrdersPresenter {

  void requestPage(int page);
}
