/*
 * Holds one product item together with the id and title of the order it belongs to, so a single
 * object carries both order and product details. The copying constructor reads each of the twelve
 * product fields through the source item's getters; the empty constructor leaves every field at
 * its default.
 */
package com.zalnotra.msg.module.selectorders.entity;

/**
 * Product item of an order that also carries the id and title of the order it belongs to,
 * copied from an {@link OrderModel.OrderProductItem}.
 */
public class MessageOrderMappedProduct extends OrderModel.OrderProductItem {
  public String orderId;
  public String orderTitle;
  public boolean isSingleProduct;

  public MessageOrderMappedProduct() {

  }

  /**
   * orderProductItem must not be null, since its getters are called directly. Fields are assigned
   * one by one, so later changes to the source item's fields do not reach this object.
   */
  public MessageOrderMappedProduct(String orderId, String orderTitle, boolean isSingleProduct,
                                   OrderModel.OrderProductItem orderProductItem) {
    this.orderId = orderId;
    this.orderTitle = orderTitle;
    this.isSingleProduct = isSingleProduct;
    this.actionUrl = orderProductItem.getActionUrl();
    this.configId = orderProductItem.getConfigId();
    this.itemId = orderProductItem.getItemId();
    this.orderStatus = orderProductItem.getOrderStatus();
    this.pic = orderProductItem.getPic();
    this.placedDate = orderProductItem.getPlacedDate();
    this.price = orderProductItem.getPrice();
    this.sellerId = orderProductItem.getSellerId();
    this.sellerMatch = orderProductItem.isSellerMatch();
    this.siteId = orderProductItem.getSiteId();
    this.title = orderProductItem.getTitle();
    this.skuId = orderProductItem.getSkuId();
  }

  public String getOrderId() {
    return orderId;
  }

  public String getOrderTitle() {
    return orderTitle;
  }

  public boolean isSingleProduct() {
    return isSingleProduct;
  }
}
