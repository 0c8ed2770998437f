/*
 * Loads orders one page at a time and reports them to a listener. requestServerData packs the
 * target id and page number into a string map for an OrderDataSource, which answers through the
 * Callback methods; each answer reaches the listener as either onDataUpdated or onError. onCreate
 * must be called first, because it sets both the listener and the data source that the other
 * methods use.
 */
package com.zalnotra.msg.module.selectorders.model;

import android.content.Context;

import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.module.selectorders.datasource.IOrderDataSource;
import com.zalnotra.msg.module.selectorders.datasource.OrderDataSource;
import com.zalnotra.msg.module.selectorders.entity.OrderModel;
import com.zalnotra.msg.module.selectorders.presenter.OnOrderUpdatedListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link BaseMsgOrderModel}
 */
public class MsgOrderModelImpl implements BaseMsgOrderModel, IOrderDataSource.Callback {

  private static final String TAG = "MsgOrderModelImpl";

  private OnOrderUpdatedListener onOrderUpdatedListener;
  private IOrderDataSource orderDataSource;

  @Override
  public void onCreate(Context context, OnOrderUpdatedListener onOrderUpdatedListener) {
    this.onOrderUpdatedListener = onOrderUpdatedListener;
    // Passes this as the callback, so results come back through onOrdersLoaded or onResponseError.
    orderDataSource = new OrderDataSource(this);
  }

  @Override
  public void requestServerData(String targetId, int pageNum) {
    LLog.d(TAG, "requestServerData  page: " + pageNum);
    Map<String, String> params = new HashMap<>();
    params.put("pageNum", String.valueOf(pageNum));
    // String.valueOf turns a null targetId into the text "null" instead of leaving it null.
    params.put("targetId", String.valueOf(targetId));

    orderDataSource.requestOrders(params);
  }

  @Override
  public void onOrdersLoaded(List<OrderModel.OrderItem> orders) {
    // A null list is logged and reported to the listener as an error.
    if (orders != null) {
      LLog.d(TAG, "onOrdersLoaded: " + Arrays.toString(orders.toArray()));
      onOrderUpdatedListener.onDataUpdated(orders);
    } else {
      LLog.e(TAG, "onOrdersLoaded, response was null");
      onOrderUpdatedListener.onError();
    }
  }

  @Override
  public void onResponseError() {
    LLog.e(TAG, "response error ");
    onOrderUpdatedListener.onError();
  }

}
