/*
 * Holds one cart bundle: Gson fills the group id, quantity, business type, discount ranges, totals
 * and title from JSON. The member items are added later through the live list that getBundledItems
 * returns. Sorting compares the seller name of the first bundled item, and iteration walks the
 * bundled items in the order they were added.
 */
package com.zalnotra.core.network.entity.cart;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.zalnotra.core.utils.LazLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CartBundle extends BaseCartItem implements Iterable<ShoppingCartItem> {

    private static final String TAG = CartBundle.class.getSimpleName();

    @SerializedName("bundle_group_id")
    String bundleGroupId;

    @SerializedName("quantity")
    long quantity;

    @SerializedName("bundle_business_type")
    BundleType bundleBusinessType;

    @SerializedName("ranges")
    List<Range> ranges;

    @SerializedName("save")
    double save;

    @SerializedName("title")
    String title;

    @SerializedName("total")
    double total;

    @SerializedName("type")
    String type;

    @SerializedName("bundle_max_quantity")
    int bundleMaxQuantity;

    @SerializedName("bundle_id")
    String bundleId;

    /**
     * Starts empty and grows only through callers appending to the list returned by
     * getBundledItems, such as ShoppingCart.associateItem.
     */
    private List<ShoppingCartItem> bundledItems = new ArrayList<>();


    @Override
    protected String getComparedField() {
        // A bundle with no items logs its ids and sorts with "", which comes before any non-empty
        // seller name.
        if (bundledItems.size() == 0) {
            LazLog.e(TAG, "Bundle ID: " + bundleId + ", Bundle Group ID: " + bundleGroupId);
            return "";
        }

        return bundledItems.get(0).getSellerName();
    }

    @NonNull
    public List<ShoppingCartItem> getBundledItems() {
        // Returns the field itself, so adding to this list changes the bundle.
        return bundledItems;
    }

    public int getItemsCount() {
        return bundledItems.size();
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getType() {
        return type;
    }

    public double getTotal() {
        return total;
    }

    public double getSave(){
        return save;
    }

    public void setSave(double save){
        this.save = save;
    }

    public void setTitle(@NonNull String title){
        this.title = title;
    }

    public void setType(String type){
        this.type = type;
    }

    public @NonNull
    String getBundleGroupId()
    {
        return bundleGroupId;
    }

    public void setBundleGroupId(@NonNull String bundleGroupId){
        this.bundleGroupId = bundleGroupId;
    }

    public long getQuantity()
    {
        return quantity;
    }

    public @NonNull  BundleType getBundleBusinessType(){
        return bundleBusinessType;
    }

    public void setBundleBusinessType(BundleType bundleBusinessType){
        this.bundleBusinessType = bundleBusinessType;
    }

    /**
     * Returns the field as it is; unlike getDiscounts, this can pass on null when the JSON has no
     * ranges.
     */
    public @NonNull List<Range> getRanges(){
        return ranges;
    }

    public @NonNull List<String> getDiscounts() {
        List<String> discountStrings = new ArrayList<>();
        // ranges stays null when the JSON omits it.
        if (ranges == null) {
            return discountStrings;
        }
        // Gives one string per range in range order; a range without plaintext adds a null entry.
        for (Range range : ranges) {
            discountStrings.add(range.discountPlainText);
        }

        return discountStrings;
    }

    @NonNull
    @Override
    public Iterator<ShoppingCartItem> iterator() {
        return bundledItems.iterator();
    }

    /**
     * One discount tier from the "ranges" JSON array.
     */
    public class Range {

        @SerializedName("quantity")
        public int quantity;

        @SerializedName("discount_plaintext")
        public String discountPlainText;

        @SerializedName("discount_value")
        public double discountValue;

        @SerializedName("discount_price")
        public double discountPrice;

    }
}
