package com.zalnotra.core.utils;

import com.zalnotra.core.network.entity.checkout.CheckoutItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Helper that groups checkout items by SKU, increasing the quantity for each repeated SKU.
 */
public class GroupCheckoutItemHelper {

    /**
     * Null in gives null out. The output order follows the HashMap, not the input. Null SKUs group
     * together under the null key.
     */
    public static List<CheckoutItem> groupCheckoutItem(List<CheckoutItem> items) {
        if (items == null) {
            return null;
        }
        HashMap<String, CheckoutItem> mapCheckoutItem = new HashMap<>();

        for (CheckoutItem item : items) {
            if (mapCheckoutItem.containsKey(item.getSku())) {
                CheckoutItem it = mapCheckoutItem.get(item.getSku());
                // The first item keeps its own quantity; each repeat adds exactly 1, whatever its
                // quantity. E.g. quantities 2, 5, 1 for one SKU give 4. Only the copy is changed,
                // never the input items.
                it.quantity = it.quantity + 1;
                mapCheckoutItem.put(item.getSku(), it);
            } else {
                mapCheckoutItem.put(item.getSku(), createHashCheckoutItem(item));
            }
        }
        return new ArrayList<>(mapCheckoutItem.values());
    }

    /**
     * @param item CheckoutItem
     * @return new CheckoutItem with fields (categoryId, quantity, simpleSku, name, price, category, brand,
     * productBrandId, productSellerId) from the given CheckoutItem.
     */
    private static CheckoutItem createHashCheckoutItem(CheckoutItem item) {
        CheckoutItem result = new CheckoutItem();
        result.categoryId = item.getCategoryId();
        result.quantity = item.getQuantity();
        result.simpleSku = item.getSimpleSku();
        result.name = item.getName();
        result.price = item.getPrice();
        result.category = item.getCategory();
        result.brand = item.getBrand();
        result.productBrandId = item.getProductBrandId();
        result.productSellerId = item.getProductSellerId();
        return result;
    }
}
