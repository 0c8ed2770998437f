/*
 * Public-field holder for an order's id, title and its items, which are
 * OrderModel.OrderProductItem entries.
 */
package com.zalnotra.msg.mtop.entity;

import com.zalnotra.msg.module.selectorders.entity.OrderModel;

import java.io.Serializable;
import java.util.List;

public class OrderProductEntity implements Serializable {
    public String orderId;
    public String orderTitle;
    public List<OrderModel.OrderProductItem> itemList;
}
