/*
 * Wishlist entry mapped by Gson from JSON: ids, SKUs, name, brand, rating, images, categories,
 * seller and one nested Simple variant with prices and attributes. Getters turn null strings and
 * lists into empty values and a null simple into a shared empty Simple. Prices are parsed from
 * Simple's strings on each call; on failure the error is logged and zero is returned. Two entries
 * are equal when their simple variants have the same SKU, and hashCode follows that same SKU.
 */
package com.zalnotra.core.network.entity.wish;

import com.google.gson.annotations.SerializedName;
import com.zalnotra.core.network.entity.product.ProductCategory;
import com.zalnotra.core.utils.LazLog;
import com.zalnotra.core.utils.LogTagHelper;
import com.zalnotra.core.utils.currency.CurrencyFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Wish {

    private static final String TAG = LogTagHelper.create(Wish.class);
    /**
     * Returned by getSimple for every entry that lacks a simple, so all such entries share this
     * one instance.
     */
    private static final Simple EMPTY_SIMPLE = new Simple();

    @SerializedName("wishlist_id")
    public String idCustomerWishList;

    @SerializedName("wishlist_item_id")
    public String idCustomerWishListItem;

    @SerializedName("config_sku")
    public String configurableSku;

    @SerializedName("simple_skus")
    public List<String> simpleSkus;

    @SerializedName("name")
    public String name;

    @SerializedName("avg_rating")
    public String averageRating;

    @SerializedName("brand")
    public String brand;

    @SerializedName("brand_id")
    public String brandId;

    @SerializedName("image_list")
    public List<Image> images;

    @SerializedName("simple")
    public Simple simple;

    @SerializedName("url")
    public String url;

    @SerializedName("categories")
    public List<ProductCategory> categories;

    @SerializedName("is_available")
    public boolean isAvailable;

    @SerializedName("seller_name")
    public String seller;

    @SerializedName("seller_id")
    public String sellerId;

    public String getBrand() {
        return brand != null ? brand : "";
    }

    public List<String> getSimpleSkus() {
        return simpleSkus != null ? simpleSkus : Collections.<String>emptyList();
    }

    public List<ProductCategory> getCategories() {
        return categories != null ? categories : Collections.<ProductCategory>emptyList();
    }

    void setCategories(List<ProductCategory> categories) {
        this.categories = categories;
    }

    /**
     * Builds a new list on each call with one id per category, in order; null categories give an
     * empty list.
     */
    public List<String> getCategoryIds() {
        List<String> ids = new ArrayList<>();
        if (categories != null) {
            for (ProductCategory productCategory : categories) {
                ids.add(productCategory.getId());
            }
        }
        return ids;
    }

    /**
     * Same walk as getCategoryIds, collecting names instead of ids.
     */
    public List<String> getCategoryNames() {
        List<String> names = new ArrayList<>();
        if (categories != null) {
            for (ProductCategory productCategory : categories) {
                names.add(productCategory.getName());
            }
        }
        return names;
    }

    public String getAverageRating() {
        return averageRating != null ? averageRating : "";
    }

    public Simple getSimple() {
        return simple != null ? simple : EMPTY_SIMPLE;
    }

    public String getIdCustomerWishList() {
        return idCustomerWishList;
    }

    public String getIdCustomerWishListItem() {
        return idCustomerWishListItem;
    }

    public String getConfigurableSku() {
        return configurableSku;
    }

    public String getName() {
        return name;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public List<Image> getImages() {
        return images != null ? images : Collections.<Image>emptyList();
    }

    public String getUrl() {
        return url;
    }

    /**
     * Parses the simple's special price read straight from the field; a null simple or unparsable
     * text is caught, logged and yields 0.0, e.g. "12.5" gives 12.5 and "abc" gives 0.0.
     */
    public double getSpecialPriceDouble() {
        double result = 0.0;
        try {
            result = Double.parseDouble(simple.specialPrice);
        } catch (Exception e) {
            LazLog.e(TAG, "Error while converting special price value to double : ", e);
        }
        return result;
    }

    /**
     * Formats the raw special price string with the given formatter; any exception, including one
     * from a null simple, is logged and the string "0" is returned.
     */
    public String getSpecialPrice(CurrencyFormatter currencyFormatter) {
        try {
            return currencyFormatter.format(simple.specialPrice);
        } catch (Exception e) {
            LazLog.e(TAG, "Error while converting special price value to double : ", e);
        }

        return "0";
    }

    /**
     * Same parse and zero fallback as getSpecialPriceDouble, applied to the regular price.
     */
    public double getPriceDouble() {
        double result = 0.0;
        try {
            result = Double.parseDouble(simple.price);
        } catch (Exception e) {
            LazLog.e(TAG, "Error while converting special price value to double : ", e);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Wish wish = (Wish) o;

        // Compares only the simple SKUs; getSku maps null to "", so two entries whose simples both
        // lack a SKU are equal, while an entry with a simple never equals one without.
        return simple != null ? wish.simple != null && simple.getSku().equals(wish.simple.getSku()) : wish.simple == null;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: entries with equal SKUs hash alike, and an entry with no
        // simple hashes to 0.
        return simple != null ? simple.getSku().hashCode() : 0;
    }

    public String getBrandId() {
        return brandId != null ? brandId : "";
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSeller() {
        return seller != null ? seller : "";
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getSellerId() {
        return sellerId != null ? sellerId : "";
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    /**
     * Id and value pair from a simple's attributes list; getSimpleAttributes folds these pairs
     * into a map.
     */
    public static class Attribute {
        @SerializedName("id")
        public String id;

        @SerializedName("value")
        public String value;

        public Attribute(String id, String value) {
            this.id = id;
            this.value = value;
        }

        public Attribute() {
        }

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Concrete variant of the wishlisted product with SKU, price strings, saving percentage and
     * attributes; price and special price start as "0" when the JSON omits them.
     */
    public static class Simple {
        @SerializedName("sku")
        public String sku;

        @SerializedName("price")
        public String price = "0";

        @SerializedName("special_price")
        public String specialPrice = "0";

        @SerializedName("max_saving_percentage")
        public String maxSavingPercentage;

        @SerializedName("attributes")
        public List<Attribute> attributes = new ArrayList<>();

        /**
         * Has no SerializedName; getSimpleAttributes fills it from attributes.
         */
        public Map<String, String> simpleAttributes = new HashMap<>();

        public String getSku() {
            return sku != null ? sku : "";
        }

        public String getPrice() {
            return price != null ? price : "";
        }

        public String getSpecialPrice() {
            return specialPrice != null ? specialPrice : "";
        }

        public String getMaxSavingPercentage() {
            return maxSavingPercentage != null ? maxSavingPercentage : "";
        }

        public List<Attribute> getAttributes(){
            return attributes;
        }

        /**
         * Puts each attribute into the map keyed by id, so attributes (size, M) and (color, red)
         * give {size=M, color=red}. A later duplicate id overwrites the earlier value. Entries
         * persist between calls, so repeated calls put the same pairs again. A null attributes
         * list swaps in an empty map instead.
         */
        public Map<String, String> getSimpleAttributes(){
            if (attributes == null){
                simpleAttributes = Collections.emptyMap();
            }else {
                for (Attribute attribute : attributes) {
                    simpleAttributes.put(attribute.getId(), attribute.getValue());
                }
            }
            return simpleAttributes;
        }
    }

    /**
     * Pair of image strings, one read from image and one from image_hr, with setters so code can
     * replace them after parsing.
     */
    public static class Image {
        @SerializedName("image")
        String image;

        @SerializedName("image_hr")
        String imageHr;

        public String getImage() {
            return image;
        }

        public String getImageHr() {
            return imageHr;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setImageHr(String imageHr) {
            this.imageHr = imageHr;
        }
    }
}
