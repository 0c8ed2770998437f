/*
 * Flat serializable model of a presale order card. It holds sender and receiver account data, item
 * title and SKU, and label/value pairs for order status, valid-until, time and deposit. It also
 * holds two buttons, each with a text plus buyer and seller URLs. fromMap fills every field from
 * the key of the same name and toMap writes each field back under that key, so toMap followed by
 * fromMap keeps all 25 values.
 */
package com.zalnotra.msg.ui.component.messageflow.message.presale;

import com.zalnotra.msg.ui.component.messageflow.message.RichMessageContentInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PreSaleContent implements RichMessageContentInterface, Serializable {


    public String cardType;
    public String masterUserId;
    public String fromAccountId;
    public String fromAccountType;
    public String toAccountId;
    public String toAccountType;
    /**
     * Title, the labels, the values and the button texts may hold a JSON object keyed by language
     * code; PreSaleMessageView resolves them through getCurLangValue.
     */
    public String title;
    public String imageUrl;
    public String itemTitle;
    public String itemSku;
    public String orderId;
    public String orderStatusLabel;
    public String orderStatusValue;
    public String orderValidUnitlLabel;
    public String orderValidUnitlValue;
    public String orderRTimeLabel;
    public String orderRTimeValue;
    public String orderDepositeLabel;
    public String orderDepositeValue;
    public String button1Txt;
    public String button1UrlAppBuyer;
    public String button1UrlAppSeller;
    public String button2Txt;
    public String button2UrlAppBuyer;
    public String button2UrlAppSeller;


    /**
     * A null map returns null and leaves the fields untouched. Otherwise this instance is changed
     * in place and returned. A missing key sets its field to null, overwriting any earlier value.
     * A non-String value under a key throws ClassCastException from the cast.
     */
    @Override
    public PreSaleContent fromMap(Map<String, Object> map){

        if(map == null ){
            return  null;
        }

        this.cardType = (String)map.get("cardType");
        this.masterUserId = (String)map.get("masterUserId");
        this.fromAccountId = (String)map.get("fromAccountId");
        this.fromAccountType = (String)map.get("fromAccountType");
        this.toAccountId = (String)map.get("toAccountId");
        this.toAccountType = (String)map.get("toAccountType");
        this.title =  (String)map.get("title");
        this.imageUrl = (String)map.get("imageUrl");
        this.itemTitle = (String)map.get("itemTitle");
        this.itemSku =  (String)map.get("itemSku");
        this.orderId =  (String)map.get("orderId");
        this.orderStatusLabel =  (String)map.get("orderStatusLabel");
        this.orderStatusValue = (String)map.get("orderStatusValue");
        this.orderValidUnitlLabel = (String)map.get("orderValidUnitlLabel");
        this.orderValidUnitlValue = (String)map.get("orderValidUnitlValue");
        this.orderRTimeLabel = (String)map.get("orderRTimeLabel");
        this.orderRTimeValue =  (String)map.get("orderRTimeValue");
        this.orderDepositeLabel = (String)map.get("orderDepositeLabel");
        this.orderDepositeValue =  (String)map.get("orderDepositeValue");
        this.button1Txt = (String)map.get("button1Txt");
        this.button1UrlAppBuyer = (String)map.get("button1UrlAppBuyer");
        this.button1UrlAppSeller = (String)map.get("button1UrlAppSeller");
        this.button2Txt = (String)map.get("button2Txt");
        this.button2UrlAppBuyer = (String)map.get("button2UrlAppBuyer");
        this.button2UrlAppSeller = (String)map.get("button2UrlAppSeller");

        return this;
    }

    /**
     * Writes into the caller's map when one is given, so the caller sees the entries and
     * same-named keys are overwritten. A null map gets a fresh HashMap. Null fields are stored as
     * null entries, not skipped.
     */
    @Override
    public HashMap<String, Object> toMap(HashMap<String, Object> map){

        if (map == null){
            map = new HashMap<>();
        }

        map.put("cardType", this.cardType);
        map.put("masterUserId", this.masterUserId);
        map.put("fromAccountId", this.fromAccountId);
        map.put("fromAccountType", this.fromAccountType);
        map.put("toAccountId",this.toAccountId);
        map.put("toAccountType",this.toAccountType);
        map.put("title",this.title);

        map.put("imageUrl",this.imageUrl);
        map.put("itemTitle",this.itemTitle);
        map.put("itemSku",this.itemSku);

        map.put("orderId",this.orderId);
        map.put("orderStatusLabel",this.orderStatusLabel);
        map.put("orderStatusValue",this.orderStatusValue);

        // Keys must be spelled exactly as in fromMap, including "Unitl", or a round trip loses the
        // value.
        map.put("orderValidUnitlLabel", this.orderValidUnitlLabel);
        map.put("orderValidUnitlValue", this.orderValidUnitlValue);

        map.put("orderRTimeLabel",this.orderRTimeLabel);
        map.put("orderRTimeValue",this.orderRTimeValue);
        map.put("orderDepositeLabel",this.orderDepositeLabel);
        map.put("orderDepositeValue",this.orderDepositeValue);
        map.put("button1Txt",this.button1Txt);

        map.put("button1UrlAppBuyer",this.button1UrlAppBuyer);
        map.put("button1UrlAppSeller",this.button1UrlAppSeller);
        map.put("button2Txt",this.button2Txt);
        map.put("button2UrlAppBuyer",this.button2UrlAppBuyer);
        map.put("button2UrlAppSeller",this.button2UrlAppSeller);
        return map;
    }
}
