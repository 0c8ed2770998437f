/*
 * Serializable data tree for order API results: an OrderModel holds OrderItem orders, and each
 * order holds OrderProductItem products. Both list getters return an empty list instead of null,
 * so callers can loop without null checks even when a list was never set. All fields besides the
 * top-level list are public, so they can be written directly as well as through the setters, which
 * only product items have.
 */
package com.zalnotra.msg.module.selectorders.entity;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class OrderModel implements Serializable {
  private List<OrderItem> orderItems;

  public List<OrderItem> getOrderItems() {
    // Returns the stored list itself, not a copy, so changes made through it alter this model. The
    // empty fallback is immutable and throws UnsupportedOperationException on add.
    return orderItems == null ? Collections.<OrderItem>emptyList() : orderItems;
  }

  /**
   * Represents an order returned from the order API.
   */
  public static class OrderItem implements Serializable {
    public String orderId;
    public String orderTitle;
    public List<OrderProductItem> itemList;

    public String getOrderId() {
      return orderId;
    }

    public String getOrderTitle() {
      return orderTitle;
    }

    public List<OrderProductItem> getItemList() {
      // Same null fallback, through the raw shared EMPTY_LIST constant, which is likewise
      // immutable.
      return itemList == null ? Collections.EMPTY_LIST : itemList;
    }
  }

  /**
   * Represents a product item, which is a part of an order returned from the order API.
   */
  public static class OrderProductItem implements Serializable {
    public String actionUrl;
    public String configId;
    public String itemId;
    public String orderStatus;
    public String pic;
    public String placedDate;
    public String price;
    public String sellerId;
    /**
     * As a primitive it defaults to false when never set, while the String fields default to null.
     */
    public boolean sellerMatch;
    public String siteId;
    public String skuId;
    public String title;

    public String getPic() {
      return pic;
    }

    public String getTitle() {
      return title;
    }

    public String getPrice() {
      return price;
    }

    public String getItemId() {
      return itemId;
    }

    public String getSkuId() {
      return skuId;
    }

    public String getActionUrl() {
      return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
      this.actionUrl = actionUrl;
    }

    public String getConfigId() {
      return configId;
    }

    public void setConfigId(String configId) {
      this.configId = configId;
    }

    public void setItemId(String itemId) {
      this.itemId = itemId;
    }

    public String getOrderStatus() {
      return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
      this.orderStatus = orderStatus;
    }

    public void setPic(String pic) {
      this.pic = pic;
    }

    public String getPlacedDate() {
      return placedDate;
    }

    public void setPlacedDate(String placedDate) {
      this.placedDate = placedDate;
    }

    public void setPrice(String price) {
      this.price = price;
    }

    public String getSellerId() {
      return sellerId;
    }

    public void setSellerId(String sellerId) {
      this.sellerId = sellerId;
    }

    public boolean isSellerMatch() {
      return sellerMatch;
    }

    public void setSellerMatch(boolean sellerMatch) {
      this.sellerMatch = sellerMatch;
    }

    public String getSiteId() {
      return siteId;
    }

    public void setSiteId(String siteId) {
      this.siteId = siteId;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public void setSkuId(String skuId) {
      this.skuId = skuId;
    }
  }
}
