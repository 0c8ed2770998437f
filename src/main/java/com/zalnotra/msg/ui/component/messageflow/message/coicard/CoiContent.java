/*
 * Holds the fields of a COI order card and converts them to and from a string-keyed map. toMap
 * writes each field under a key equal to its field name, and fromMap reads the same keys back, so
 * a map produced by toMap restores the same values. fromMap fills this instance in place and
 * returns it, which lets callers chain new CoiContent().fromMap(map).
 */
package com.zalnotra.msg.ui.component.messageflow.message.coicard;

import com.zalnotra.msg.ui.component.messageflow.message.RichMessageContentInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义消息的消息体，同时也对应到java bean的类
 */
public class CoiContent implements RichMessageContentInterface, Serializable {

    /**
     * Starts as true and stays true after fromMap unless the map holds an isConfirm entry.
     */
    public boolean isConfirm = true;
    /**
     *店铺id
     */
    public String sellerId;
    /**
     *买家id
     */
    public String buyserUserId;
    /**
     *pc上要转换成的文本
     */
    public String pcTxt;
    /**
     * 标题，可为按语言区分的 JSON
     */
    public String title;
    /**
     *品牌id
     */
    public String brandId;
    public String changeTxt;
    /**
     *订单id
     */
    public String orderId;
    /**
     *商品主图
     */
    public String orderIcon;
    /**
     *商品title
     */
    public String orderTitle;
    /**
     *订单总额
     */
    public String orderPrice;
    /**
     *订单数量
     */
    public String orderCount;
    /**
     *收货人姓名
     */
    public String addrUserName;
    /**
     *地址详情1
     */
    public String addrDetail1;
    /**
     *地址详情2
     */
    public String addrDetail2;
    /**
     *城市
     */
    public String addrCity;
    /**
     *国家
     */
    public String addrCountry;
    /**
     *电话
     */
    public String addrPhone;
    /**
     *APP端查看地址
     */
    public String viewAPPUrl4Buyer;
    /**
     *PC端查看地址
     */
    public String viewPCUrl4Buyer;
    /**
     *发到后端的接口参数
     */
    public String action;
    /**
     *接口地址
     */
    public String actionUrl;
    /**
     *APP端通知的接口名
     */
    public String appActionUrl;

    @Override
    public HashMap<String, Object> toMap(HashMap<String, Object> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("sellerId", sellerId);
        map.put("buyserUserId", buyserUserId);
        map.put("pcTxt", pcTxt);
        map.put("title", title);
        map.put("brandId", brandId);
        map.put("changeTxt", changeTxt);
        map.put("orderId", orderId);
        map.put("orderIcon", orderIcon);
        map.put("orderTitle", orderTitle);
        map.put("orderPrice", orderPrice);
        map.put("orderCount", orderCount);
        map.put("addrUserName", addrUserName);
        map.put("addrDetail1", addrDetail1);
        map.put("addrDetail2", addrDetail2);
        map.put("addrCity", addrCity);
        map.put("addrCountry", addrCountry);
        map.put("addrPhone", addrPhone);
        map.put("viewAPPUrl4Buyer", viewAPPUrl4Buyer);
        map.put("viewPCUrl4Buyer", viewPCUrl4Buyer);
        map.put("action", action);
        map.put("actionUrl", actionUrl);
        map.put("isConfirm", isConfirm);
        map.put("appActionUrl", appActionUrl);
        return map;
    }

    @Override
    public CoiContent fromMap(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        sellerId = (String) map.get("sellerId");
        buyserUserId = (String) map.get("buyserUserId");
        pcTxt = (String) map.get("pcTxt");
        title = (String) map.get("title");
        brandId = (String) map.get("brandId");
        changeTxt = (String) map.get("changeTxt");
        orderId = (String) map.get("orderId");
        orderIcon = (String) map.get("orderIcon");
        orderTitle = (String) map.get("orderTitle");
        orderPrice = (String) map.get("orderPrice");
        orderCount = (String) map.get("orderCount");
        addrUserName = (String) map.get("addrUserName");
        addrDetail1 = (String) map.get("addrDetail1");
        addrDetail2 = (String) map.get("addrDetail2");
        addrCity = (String) map.get("addrCity");
        addrCountry = (String) map.get("addrCountry");
        addrPhone = (String) map.get("addrPhone");
        viewAPPUrl4Buyer = (String) map.get("viewAPPUrl4Buyer");
        viewPCUrl4Buyer = (String) map.get("viewPCUrl4Buyer");
        action = (String) map.get("action");
        actionUrl = (String) map.get("actionUrl");
        appActionUrl = (String) map.get("appActionUrl");
        // isConfirm accepts a Boolean or any text: true or "TRUE" gives true, while "yes", 1 or
        // "false" give false. Unlike the string fields, a missing key keeps the current value.
        Object confirm = map.get("isConfirm");
        if (confirm != null) {
            isConfirm = Boolean.parseBoolean(String.valueOf(confirm));
        }
        return this;
    }
}
