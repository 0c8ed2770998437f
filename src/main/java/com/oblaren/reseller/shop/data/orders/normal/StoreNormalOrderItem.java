/*
 * One normal order bound by NormalOrdersViewHolder, holding customer contact, status and its
 * color, the actual fee, order lines, action buttons, and trade and payment checkout ids.
 * StoreOrdersAdapter treats every list element that is not a pre-order as this type.
 */
package com.oblaren.reseller.shop.data.orders.normal;

import java.io.Serializable;
import java.util.List;

public class StoreNormalOrderItem implements Serializable {

    public String customerName;

    public String customerPhone;

    public String phonePrefixCode;

    public List<OrderLinesItem> orderLines;

    public String orderStatus;

    public String orderStatusColor;

    public String actualFee;

    public List<OrderButton> buttonList;

    public String createTimeStr;

    public String paymentCheckoutId;

    public String tradeOrderId;
}
