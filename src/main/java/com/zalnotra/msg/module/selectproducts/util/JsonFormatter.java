/*
 * Converts selected products into a JSON array of MessageProduct objects using Gson.
 */
package com.zalnotra.msg.module.selectproducts.util;

import com.google.gson.Gson;
import com.zalnotra.msg.module.selectproducts.base.BaseProduct;
import com.zalnotra.msg.module.selectproducts.base.MessageProduct;

import java.util.ArrayList;
import java.util.List;

public class JsonFormatter {

    /**
     * A null list gives an empty string, while an empty list gives "[]". Each product is copied
     * field by field, including showCheckout.
     */
    public static String formatProducts(List<BaseProduct> products) {
        if (products == null) {
            return "";
        }
        List<MessageProduct> selectedProducts = new ArrayList<>();
        for (BaseProduct product : products) {
            selectedProducts.add(new MessageProduct(product.title, product.price, product.pic,
                    product.itemId, product.skuId, product.actionUrl, product.discountText, product.originalPrice, product.showCheckout));
        }
        return new Gson().toJson(selectedProducts);
    }

}
