/*
 * Serializable SKU record with stock, price, promotion bundles, property path, display fields and
 * request parameter maps. Most fields are public and filled from outside. The methods derive
 * add-to-cart parameters, out-of-stock status, the first tip and a short debug string.
 */
package com.zalnotra.android.pdp.common.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.pdp.common.utils.CollectionUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuInfoModel implements Serializable {
    /**
     * Fixed explicitly, so the serialized form's version does not change with edits to the class.
     */
    private static final long serialVersionUID = -914577339758700734L;
    public static final String ITEM_ID_PARAM = "itemId";
    public static final String SKU_ID_PARAM = "skuId";

    public long maxBuyQuantity;
    public long stockQuantity;
    public String itemId;
    public String skuId;
    public String simpleSku;
    public PriceModel price;
    public List<PromotionBundleModel> promotionBundles;
    @Nullable
    public String propPath;
    public String skuTitle;

    public String image;

    public List<String> tips;
    public Map<String,String> addToCartParameters;
    public  Map<String,String> pdpParameters;
    public  JSONObject oosRequestParameters;

    public String country;

    public JSONObject pvTracking;

    public String utSellerId;

    public String tag;

    public JSONObject clickUT;

    public ARMakeupModel arEntrance;

    public String ascItemId;

    public String ascSkuId;

    public String getTitle(){
        return skuTitle;
    }

    /**
     * Returns addToCartParameters when non-empty; otherwise builds a new, uncached map on each
     * call. skuId is always put, even if null. itemId is cut before its first dash when that dash
     * is past position 0, so "123-45" gives "123" but "-5" stays whole. An empty itemId is left
     * out, and if splitting throws, the raw itemId is used.
     */
    public Map<String,String> getAddToCartParameters(){
        if(CollectionUtils.isEmpty(addToCartParameters)){
            Map<String,String> map = new HashMap<>();
            try {
                if(!TextUtils.isEmpty(itemId)) {
                    if (itemId.indexOf("-") > 0) {
                        map.put(ITEM_ID_PARAM, itemId.split("-")[0]);
                    } else {
                        map.put(ITEM_ID_PARAM, itemId);
                    }
                }

            } catch (Exception e){
                map.put(ITEM_ID_PARAM, itemId);
            }
            map.put(SKU_ID_PARAM, skuId);
            return map;
        } else {
            return addToCartParameters;
        }
    }

    /**
     * Zero or negative stock counts as out of stock.
     */
    public boolean isOutOfStock() {
        return stockQuantity <= 0;
    }

    /**
     * Returns the first tip, or an empty string when CollectionUtils reports tips as empty.
     */
    public String getTip() {
        return CollectionUtils.isEmpty(tips) ? "" : tips.get(0);
    }

    /**
     * Lists only the ids, property path, title and image, not price or stock.
     */
    @Override
    public String toString() {
        return "SkuInfoModel{" +
                "itemId='" + itemId + '\'' +
                ", skuId='" + skuId + '\'' +
                ", propPath='" + propPath + '\'' +
                ", skuTitle='" + skuTitle + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
