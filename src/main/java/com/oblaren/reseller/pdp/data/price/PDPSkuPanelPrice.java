/*
 * Price summary for a SKU panel: item id, total as a number and as text, currency, per-SKU prices
 * and bulk-buy fields, with a Factory for blank instances.
 */
package com.oblaren.reseller.pdp.data.price;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;

import java.util.ArrayList;
import java.util.List;

public class PDPSkuPanelPrice extends BaseEntity {
    public String itemId;
    public float totalPrice;
    public String totalPriceText;
    public String currency;
    public String currencySymbol;
    /**
     * Starts empty, so it can be iterated without a null check.
     */
    public List<PDPSkuPrice> skuInfo = new ArrayList<>();

    /**
     * Kept as a string rather than a boolean.
     */
    public String isBulkBuy;
    public String bulkBuyDesc4Cart;

    public static class FactoryImpl implements Factory<PDPSkuPanelPrice> {
        @Override
        public PDPSkuPanelPrice creat() {
            return new PDPSkuPanelPrice();
        }
    }

}
