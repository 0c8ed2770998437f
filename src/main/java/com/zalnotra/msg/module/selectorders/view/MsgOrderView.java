/*
 * View callbacks a presenter uses to deliver order pages, report the selection count and warn when
 * the selection limit is hit.
 */
package com.zalnotra.msg.module.selectorders.view;

import androidx.annotation.Nullable;

import com.zalnotra.msg.module.selectorders.entity.OrderModel;

import java.util.List;

public interface MsgOrderView extends BaseMsgOrdersView {
    void showData(@Nullable List<OrderModel.OrderItem> data);
    void showItemSelectionExceeded();
    void updateCount(int amount, int max);
}
