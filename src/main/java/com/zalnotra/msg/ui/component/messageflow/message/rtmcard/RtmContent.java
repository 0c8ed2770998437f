/*
 * Holds the fields of a refund order card message as public strings and converts them to and from
 * a String-keyed map. toMap writes every field under a key spelled exactly like the field, and
 * fromMap reads the same keys back. The two stay symmetric only while both key lists match, so
 * renaming or adding a field needs the change in both methods. The map form is what
 * RtmMessageView.convert feeds in to build a card.
 */
package com.zalnotra.msg.ui.component.messageflow.message.rtmcard;

import com.zalnotra.msg.ui.component.messageflow.message.RichMessageContentInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Every field is a String, so the object can be serialized as it is; a new field should also be
 * serializable to keep that true.
 */
public class RtmContent implements RichMessageContentInterface, Serializable {
    public String sellerId;
    public String targetUserId;
    public String title;
    public String brandId;
    public String subOrderIcon;
    public String subOrderIcon2;
    public String subOrderTitle;
    public String subOrderPrice;
    public String subOrderPriceUnit;
    public String subOrderSKU;
    public String subOrderCount;
    public String orderTotalCount;
    public String orderTotalPrice;
    public String orderTotalPriceUnit;
    public String refundOrderId;
    public String refundOrderDate;
    public String refundOrderReason;
    public String viewUrl4Buyer;
    public String viewUrl4Seller;
    public String viewAPPUrl4Buyer;
    public String viewAPPUrl4Seller;
    public String action;
    public String actionUrl;

    @Override
    public HashMap<String, Object> toMap(HashMap<String, Object> targetMap) {
        if (targetMap == null) {
            targetMap = new HashMap<String, Object>();
        }
        targetMap.put("sellerId", sellerId);
        targetMap.put("targetUserId", targetUserId);
        targetMap.put("title", title);
        targetMap.put("brandId", brandId);
        targetMap.put("subOrderIcon", subOrderIcon);
        targetMap.put("subOrderIcon2", subOrderIcon2);
        targetMap.put("subOrderTitle", subOrderTitle);
        targetMap.put("subOrderPrice", subOrderPrice);
        targetMap.put("subOrderPriceUnit", subOrderPriceUnit);
        targetMap.put("subOrderSKU", subOrderSKU);
        targetMap.put("subOrderCount", subOrderCount);
        targetMap.put("orderTotalCount", orderTotalCount);
        targetMap.put("orderTotalPrice", orderTotalPrice);
        targetMap.put("orderTotalPriceUnit", orderTotalPriceUnit);
        targetMap.put("refundOrderId", refundOrderId);
        targetMap.put("refundOrderDate", refundOrderDate);
        targetMap.put("refundOrderReason", refundOrderReason);
        targetMap.put("viewUrl4Buyer", viewUrl4Buyer);
        targetMap.put("viewUrl4Seller", viewUrl4Seller);
        targetMap.put("viewAPPUrl4Buyer", viewAPPUrl4Buyer);
        targetMap.put("viewAPPUrl4Seller", viewAPPUrl4Seller);
        targetMap.put("action", action);
        targetMap.put("actionUrl", actionUrl);
        return targetMap;
    }

    @Override
    public RtmContent fromMap(Map<String, Object> valueMap) {
        if (valueMap == null) {
            return null;
        }
        sellerId = (String) valueMap.get("sellerId");
        targetUserId = (String) valueMap.get("targetUserId");
        title = (String) valueMap.get("title");
        brandId = (String) valueMap.get("brandId");
        subOrderIcon = (String) valueMap.get("subOrderIcon");
        subOrderIcon2 = (String) valueMap.get("subOrderIcon2");
        subOrderTitle = (String) valueMap.get("subOrderTitle");
        subOrderPrice = (String) valueMap.get("subOrderPrice");
        subOrderPriceUnit = (String) valueMap.get("subOrderPriceUnit");
        subOrderSKU = (String) valueMap.get("subOrderSKU");
        subOrderCount = (String) valueMap.get("subOrderCount");
        orderTotalCount = (String) valueMap.get("orderTotalCount");
        orderTotalPrice = (String) valueMap.get("orderTotalPrice");
        orderTotalPriceUnit = (String) valueMap.get("orderTotalPriceUnit");
        refundOrderId = (String) valueMap.get("refundOrderId");
        refundOrderDate = (String) valueMap.get("refundOrderDate");
        refundOrderReason = (String) valueMap.get("refundOrderReason");
        viewUrl4Buyer = (String) valueMap.get("viewUrl4Buyer");
        viewUrl4Seller = (String) valueMap.get("viewUrl4Seller");
        viewAPPUrl4Buyer = (String) valueMap.get("viewAPPUrl4Buyer");
        viewAPPUrl4Seller = (String) valueMap.get("viewAPPUrl4Seller");
        action = (String) valueMap.get("action");
        actionUrl = (String) valueMap.get("actionUrl");
        return this;
    }

}
