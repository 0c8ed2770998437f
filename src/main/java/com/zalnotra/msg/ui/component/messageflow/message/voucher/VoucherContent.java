/*
 * Holds the fields of a voucher card as plain strings and moves them to and from a string-keyed
 * map. toMap and fromMap use the same 17 keys, so a map written by toMap restores every field
 * through fromMap. The voucher views read this object after building it from the raw message map.
 */
package com.zalnotra.msg.ui.component.messageflow.message.voucher;

import com.zalnotra.msg.ui.component.messageflow.message.RichMessageContentInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VoucherContent implements Serializable, RichMessageContentInterface {

    public String voucherId;
    public String desc;
    public String period;
    public String iconUrl;
    public String title;
    public String discount;
    public String discountUnit;
    public String sellerId;
    public String cardType;
    public String pcSellerUrl;
    public String pcBuyerUrl;
    public String appSellerUrl;
    public String appBuyerUrl;
    public String actionCode;
    public String currency;
    public String minOrderAmount;
    public String sellerMasterUserId;

    @Override
    public HashMap<String, Object> toMap(HashMap<String, Object> ret) {
        // With a null argument a new map is created; otherwise the caller's map is filled in
        // place, overwriting these keys and keeping any others. Null fields are stored as null
        // values.
        if (ret == null){
            ret = new HashMap<String, Object>();
        }

        ret.put("voucherId", voucherId);
        ret.put("desc", desc);
        ret.put("period", period);
        ret.put("iconUrl", iconUrl);
        ret.put("title", title);
        ret.put("discount", discount);
        ret.put("discountUnit", discountUnit);
        ret.put("sellerId", sellerId);
        ret.put("cardType", cardType);
        ret.put("pcSellerUrl", pcSellerUrl);
        ret.put("appSellerUrl", appSellerUrl);
        ret.put("pcBuyerUrl", pcBuyerUrl);
        ret.put("appBuyerUrl", appBuyerUrl);
        ret.put("actionCode", actionCode);
        ret.put("currency", currency);
        ret.put("minOrderAmount", minOrderAmount);
        ret.put("sellerMasterUserId", sellerMasterUserId);


        return ret;
    }

    @Override
    public VoucherContent fromMap(Map<String, Object> map) {
        // A null map returns null rather than this, and the views' convert methods pass that null
        // on.
        if(map == null){
            return null;
        }
        // A missing key sets the field to null, and a value that is not a String throws
        // ClassCastException. This instance is filled in place and returned.
        voucherId = (String)map.get("voucherId");
        desc = (String)map.get("desc");
        period = (String)map.get("period");
        iconUrl = (String)map.get("iconUrl");
        title = (String)map.get("title");
        discount = (String)map.get("discount");
        discountUnit = (String)map.get("discountUnit");
        sellerId = (String)map.get("sellerId");
        cardType = (String)map.get("cardType");
        pcSellerUrl = (String)map.get("pcSellerUrl");
        pcBuyerUrl = (String)map.get("pcBuyerUrl");
        appSellerUrl = (String)map.get("appSellerUrl");
        appBuyerUrl = (String)map.get("appBuyerUrl");
        actionCode = (String)map.get("actionCode");
        currency = (String)map.get("currency");
        minOrderAmount = (String)map.get("minOrderAmount");
        sellerMasterUserId = (String)map.get("sellerMasterUserId");

        return this;
    }
}
