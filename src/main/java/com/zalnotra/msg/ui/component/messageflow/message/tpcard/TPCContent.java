/*
 * Holds the fields of a TPC card message as public strings plus a parsed attribute list, and
 * converts them to and from a String-keyed map. toMap writes each String field under a key equal
 * to its name. fromMap reads the same keys back, then parses attributeListJsonStr into
 * attributeInfos. The card views read these fields directly after convert has run fromMap on a new
 * instance.
 */
package com.zalnotra.msg.ui.component.messageflow.message.tpcard;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalnotra.msg.ui.component.messageflow.message.RichMessageContentInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TPCContent implements RichMessageContentInterface, Serializable {

    public String sellerId;
    public String buyerUserId;
    public String pcTxt;
    /**
     * Plain text or a JSON object keyed by language code; the cards show the current language's
     * entry, else "en", else the raw text.
     */
    public String title;
    public String brandId;

    public String orderId;
    public String subOrderIcon;
    public String subOrderTitle;
    public String subOrderSKU;
    public String subOrderCount;

    public String orderStatus;
    public String orderDate;
    public String orderPrice;

    public String toPayAPPUrl4Buyer;
    public String toPayPCUrl4Buyer;
    /**
     * TPCMessageView parses this as an integer and shows its extra-items row only when the value
     * is above 1.
     */
    public String totalItem;
    public String otherCount;
    public String masterUserId;

    public String iconUrl ;

    /**
     * The AE and LAZ cards print this directly before the localized itemStr.
     */
    public String itemSize ;

    public String itemStr;
    public String itemTxt;

    public String priceLabel;
    public String priceStr;

    /**
     * JSON array text that fromMap parses into attributeInfos; toMap stores the attributes only in
     * this form.
     */
    public String attributeListJsonStr;

    /**
     * Never written by toMap. fromMap leaves it unchanged when the text is empty or fails to
     * parse, so it stays null on a new instance.
     */
    public List<AttributeInfo> attributeInfos;

    /**
     * The LAZ card hides its left button when this is null or empty, and treats buttonRightLabel
     * the same way.
     */
    public String buttonLeftLabel;
    public String buttonLeftUrlPC;
    public String buttonLeftUrlAPP;
    public String buttonRightLabel;
    public String buttonRightUrlPC;
    public String buttonRightUrlAPP;

    /**
     * Fills the given map in place, overwriting entries with the same keys, or a new HashMap when
     * null is passed. Null fields are stored as null values.
     */
    @Override
    public HashMap<String, Object> toMap(HashMap<String, Object> dataMap) {
        if (dataMap == null) {
            dataMap = new HashMap<>();
        }

        dataMap.put("sellerId", sellerId);
        dataMap.put("buyerUserId", buyerUserId);
        dataMap.put("pcTxt", pcTxt);
        dataMap.put("title", title);
        dataMap.put("brandId", brandId);
        dataMap.put("orderId", orderId);
        dataMap.put("subOrderIcon", subOrderIcon);
        dataMap.put("subOrderTitle", subOrderTitle);
        dataMap.put("subOrderSKU", subOrderSKU);
        dataMap.put("subOrderCount", subOrderCount);
        dataMap.put("totalItem", totalItem);
        dataMap.put("otherCount", otherCount);
        dataMap.put("orderStatus", orderStatus);
        dataMap.put("orderDate", orderDate);
        dataMap.put("orderPrice", orderPrice);
        dataMap.put("toPayAPPUrl4Buyer", toPayAPPUrl4Buyer);
        dataMap.put("toPayPCUrl4Buyer", toPayPCUrl4Buyer);
        dataMap.put("masterUserId", masterUserId);
        dataMap.put("iconUrl", iconUrl);
        dataMap.put("itemSize", itemSize);
        dataMap.put("itemStr", itemStr);
        dataMap.put("itemTxt", itemTxt);
        dataMap.put("priceLabel", priceLabel);
        dataMap.put("priceStr", priceStr);
        dataMap.put("attributeListJsonStr", attributeListJsonStr);
        dataMap.put("buttonLeftLabel", buttonLeftLabel);
        dataMap.put("buttonLeftUrlPC", buttonLeftUrlPC);
        dataMap.put("buttonLeftUrlAPP", buttonLeftUrlAPP);
        dataMap.put("buttonRightLabel", buttonRightLabel);
        dataMap.put("buttonRightUrlPC", buttonRightUrlPC);
        dataMap.put("buttonRightUrlAPP", buttonRightUrlAPP);

        return dataMap;
    }

    /**
     * Fills this instance and returns it, so new TPCContent().fromMap(map) gives the filled
     * object, or null for a null map. A key missing from the map sets its field to null.
     */
    @Override
    public TPCContent fromMap(Map<String, Object> dataMap) {
        if (dataMap == null){
            return null;
        }
        // Each value is cast to String, so a number or nested object under any key throws
        // ClassCastException out of fromMap.
        sellerId = (String) dataMap.get("sellerId");
        buyerUserId = (String) dataMap.get("buyerUserId");
        pcTxt = (String) dataMap.get("pcTxt");
        title = (String) dataMap.get("title");
        brandId = (String) dataMap.get("brandId");
        orderId = (String) dataMap.get("orderId");
        subOrderIcon = (String) dataMap.get("subOrderIcon");
        subOrderTitle = (String) dataMap.get("subOrderTitle");
        subOrderSKU = (String) dataMap.get("subOrderSKU");
        subOrderCount = (String) dataMap.get("subOrderCount");
        orderStatus = (String) dataMap.get("orderStatus");
        orderDate = (String) dataMap.get("orderDate");
        orderPrice = (String) dataMap.get("orderPrice");
        toPayAPPUrl4Buyer = (String) dataMap.get("toPayAPPUrl4Buyer");
        toPayPCUrl4Buyer = (String) dataMap.get("toPayPCUrl4Buyer");
        totalItem = (String) dataMap.get("totalItem");
        otherCount = (String) dataMap.get("otherCount");
        masterUserId = (String) dataMap.get("masterUserId");
        iconUrl = (String) dataMap.get("iconUrl");
        itemSize = (String) dataMap.get("itemSize");
        itemStr = (String) dataMap.get("itemStr");
        itemTxt = (String) dataMap.get("itemTxt");
        priceLabel = (String) dataMap.get("priceLabel");
        priceStr = (String) dataMap.get("priceStr");
        attributeListJsonStr = (String) dataMap.get("attributeListJsonStr");
        buttonLeftLabel = (String) dataMap.get("buttonLeftLabel");
        buttonLeftUrlPC = (String) dataMap.get("buttonLeftUrlPC");
        buttonLeftUrlAPP = (String) dataMap.get("buttonLeftUrlAPP");
        buttonRightLabel = (String) dataMap.get("buttonRightLabel");
        buttonRightUrlPC = (String) dataMap.get("buttonRightUrlPC");
        buttonRightUrlAPP = (String) dataMap.get("buttonRightUrlAPP");
        // fastjson maps each array element onto an AttributeInfo, so an array of two objects gives
        // two entries. Parse errors are swallowed and the other fields stay filled.
        try{
            if(!TextUtils.isEmpty(attributeListJsonStr)){
                attributeInfos = JSON.parseArray(attributeListJsonStr, AttributeInfo.class);
            }
        }catch (Exception e){

        }

        return this;
    }


}
