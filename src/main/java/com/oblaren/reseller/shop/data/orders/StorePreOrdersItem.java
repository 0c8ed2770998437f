/*
 * One pre-order as shown in the orders list, with customer contact, status and its color, totals,
 * SKU lines and action buttons, mostly held as display strings.
 */
package com.oblaren.reseller.shop.data.orders;

import com.oblaren.reseller.shop.data.orders.normal.OrderButton;

import java.io.Serializable;
import java.util.List;

public class StorePreOrdersItem implements Serializable {
    public String itemId;
    public String customerName;
    public String customerPhone;
    public String phonePrefixCode;
    public String titleText;
    public String orderStatus;
    public String orderStatusColor;
    public String preOrderId;
    public String checkoutParams;
    public String orderDetailLink;
    public String totalQuantity;
    public String totalPriceText;
    public List<OrderSkuInfo> orderSkuInfos;
    public List<OrderButton> buttonList;
    /**
     * StoreOrdersAdapter shows the default value 0 as a pre-order row. Any other value turns this
     * item into the tip title row.
     */
    public int viewType = 0;
    public String createTimeStr;
}
