/*
 * Mutable bean carrying one catalog page's category fields, page number, regional keys and tracked
 * products. Every getter replaces null with a default: an empty string for text and an empty list
 * for products, so readers need no null checks. Setters store whatever is passed, null included,
 * and the page number is kept as a string.
 */
package com.zalnotra.core.tracker;

import java.util.Collections;
import java.util.List;

public class CatalogChunk {
  private String categoryId;
  private String categoryTree;
  private String category;
  private String pageNumber;
  private String regionalKey;
  private String mainRegionalKey;
  private List<TrackingProduct> trackingProducts;

  public String getCategoryId() {
    return categoryId == null ? "" : categoryId;
  }

  public void setCategoryId(String categoryId) {
    this.categoryId = categoryId;
  }

  public String getCategoryTree() {
    return categoryTree == null ? "" : categoryTree;
  }

  public void setCategoryTree(String categoryTree) {
    this.categoryTree = categoryTree;
  }

  public String getCategory() {
    return category == null ? "" : category;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public String getPageNumber() {
    return pageNumber == null ? "" : pageNumber;
  }

  public void setPageNumber(String pageNumber) {
    this.pageNumber = pageNumber;
  }

  /**
   * When no list is set, the returned list is the shared immutable empty list, so adding to it
   * throws UnsupportedOperationException. A list that was set is returned by reference, so later
   * changes to it show through.
   */
  public List<TrackingProduct> getTrackingProducts() {
    return trackingProducts == null ? Collections.<TrackingProduct>emptyList() : trackingProducts;
  }

  public void setTrackingProducts(List<TrackingProduct> trackingProducts) {
    this.trackingProducts = trackingProducts;
  }

  public String getRegionalKey() {
    return regionalKey == null ? "" : regionalKey;
  }

  public void setRegionalKey(String regionalKey) {
    this.regionalKey = regionalKey;
  }

  public String getMainRegionalKey() {
    return mainRegionalKey == null ? "" : mainRegionalKey;
  }

  public void setMainRegionalKey(String mainRegionalKey) {
    this.mainRegionalKey = mainRegionalKey;
  }
}
