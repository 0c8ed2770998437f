/*
 * Holds cart totals and an ordered list of entries, each either a single ShoppingCartItem or a
 * CartBundle of items. getItem and findItemPosition count flattened positions: a single item takes
 * one slot and a bundle takes one slot per bundled item, in list order. findNormalItems and
 * findBundles cache filtered views of the entries, and addItem and addItems discard those caches.
 * iterator yields the top-level single items first and then each bundle's contents, which differs
 * from positional order when bundles sit between single items.
 */
package com.zalnotra.core.network.entity.cart;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ShoppingCart implements Iterable<ShoppingCartItem> {

    /**
     * This is stored as given and is separate from getItemsCount, which is computed from the
     * entries.
     */
    private int allGoodsCount;
    private double subTotal;
    private String shippingInformation;
    private String shippingAmount;
    private double rebateAmount;
    private String voucherCode;
    private double voucherDiscount;
    private double totalBeforeDiscounts;
    private boolean isRebateAtMaximum;
    private double rebatePercentage;
    private double installmentAmount;
    private int installmentTotalMonths;
    private List<BaseCartItem> items = new ArrayList<>();

    /**
     * Both caches are built on the first find call and cleared whenever entries are added.
     */
    private List<ShoppingCartItem> normalItems;
    private List<CartBundle> bundles;

    /**
     * Used by empty(); every other field keeps its default: null for strings, 0 or false for the
     * rest.
     */
    private ShoppingCart(int allGoodsCount, double subTotal) {
        this.allGoodsCount = allGoodsCount;
        this.subTotal = subTotal;
    }

    public ShoppingCart(int allGoodsCount,
                        double subTotal,
                        double rebateAmount,
                        boolean isRebateAtMaximum,
                        double rebatePercentage,
                        String shippingInformation,
                        String shippingAmount,
                        String voucherCode,
                        double voucherDiscount,
                        double totalBeforeDiscounts,
                        double installmentAmount,
                        int installmentTotalMonths){
        this.allGoodsCount = allGoodsCount;
        this.subTotal = subTotal;
        this.shippingInformation = shippingInformation;
        this.shippingAmount = shippingAmount;
        this.rebateAmount = rebateAmount;
        this.voucherCode = voucherCode;
        this.voucherDiscount = voucherDiscount;
        this.totalBeforeDiscounts = totalBeforeDiscounts;
        this.isRebateAtMaximum = isRebateAtMaximum;
        this.rebatePercentage = rebatePercentage;
        this.installmentAmount = installmentAmount;
        this.installmentTotalMonths = installmentTotalMonths;
    }

    private static boolean convertIntToBoolean(int value){
        return value != 0;
    }

    /**
     * An item marked as in a bundle goes into the bundle whose group id matches; if no bundle
     * matches, the item is not stored. Other items become top-level entries.
     */
    private void associateItem(@NonNull ShoppingCartItem shoppingCartItem) {
        if (shoppingCartItem.isInBundle()) {
            CartBundle bundle = findBundle(shoppingCartItem);
            if (bundle != null) {
                bundle.getBundledItems().add(shoppingCartItem);
            }
        } else {
            addItem(shoppingCartItem);
        }
    }

    @Nullable
    private CartBundle findBundle(@NonNull ShoppingCartItem shoppingCartItem) {
        for (CartBundle bundle : findBundles()) {
            // The first bundle with an equal group id wins.
            if (bundle.getBundleGroupId().equals(shoppingCartItem.getParentBundleGroupId())) {
                return bundle;
            }
        }

        return null;
    }

    public static ShoppingCart empty() {
        return new ShoppingCart(0, 0);
    }

    /**
     * With entries [A, bundle{B, C}, D], A is 0, B is 1, C is 2 and D is 3. For position 3, A
     * raises the count to 1, the bundle check gives 1+2-1=2<3 so the bundle is skipped and the
     * count becomes 3, then D matches. A negative position or one of at least getItemsCount()
     * returns null.
     */
    @NonNull
    public ShoppingCartItem getItem(int position) {
        int itemsPassed = 0;
        for (int i = 0; i < items.size(); i++) {
            BaseCartItem item = items.get(i);

            if (item instanceof ShoppingCartItem) {
                if (itemsPassed == position) {
                    return (ShoppingCartItem) item;
                }

                itemsPassed++;
            } else {
                CartBundle bundle = (CartBundle) item;
                // Skips the whole bundle when its last flattened slot is still before the
                // requested position.
                if (itemsPassed + bundle.getItemsCount() - 1 < position) {
                    itemsPassed += bundle.getItemsCount();
                    continue;
                }

                for (int bundleItemIndex = 0; bundleItemIndex < bundle.getItemsCount(); bundleItemIndex++, itemsPassed++) {
                    if (itemsPassed == position) {
                        return bundle.getBundledItems().get(bundleItemIndex);
                    }
                }
            }
        }

        return null;
    }

    public int getAllGoodsQuantity() {
        return allGoodsCount;
    }

    public void setAllGoodsQuantity(int allGoodsQuantity) {
        this.allGoodsCount = allGoodsQuantity;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public String getShippingInformation() {
        return shippingInformation;
    }

    public String getShippingAmount() {
        return shippingAmount;
    }

    @Override
    public Iterator<ShoppingCartItem> iterator() {
        // Builds a fresh list on each call; for [A, bundle{B, C}, D] it yields A, D, B, C.
        List<ShoppingCartItem> allItems = new ArrayList<>();
        allItems.addAll(findNormalItems());

        if (hasBundles()) {
            List<CartBundle> bundles = findBundles();
            for (CartBundle bundle : bundles) {
                allItems.addAll(bundle.getBundledItems());
            }
        }

        return allItems.iterator();
    }

    /**
     * Compares by identity, so an equal but different instance gives -1; it uses the same
     * numbering as getItem.
     */
    public int findItemPosition(@NonNull ShoppingCartItem item) {
        int index = 0;

        for (int i = 0; i < items.size(); i++) {
            BaseCartItem currentItem = items.get(i);
            if (currentItem instanceof ShoppingCartItem) {
                if (currentItem == item) {
                    return index;
                }

                index++;
            } else {
                for (ShoppingCartItem bundledItem : (CartBundle) currentItem) {
                    if (bundledItem == item) {
                        return index;
                    }

                    index++;
                }
            }
        }

        return -1;
    }

    public boolean isRebateAtMaximum(){
        return isRebateAtMaximum;
    }

    public double getRebatePercentage(){
        return rebatePercentage;
    }

    public double getRebateAmount(){
        return rebateAmount;
    }

    public boolean hasBundles() {
        // This call builds the bundle cache from the entries present now.
        return findBundles().size() > 0;
    }

    public double getInstallmentAmount() {
        return installmentAmount;
    }

    public int getInstallmentMonths() {
        return installmentTotalMonths;
    }

    public boolean hasInstallmentPlan() {
        // Both the month count and the amount must be positive.
        return getInstallmentMonths() > 0 && installmentAmount > 0;
    }

    public boolean hasVoucher(){
        return !TextUtils.isEmpty(voucherCode);
    }

    public String getVoucherCode(){
        return voucherCode;
    }

    public double getPriceBeforeDiscount() {
        return totalBeforeDiscounts;
    }

    public double getDiscountAmount() {
        return voucherDiscount;
    }

    /**
     * Counts flattened items; for [A, bundle{B, C}, D] the result is 4, and getItem accepts
     * positions below it.
     */
    public int getItemsCount() {
        int itemsCount = 0;
        for (BaseCartItem item : items) {
            if (item instanceof CartBundle) {
                itemsCount += ((CartBundle) item).getItemsCount();
            } else {
                itemsCount++;
            }
        }
        return itemsCount;
    }

    /**
     * Counts only top-level single items, so [A, bundle{B, C}, D] gives 2.
     */
    public int getNormalItemsQuantity() {
        int quantity = 0;
        for (BaseCartItem item : items) {
            if (item instanceof ShoppingCartItem) {
                quantity++;
            }
        }

        return quantity;
    }

    @Nullable
    public List<CartBundle> findBundles() {
        if (bundles != null) {
            return bundles;
        }

        bundles = new ArrayList<>();

        for (BaseCartItem item : items) {
            if (item instanceof CartBundle) {
                bundles.add((CartBundle) item);
            }
        }

        return bundles;
    }

    @NonNull
    public List<ShoppingCartItem> findNormalItems() {
        if (normalItems != null) {
            return normalItems;
        }

        normalItems = new ArrayList<>();

        for (BaseCartItem item : items) {
            if (item instanceof ShoppingCartItem) {
                normalItems.add((ShoppingCartItem) item);
            }
        }

        return normalItems;
    }

    public void addItem(@NonNull BaseCartItem item) {
        items.add(item);
        // Clearing both caches makes the next find call rebuild them from the updated entries.
        normalItems = null;
        bundles = null;
    }

    public void addItems(@NonNull List<? extends BaseCartItem> items) {
        this.items.addAll(items);
        normalItems = null;
        bundles = null;
    }

    /**
     * Collections.sort is stable, so entries with the same compared field keep their order; the
     * method returns this for chaining.
     */
    public ShoppingCart sortBySellers() {
        Collections.sort(items);
        return this;
    }
}
