/*
 * Carries a product list message's fields and converts them to and from a map. The product list
 * travels as the JSON string productListJsonStr. toMap writes only the string fields, and fromMap
 * restores them and parses the string into productList.
 */
package com.zalnotra.msg.ui.component.messageflow.message.productlist;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalnotra.msg.ui.component.messageflow.message.RichMessageContentInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListContent implements RichMessageContentInterface, Serializable {
    public String sellerId;
    public String masterUserId;
    public String title;
    public String productSize;
    public String productListJsonStr;
    public List<ProductInfo> productList;

    @Override
    public HashMap<String, Object> toMap(HashMap<String, Object> tempMap) {
        // A null map is replaced with a new one, so the result is never null.
        if (tempMap == null) {
            tempMap = new HashMap<>();
        }
        tempMap.put("sellerId", sellerId);
        tempMap.put("masterUserId", masterUserId);
        tempMap.put("title", title);
        tempMap.put("productSize", productSize);
        tempMap.put("productListJsonStr", productListJsonStr);
        return tempMap;
    }

    @Override
    public ProductListContent fromMap(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        this.sellerId = (String) map.get("sellerId");
        this.masterUserId = (String) map.get("masterUserId");
        this.title = (String) map.get("title");
        this.productSize = (String) map.get("productSize");
        this.productListJsonStr = (String) map.get("productListJsonStr");
        // A missing or empty string, or one fastjson cannot parse into ProductInfo objects, leaves
        // productList unset (null on a new instance), which the views treat as no rows.
        try {
            if (!TextUtils.isEmpty(productListJsonStr)) {
                this.productList = JSON.parseArray(productListJsonStr, ProductInfo.class);
            }
        } catch (Exception e) {
        }
        return this;
    }
}
