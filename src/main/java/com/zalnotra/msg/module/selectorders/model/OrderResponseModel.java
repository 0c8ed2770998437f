/*
 * Serializable payload of an order response: a target id and its list of orders. Neither field has
 * a default, so each stays null unless set.
 */
package com.zalnotra.msg.module.selectorders.model;

import com.zalnotra.msg.module.selectorders.entity.OrderModel;

import java.io.Serializable;
import java.util.List;

public class OrderResponseModel implements Serializable{

  public String targetId;
  public List<OrderModel.OrderItem> orderList;

}
