/*
 * Holds the tracking data for one catalog page: its product identifiers and total count, page
 * number, category data, list name, regional keys, and the fuller TrackingProduct entries shown on
 * it. Most string getters turn a null field into "", so callers can build tracking payloads
 * without null checks. getCategory and the collection getters return the stored objects as they
 * are. getProductsInCategory scans the stored TrackingProduct list and picks the entries for one
 * category name.
 */
package com.zalnotra.core.tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TrackingCatalogPage {

    /**
     * Starts empty rather than null, so getSize returns 0 before anything is added. getProducts
     * still guards against null.
     */
    private List<String> products = new ArrayList<>();
    private long totalCount;
    public static final String CATALOG = "CATALOG";
    public static final String SKU_SLIDER = "SKU Slider";
    public static final String SKU_GRID = "SKU Grid";
    public static final String PRIMARY_BANNER = "Primary Banner";
    public static final String FEATURED_PRODUCT = "Featured Product";
    public static final String FLASH_SALES = "Flash Sales";
    /**
     * getPageNumber reports "-1" until setPageNumber is called. Setting null makes it report ""
     * instead.
     */
    private String pageNumber = "-1";
    private String category;
    private String categoryId;
    private List<TrackingProduct> trackingProducts = new ArrayList<>();
    private String categoryTree;
    private String listName;
    private String regionalKey;
    private String mainRegionalKey;
    /**
     * Returned as the live set, so callers add categories to it directly.
     */
    private Set<String> categories = new HashSet<>();

    public Set<String> getCategories() {
        return categories;
    }

    /**
     * Builds a new list on each call and keeps the stored order. The match is exact and
     * case-sensitive, so "Phones" does not match "phones". A product whose getCategoryName() is
     * null throws NullPointerException here.
     */
    public List<TrackingProduct> getProductsInCategory(String category){
        List<TrackingProduct> res = new ArrayList<>();
        for (TrackingProduct product : trackingProducts) {
            if(product.getCategoryName().equals(category)){
                res.add(product);
            }
        }
        return res;
    }
    private static final int PRODUCTS_COUNT_ALLOWED = 20;
    private static final int WIDGETS_COUNT_ALLOWED = 5;

    /**
     * Counts the plain products list, not trackingProducts, so the two sizes can differ.
     */
    public int getSize() {
        return products.size();
    }


    public long getTotalNumber() {
        return totalCount;
    }

    public String getCategoryId() {
        return categoryId == null ? "" : categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public List<String> getProducts() {
        return products == null ? Collections.emptyList() : products;
    }


    public String getPageNumber() {
        return pageNumber == null ? "" : pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public List<TrackingProduct> getTrackingProducts() {
        return trackingProducts;
    }

    /**
     * Stores the caller's list itself. Later changes the caller makes to that list show up in
     * getTrackingProducts and getProductsInCategory.
     */
    public void setTrackingProducts(List<TrackingProduct> trackingProducts) {
        this.trackingProducts = trackingProducts;
    }

    public String getCategoryTree() {
        return categoryTree == null ? "" : categoryTree;
    }

    public void setCategoryTree(String categoryTree) {
        this.categoryTree = categoryTree;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public String getListName() {
        return listName == null ? "" : listName;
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
