/*
 * Callback through which the model returns loaded orders or signals an error that carries no
 * detail.
 */
package com.zalnotra.msg.module.selectorders.presenter;

import com.zalnotra.msg.module.selectorders.entity.OrderModel;

import java.util.List;

public interface OnOrderUpdatedListener {
  void onDataUpdated(List<OrderModel.OrderItem> orders);
  void onError();
}
