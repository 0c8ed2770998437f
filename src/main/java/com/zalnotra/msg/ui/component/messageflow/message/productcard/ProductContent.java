/*
 * Holds the fields of a single product card message and converts them to and from a string-keyed
 * map. toMap writes every field, including nulls, into the caller's map and returns that same map.
 * fromMap reads the same keys back into this instance, so a map produced by toMap round-trips
 * through fromMap.
 */
package com.zalnotra.msg.ui.component.messageflow.message.productcard;

import com.zalnotra.msg.ui.component.messageflow.message.RichMessageContentInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ProductContent implements RichMessageContentInterface, Serializable {
    public String title ;
    public String price;
    public String oldPrice;
    public String discount;
    public String iconUrl;
    public String itemId;
    public String actionUrl;
    public String content;
    public String status;
    public String orderId;
    public String productName;
    public String skuId;
    /**
     * Defaults to false, and fromMap resets it to false whenever the key is absent or its value is
     * not exactly "true".
     */
    public boolean showCheckout = false;

    @Override
    public HashMap<String, Object> toMap(HashMap<String, Object> map) {
        map.put("title", title);
        map.put("price", price);
        map.put("oldPrice", oldPrice);
        map.put("discount", discount);
        map.put("iconUrl", iconUrl);
        map.put("itemId", itemId);
        map.put("actionUrl", actionUrl);
        map.put("content", content);
        map.put("status", status);
        map.put("orderId", orderId);
        map.put("productName", productName);
        map.put("skuId", skuId);
        map.put("showCheckout",showCheckout);
        return map;
    }

    @Override
    public ProductContent fromMap(Map<String, Object> map) {
        // A null map returns null and leaves this instance's fields untouched; otherwise each
        // string value must be a String or absent, and the instance itself is returned.
        if (map == null) {
            return null;
        }
        this.title = (String) map.get("title");
        this.price = (String) map.get("price");
        this.oldPrice = (String) map.get("oldPrice");
        this.discount = (String) map.get("discount");
        this.iconUrl = (String) map.get("iconUrl");
        this.itemId = (String) map.get("itemId");
        this.actionUrl = (String) map.get("actionUrl");
        this.content = (String) map.get("content");
        this.status = (String) map.get("status");
        this.orderId = (String) map.get("orderId");
        this.productName = (String) map.get("productName");
        this.skuId = (String) map.get("skuId");
        // showCheckout may arrive as a String or as the Boolean written by toMap
        if(map.get("showCheckout") == null){
            showCheckout = false;
        }else if("true".equals(String.valueOf(map.get("showCheckout")))){
            showCheckout = true;
        }else{
            showCheckout = false;
        }
        return this;
    }

}
