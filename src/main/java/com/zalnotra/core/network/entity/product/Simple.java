/*
 * Models one purchasable variant of a product: its sku, prices kept as strings, attributes, stock
 * and installment plan. The price strings start at "0" and are read back through
 * StringUtils.getNonNullNumberValue, while hasDiscount parses the raw fields itself. A null
 * attribute list is replaced with an empty list on read, and a null plan with a new
 * InstallmentPlan, so callers always get a non-null value.
 */
package com.zalnotra.core.network.entity.product;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.zalnotra.core.utils.LazLog;
import com.zalnotra.core.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Simple implements Serializable {

    @SerializedName("sku")
    String sku;

    @SerializedName("price")
    String price = "0";

    @SerializedName("special_price")
    String specialPrice = "0";

    @SerializedName("max_saving_percentage")
    String maxSavingPercentage = "0";

    @SerializedName("attributes")
    List<Attribute> attributes = new ArrayList<>();

    @SerializedName("available_quantity")
    long availableQuantity;

    @SerializedName("is_available")
    boolean isAvailable;

    @SerializedName("installment_plan")
    InstallmentPlan installmentPlan;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getPrice() {
        return StringUtils.getNonNullNumberValue(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpecialPrice() {
        return StringUtils.getNonNullNumberValue(specialPrice);
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getMaxSavingPercentage() {
        return StringUtils.getNonNullNumberValue(maxSavingPercentage);
    }

    public void setMaxSavingPercentage(String maxSavingPercentage) {
        this.maxSavingPercentage = maxSavingPercentage;
    }

    public List<Attribute> getAttributes() {
        return attributes == null ? Collections.<Attribute>emptyList() : attributes;
    }

    public long getAvailableQuantity() {
        return availableQuantity;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean isAvailable)
    {
        this.isAvailable = isAvailable;
    }

    /**
     * True only when both the saving percentage and the special price parse to numbers above zero.
     * For example, "20" and "99.5" give true, while "0" and "99.5" give false without parsing the
     * price. A value that fails to parse, such as "abc", is logged and gives false instead of
     * throwing.
     */
    public boolean hasDiscount() {
        try
        {
            return !TextUtils.isEmpty(maxSavingPercentage) && Double.parseDouble(maxSavingPercentage) > 0
                    && !TextUtils.isEmpty(specialPrice) && Double.parseDouble(specialPrice) > 0;
        }
        catch (NumberFormatException e)
        {
            LazLog.e("TAG", e);
        }
        return false;
    }

    @NonNull
    public InstallmentPlan getInstallmentPlan() {
        // Makes a new InstallmentPlan on each call when none was parsed, so changes to that
        // returned object are not kept.
        return installmentPlan != null ? installmentPlan : new InstallmentPlan();
    }
}
