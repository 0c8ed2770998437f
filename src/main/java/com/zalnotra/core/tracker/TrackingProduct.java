/*
 * Carries one product's fields for tracking calls, filled either by setters or by create from a
 * cart item. Several getters replace null with "": brand, seller, brand and seller IDs, simple
 * SKU, category tree and page number. The other getters return the raw field. The category ID and
 * name lists, the price discount and the "1"/"0" availability string are computed on each call
 * from the stored fields.
 */
package com.zalnotra.core.tracker;

import com.zalnotra.core.network.entity.cart.ShoppingCartItem;
import com.zalnotra.core.network.entity.product.ProductCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Product schema used in tracking methods
 */
public class TrackingProduct {

    private String name;
    private String url;
    private String sku;
    private String selectedSimpleSKU;
    private double specialPrice;
    private double normalPrice;
    private String brand;
    private String brandId;
    private String seller;
    private String sellerId;
    private String color;
    private String size;
    private String fulfilledBy;
    private int reviewsNumber;
    private String ratingAvg;
    private double maxSavingPercentage;
    private long quantity;
    private long maxDeliveryTime;
    private String productType;
    /**
     * May be null; getCategoriesId and getCategoryList then return empty lists.
     */
    private List<ProductCategory> categories;
    private boolean isAvailable;
    private String categoryName;
    private String categoryTree;
    private String pageNumber;
    private String listName;
    /**
     * Reads -1 until setPosition is called.
     */
    private int position = -1;
    private List<String> variations;
    private String regionalKey;

    /**
     * Copies only the name, SKUs, brand, seller, prices, categories, quantity and rating from the
     * cart item. Every other field keeps its default, for example position -1 and isAvailable
     * false. The categories list is stored as the item returns it. The rating goes through
     * setRating's conversion.
     */
    public static TrackingProduct create(ShoppingCartItem item) {
        TrackingProduct trackingProduct = new TrackingProduct();

        trackingProduct.setName(item.getName());
        trackingProduct.setSku(item.getConfigSKU());
        trackingProduct.setSelectedSimpleSKU(item.getConfigSimpleSKU());
        trackingProduct.setBrand(item.getBrand());
        trackingProduct.setBrandId(item.getBrandId());
        trackingProduct.setSeller(item.getSellerName());
        trackingProduct.setSellerId(item.getSellerId());
        trackingProduct.setSpecialPrice(item.getSpecialPriceVal());
        trackingProduct.setNormalPrice(item.getPriceVal());
        trackingProduct.setCategories(item.getCategories());
        trackingProduct.setQuantity(item.getQuantity());
        trackingProduct.setRating(item.getAverageRating());

        return trackingProduct;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getSelectedSimpleSKU() {
        return selectedSimpleSKU==null?"":selectedSimpleSKU;
    }

    public void setSelectedSimpleSKU(String selectedSimpleSKU) {
        this.selectedSimpleSKU = selectedSimpleSKU;
    }

    public double getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(double specialPrice) {
        this.specialPrice = specialPrice;
    }

    public double getNormalPrice() {
        return normalPrice;
    }

    public void setNormalPrice(double normalPrice) {
        this.normalPrice = normalPrice;
    }

    public String getBrand() {
        return brand == null ? "" : brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Returns a new list of category IDs in the stored order, or an empty list when categories is
     * null.
     */
    public List<String> getCategoriesId() {
        List<String> ids = new ArrayList<>();
        if (categories != null) {
            for (ProductCategory productCategory : categories) {
                ids.add(productCategory.getId());
            }
        }
        return ids;
    }

    public String getFulfilledBy() {
        return fulfilledBy;
    }

    public void setFulfilledBy(String fulfilledBy) {
        this.fulfilledBy = fulfilledBy;
    }

    public int getReviewsNumber() {
        return reviewsNumber;
    }

    public void setReviewsNumber(int reviewsNumber) {
        this.reviewsNumber = reviewsNumber;
    }

    public String getRating() {
        return ratingAvg;
    }

    /**
     * Parses the text as a double and keeps its integer part as text, so "4.7" becomes "4" and
     * "-1.5" becomes "-1". Null or non-numeric input ends as "0" because any exception is caught.
     */
    public void setRating(String rating) {
        try {
            ratingAvg = String.valueOf(Double.valueOf(rating).intValue());
        } catch (Exception ex){
            ratingAvg = "0";
        }

    }

    public double getMaxSavingPercentage() {
        return maxSavingPercentage;
    }

    public void setMaxSavingPercentage(double maxSavingPercentage) {
        this.maxSavingPercentage = maxSavingPercentage;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public long getMaxDeliveryTime() {
        return maxDeliveryTime;
    }

    public void setMaxDeliveryTime(long maxDeliveryTime) {
        this.maxDeliveryTime = maxDeliveryTime;
    }


    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public List<ProductCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<ProductCategory> categories) {
        this.categories = categories;
    }

    public String getSeller() {
        return seller == null ? "" : seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    /**
     * Returns the absolute price difference, not a percentage: normal 100 and special 80 give 20.
     * A special price of 0 is treated as no special price and gives 0. A special price above the
     * normal one gives a negative result.
     */
    public double getDiscount() {
        double specialPrice = getSpecialPrice();
        return specialPrice == 0 ? 0 :getNormalPrice() - getSpecialPrice();
    }

    /**
     * Same walk as getCategoriesId but collects names, so the two lists line up index by index.
     */
    public List<String> getCategoryList() {
        List<String> names = new ArrayList<>();
        if (categories != null) {
            for (ProductCategory category : categories) {
                names.add(category.getName());
            }
        }
        return names;
    }

    public int getPosition(){
        return position;
    }

    public void setPosition(int position){
        this.position = position;
    }

    public List<String> getVariations() {
        return variations;
    }

    public void setVariations(List<String> variations) {
        this.variations = variations;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryTree() {
        return categoryTree == null ? "" : categoryTree;
    }

    public void setCategoryTree(String categoryTree) {
        this.categoryTree = categoryTree;
    }

    public String getPageNumber() {
        return pageNumber == null ? "" : pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    /**
     * Returns "1" when isAvailable is true and "0" otherwise.
     */
    public String isAvailableString(){
        return isAvailable?"1":"0";
    }

    public String getBrandId() {
        return brandId == null ? "" : brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSellerId() {
        return sellerId == null ? "" : sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getRegionalKey() {
        return regionalKey;
    }

    public void setRegionalKey(String regionalKey) {
        this.regionalKey = regionalKey;
    }
}
