/*
 * Presenter for the order list: it forwards page requests to the model together with the stored
 * target id. It passes loaded orders, errors and selection counts on to the view. Each view call
 * is skipped once the view is detached or collected.
 */
package com.zalnotra.msg.module.selectorders.presenter;

import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.module.selectorders.OnItemCountChangeListener;
import com.zalnotra.msg.module.selectorders.entity.OrderModel;
import com.zalnotra.msg.module.selectorders.model.MsgOrderModelImpl;
import com.zalnotra.msg.module.selectorders.view.MsgOrderView;

import java.util.List;

public class MessageOrdersPresenterImpl extends
    BaseMessageOrdersPresenterImpl<MsgOrderView, MsgOrderModelImpl> implements
    MessageOrdersPresenter, OnItemCountChangeListener {

  private static final String TAG = "MessageOrdersPresenterImpl";
  private String targetId;

  public void setTargetId(String targetId) {
    this.targetId = targetId;
  }

  @Override
  public void requestPage(int page) {
    // model is set only by attach, so attach must run before this. Call setTargetId first as well,
    // or the request sends the text "null".
    model.requestServerData(targetId, page);
  }

  @Override
  public void onItemSelectChanged(int selectedItems, int maxSelectableItems) {
    MsgOrderView contract = getView();
    if (contract != null) {
      contract.updateCount(selectedItems, maxSelectableItems);
    }
  }

  @Override
  public void onSelectItemsExceeded() {
    MsgOrderView contract = getView();
    if (contract != null) {
      contract.showItemSelectionExceeded();
    }
  }

  @Override
  public void onDataUpdated(List<OrderModel.OrderItem> orders) {
    LLog.d(TAG, "onDataUpdated ");
    MsgOrderView msgOrderView = getView();
    if (msgOrderView != null) {
      msgOrderView.showData(orders);
    }
  }

  @Override
  public void onError() {
    super.onError();
    MsgOrderView msgOrderView = getView();
    if (msgOrderView != null) {
      // An error reaches the view as a null data set, and showData decides how to present it.
      msgOrderView.showData(null);
    }
  }

}
