/*
 * Carries the fields of an order card message as strings and converts them to and from a
 * string-keyed map. toMap writes all eighteen fields under keys identical to the field names, and
 * fromMap reads the same keys back, so the two round-trip. WimoMessageView reads these fields to
 * fill the card: title may hold a JSON object of language codes to text, and orderCount is parsed
 * as an integer there.
 */
package com.zalnotra.msg.ui.component.messageflow.message.wimocard;

import com.zalnotra.msg.ui.component.messageflow.message.RichMessageContentInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class WimoContent implements RichMessageContentInterface, Serializable {

    public String sellerId;
    public String buyerUserId;
    public String pcTxt;
    /**
     * May be plain text or a JSON object keyed by language code; WimoMessageView resolves it
     * before display.
     */
    public String title;
    public String brandId;
    public String orderId;
    public String orderIcon;
    public String orderTitle;
    public String orderPrice;
    /**
     * Kept as a string; WimoMessageView parses it as an integer and falls back to the single-item
     * layout when that fails.
     */
    public String orderCount;
    public String orderStatus;
    public String action;
    public String actionUrl;

    public String orderDate;
    public String moreOrderViewAPPUrl4Buyer;
    public String moreOrderViewPCUrl4Buyer;
    public String packageViewAPPUrl4Buyer;
    public String packageViewPCUrl4Buyer;


    @Override
    public HashMap<String, Object> toMap(HashMap<String, Object> result) {
        // A null argument gets a fresh map; a non-null one is filled in place and returned, so its
        // other entries stay and same-named keys are overwritten.
        if (result == null) {
            result = new HashMap<String, Object>();
        }

        result.put("sellerId", sellerId);
        result.put("buyerUserId", buyerUserId);
        result.put("pcTxt", pcTxt);
        result.put("title", title);
        result.put("brandId", brandId);
        result.put("orderId", orderId);
        result.put("orderIcon", orderIcon);
        result.put("orderTitle", orderTitle);
        result.put("orderPrice", orderPrice);
        result.put("orderCount", orderCount);
        result.put("orderStatus", orderStatus);
        result.put("action", action);
        result.put("actionUrl", actionUrl);
        result.put("orderDate", orderDate);
        result.put("moreOrderViewAPPUrl4Buyer", moreOrderViewAPPUrl4Buyer);
        result.put("moreOrderViewPCUrl4Buyer", moreOrderViewPCUrl4Buyer);
        result.put("packageViewAPPUrl4Buyer", packageViewAPPUrl4Buyer);
        result.put("packageViewPCUrl4Buyer", packageViewPCUrl4Buyer);

        return result;
    }

    @Override
    public WimoContent fromMap(Map<String, Object> map) {
        // A null map returns null instead of this and leaves the fields unchanged; absent keys set
        // fields to null, and a non-String value under any key throws ClassCastException.
        if (map == null) {
            return null;
        }

        this.sellerId = (String) map.get("sellerId");
        this.buyerUserId = (String) map.get("buyerUserId");
        this.pcTxt = (String) map.get("pcTxt");
        this.title = (String) map.get("title");
        this.brandId = (String) map.get("brandId");
        this.orderId = (String) map.get("orderId");
        this.orderIcon = (String) map.get("orderIcon");
        this.orderTitle = (String) map.get("orderTitle");
        this.orderPrice = (String) map.get("orderPrice");
        this.orderCount = (String) map.get("orderCount");
        this.orderStatus = (String) map.get("orderStatus");
        this.action = (String) map.get("action");
        this.actionUrl = (String) map.get("actionUrl");
        this.orderDate = (String) map.get("orderDate");
        this.moreOrderViewAPPUrl4Buyer = (String) map.get("moreOrderViewAPPUrl4Buyer");
        this.moreOrderViewPCUrl4Buyer = (String) map.get("moreOrderViewPCUrl4Buyer");
        this.packageViewAPPUrl4Buyer = (String) map.get("packageViewAPPUrl4Buyer");
        this.packageViewPCUrl4Buyer = (String) map.get("packageViewPCUrl4Buyer");

        return this;
    }
}
