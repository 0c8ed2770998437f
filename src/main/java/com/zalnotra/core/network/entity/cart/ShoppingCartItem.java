/*
 * Models one cart line built from a cart JSON object. initialize(JSONObject) reads SKUs,
 * categories, product details, seller, prices, digital-goods and installment data, and turns the
 * prices into display strings with an injected CurrencyFormatter. Every constructor runs the
 * no-argument constructor first, so that injection has happened before parsing. A second
 * initialize overload fills the same fields from ready-made values instead. Most string getters
 * turn null into an empty string, and equality and hashing depend only on the simple SKU.
 */
package com.zalnotra.core.network.entity.cart;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.network.entity.product.DigitalGoods;
import com.zalnotra.core.network.entity.product.InstallmentPlan;
import com.zalnotra.core.network.entity.product.ProductCategory;
import com.zalnotra.core.network.rest.IJSONSerializable;
import com.zalnotra.core.utils.ContextProvider;
import com.zalnotra.core.utils.ImageResolutionHelper;
import com.zalnotra.core.utils.LazLog;
import com.zalnotra.core.utils.currency.CurrencyFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingCartItem extends BaseCartItem implements IJSONSerializable {

    private static final String TAG = ShoppingCartItem.class.getSimpleName();
    /**
     * Fallback seller id and name, used by initialize(JSONObject) when the JSON seller field is
     * absent or empty.
     */
    private static final String DEFAULT_SELLER_ID = "0";
    private static final String DEFAULT_SELLER_NAME = "Lazada";

    /**
     * Set by injection in the no-argument constructor; initialize(JSONObject) needs it to build
     * the price and special price strings.
     */
    @Inject CurrencyFormatter currencyFormatter;
    /**
     * Variation attributes; JSON parsing replaces this map with a single "size" entry when the
     * item has a variation.
     */
    private Map<String, String> simpleData;
    private List<String> simpleSkus = new ArrayList<String>();
    private List<ProductCategory> categories = new ArrayList<ProductCategory>();
    private String imageUrl;
    /**
     *  Modified url
     */
    private String modImageUrl;
    private String productUrl;
    private long quantity;
    private long maxQuantity;
    private String configSKU;
    private String configSimpleSKU;
    private String name;
    private String variation;
    private String averageRating;
    private long stock;
    private String specialPrice;
    private String price;
    /**
     * Numeric prices behind the formatted strings; JSON parsing resets both to 0.0 first, while
     * the second initialize overload leaves them unchanged.
     */
    private double priceVal = 0.0;
    private double specialPriceVal = 0.0;
    private String brand;
    private String brandId;
    private String sellerName;
    private String sellerId;
    private double paidPrice;
    /**
     * Boxed so that null can mean unset; getSavingPercentage reads null as 0.
     */
    private Double savingPercentage;
    private DigitalGoods digitalGoods;
    private InstallmentPlan installmentPlan;
    private String parentBundleGroupId;
    private boolean isPrimaryBundleItem;


    /**
     * Performs the injection; the other constructors chain here, so every instance gets a
     * currencyFormatter.
     */
    public ShoppingCartItem() {
        CoreInjector.from(ContextProvider.INSTANCE).inject(this);
    }

    public ShoppingCartItem(Map<String, String> simpleData) {
        this(null, simpleData);
        categories.clear();
    }

    /**
     * A map passed in here is replaced during JSON parsing if the data carries a variation.
     */
    public ShoppingCartItem(String configSimpleSKU, Map<String, String> simpleData) {
        this();
        this.configSimpleSKU = configSimpleSKU;
        this.simpleData = simpleData;
        categories.clear();
    }

    public List<ProductCategory> getCategories() {
        return categories;
    }

    public List<String> getSimpleSkus() {
        return simpleSkus;
    }

    public String getAverageRating() {
        if (averageRating == null) return "";
        return averageRating;
    }

    /**
     * Returns true once all fields are read, and false if anything throws, for example a missing
     * image, configSku, simple_sku, name, stock or brand key, a non-numeric stock, or a null
     * category entry; fields set before the failure keep their values.
     */
    @Override
    public boolean initialize(JSONObject data) {
        LazLog.d(TAG, "CART ITEM: " + data);
        priceVal = 0.0;
        specialPriceVal = 0.0;

        try {

            // SKUs and categories are appended to the current lists rather than replacing them.
            JSONArray skus = data.optJSONArray("simple_skus");
            if (skus != null) {
                for (int i = 0; i < skus.length(); i++) {
                    simpleSkus.add(skus.optString(i));
                }
            }

            JSONArray ctargories = data.optJSONArray("categories");
            if (ctargories != null) {
                ProductCategory cat;
                JSONObject cata;
                for (int i = 0; i < ctargories.length(); i++) {
                    cata = ctargories.optJSONObject(i);                    
                    cat = new ProductCategory();
                    cat.id = cata.optString("id");
                    cat.name = cata.optString("name");
                    categories.add(cat);
                }
            }

            averageRating = data.optString("avg_rating");
            // getString throws when the key is missing, so these keys are required, while the opt*
            // reads fall back to empty or zero.
            imageUrl = data.getString("image");
            modImageUrl = ImageResolutionHelper.replaceResolution(imageUrl);
            productUrl = data.optString("url");
            configSKU = data.getString("configSku");
            configSimpleSKU = data.getString("simple_sku");
            quantity = data.optLong("quantity");
            maxQuantity = data.optLong("max_quantity");
            name = data.getString("name");
            // Stock arrives as a string and is parsed, so "12" gives 12 and a non-numeric value
            // throws into the catch.
            stock = Long.parseLong(data.getString("stock"));
            if (!data.isNull("variation")) {
                variation = data.getString("variation");
            }
            brand = data.getString("brand");
            brandId = data.optString("brand_id");
            String sellerNameTemp = data.optString("seller_name");
            sellerName = TextUtils.isEmpty(sellerNameTemp) ? DEFAULT_SELLER_NAME : sellerNameTemp;
            String sellerIdTemp = data.optString("seller_id");
            sellerId = TextUtils.isEmpty(sellerIdTemp) ? DEFAULT_SELLER_ID : sellerIdTemp;
            // A non-null variation overwrites any simpleData passed to the constructor.
            if (variation != null) {
                simpleData = new HashMap<String, String>();
                simpleData.put("size", variation);
            }
            if (!data.isNull("unit_price")) {
                priceVal = data.getDouble("unit_price");
            }
            // An absent or null unit_price leaves priceVal at 0.0, and that value is formatted.
            price = currencyFormatter.format(priceVal);

            // A missing, null, zero or negative specialPrice falls back to the unit price, so both
            // strings match and no saving is derived below.
            if (!data.isNull("specialPrice") && data.getDouble("specialPrice") > 0.0) {
                specialPriceVal = data.getDouble("specialPrice");
            } else {
                specialPriceVal = priceVal;
            }
            specialPrice = currencyFormatter.format(specialPriceVal);

            if (data.has("paid_price")) {
                paidPrice = data.optDouble("paid_price");
            }

            // A missing or non-numeric max_saving_percentage defaults to 0.0, which allows the
            // computed fallback below.
            savingPercentage = data.optDouble("max_saving_percentage", 0.0);

            // Derives the percentage only when none was sent, the formatted prices differ and the
            // unit price is positive; for example, 200.0 and 150.0 give round(50 * 100 / 200) =
            // 25.0.
            if (savingPercentage == 0.0 && !price.equals(specialPrice) && priceVal > 0.0) {
                savingPercentage = (double)Math.round((priceVal - specialPriceVal) * 100 / priceVal);
            }

            JSONObject jsonDigitalGoods = data.optJSONObject("digital");
            if (jsonDigitalGoods != null) {
                digitalGoods = new DigitalGoods(
                        jsonDigitalGoods.optString("type"),
                        jsonDigitalGoods.optString("value"),
                        jsonDigitalGoods.optString("message"));
            }

            JSONObject jsonInstallmentPlan = data.optJSONObject("installment_plan");
            if (jsonInstallmentPlan != null) {
                // Once the installment object exists, both keys are required, and a missing one
                // fails the whole parse.
                double paymentPerMonth = jsonInstallmentPlan.getDouble("payment_per_month");
                int totalMonths = jsonInstallmentPlan.getInt("total_months");
                if (paymentPerMonth > 0 && totalMonths > 0) {
                    // An existing plan, such as one given through setInstallmentPlan, is updated
                    // in place; a non-positive amount or month count leaves it untouched.
                    if (installmentPlan == null) {
                        installmentPlan = new InstallmentPlan();
                    }
                    installmentPlan.setPaymentPerMonth(paymentPerMonth);
                    installmentPlan.setTotalMonths(totalMonths);
                }
            }

            return true;
        } catch (Exception e) {
            LazLog.e("ERROR", e);
        }
        return false;
    }

    /**
     * Takes already formatted price strings and stores the lists as given, not copied; priceVal,
     * specialPriceVal, savingPercentage, variation and maxQuantity are not set here.
     */
    public void initialize(String configSKU, String configSimpleSKU, String imageUrl, String productUrl, String name, long stock,
                           String specialPrice, String price, long quantity, List<String> simpleSkus,
                           List<ProductCategory> categories, String averageRating, @Nullable DigitalGoods digitalGoods,
                           @Nullable InstallmentPlan installmentPlan, @Nullable String brand, @Nullable String brandId,
                           @Nullable String sellerName, @Nullable String sellerId){

        this.imageUrl = imageUrl;
        this.modImageUrl = ImageResolutionHelper.replaceResolution(imageUrl);
        this.productUrl = productUrl;
        this.configSKU = configSKU;
        this.configSimpleSKU = configSimpleSKU;
        this.quantity = quantity;
        this.name = name;
        this.stock = stock;
        this.specialPrice = specialPrice;
        this.price = price;
        this.brand = brand;
        this.brandId = brandId;
        this.sellerName = sellerName;
        this.sellerId = sellerId;
        this.simpleSkus = simpleSkus;
        this.categories = categories;
        this.averageRating = averageRating;
        this.digitalGoods = digitalGoods;
        this.installmentPlan = installmentPlan;
    }

    public String getImageUrl() {
        // Prefers the resolution-adjusted URL and falls back to the raw one.
        return modImageUrl != null ? modImageUrl : imageUrl ;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public String getConfigSKU() {
        return configSKU;
    }

    @NonNull
    public String getConfigSimpleSKU() {
        if (configSimpleSKU == null) return "";
        return configSimpleSKU;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public long getMaxQuantity() {
        return maxQuantity;
    }

    public String getName() {
        if (name == null) return "";
        return name;
    }

    public long getStock() {
        return stock;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public Double getSpecialPriceVal() {
        return specialPriceVal;
    }

    public String getPrice() {
        return price;
    }

    public Double getPriceVal() {
        return priceVal;
    }

    public double getSavingPercentage() {
        if (savingPercentage == null) return 0;
        return savingPercentage;
    }

    public Map<String, String> getSimpleData() {
        if (simpleData == null) return Collections.emptyMap();
        return simpleData;
    }

    public void setSimpleData(Map<String, String> simpleData) {
        this.simpleData = simpleData;
    }

    public String getVariation() {
        return variation;
    }

    public String getBrand() {
        if (brand == null) return "";
        return brand;
    }

    public double getPaidPrice() {
        return paidPrice;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o instanceof ShoppingCartItem) {
            if (TextUtils.equals(this.configSimpleSKU, ((ShoppingCartItem) o).configSimpleSKU)) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected String getComparedField() {
        return getSellerName();
    }

    @Override
    public int hashCode() {
        return configSimpleSKU == null ? 0 : configSimpleSKU.hashCode();
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Nullable
    public DigitalGoods getDigitalGoods() {
        return digitalGoods;
    }

    public void setDigitalGoods(@Nullable DigitalGoods digitalGoods) {
        this.digitalGoods = digitalGoods;
    }

    @Nullable
    public InstallmentPlan getInstallmentPlan() {
        return installmentPlan;
    }

    public void setInstallmentPlan(@Nullable InstallmentPlan installmentPlan) {
        this.installmentPlan = installmentPlan;
    }

    /**
     * The null check is needed because the second initialize overload can set categories to null.
     */
    public List<String> getCategoryIds() {
        List<String> categoryIds = new ArrayList<>();
        if (categories != null ) {
            for (ProductCategory category : categories) {
                categoryIds.add(category.getId());
            }
        }
        return categoryIds;
    }

    public List<String> getCategoryNames() {
        List<String> categoryNames = new ArrayList<>();
        if (categories != null ) {
            for (ProductCategory category : categories) {
                categoryNames.add(category.getName());
            }
        }
        return categoryNames;
    }

    public String getBrandId() {
        return brandId == null ? "" : brandId;
    }

    @NonNull
    public String getSellerName() {
        return sellerName == null ? "" : sellerName;
    }

    @NonNull
    public String getSellerId() {
        return sellerId == null ? "" : sellerId;
    }

    public String getParentBundleGroupId() {
        return parentBundleGroupId;
    }

    public void setParentBundleGroupId(String parentBundleGroupId) {
        this.parentBundleGroupId = parentBundleGroupId;
    }

    /**
     * True when the bundle group id is non-null and non-empty.
     */
    public boolean isInBundle() {
        return !android.text.TextUtils.isEmpty(parentBundleGroupId);
    }

    public boolean isPrimaryBundleItem() {
        return isPrimaryBundleItem;
    }

    public void setPrimaryBundleItem(boolean primaryBundleItem) {
        isPrimaryBundleItem = primaryBundleItem;
    }
}
