/*
 * Carries the content of a rich card message, which is either an order card or an item card, as
 * marked by contentType. The two argument constructors fill each kind directly. The map
 * constructor picks the kind from the keys that are present. Fields that do not belong to the
 * chosen kind stay null.
 */
package com.zalnotra.msg.ui.component.messageflow.message.rich;

import java.io.Serializable;
import java.util.Map;

/** 富文本消息体结构
 *
 */
public class RichContent implements Serializable{
    public final static int ORDER=1;
    public final static int ITEM=2;

    /**
     * Defaults to ORDER, so a null map, or a map with neither itemId nor orderId, gives an order
     * card whose fields are all null.
     */
    public int contentType=ORDER;
    //商品或者订单图片
    public String iconUrl;
    //商品或订单的标题
    public String title;
    //订单卡片内容
    public String content;
    //商品的售价
    public String price;
    //订单：订单状态：比如：已完成
    public String status;
    // 订单号，商品ID
    public String orderId;
    public String itemId;
    //点击待查看执行的操作
    public String actionUrl;

    public String oldPrice;
    public String discount;

    public String productName;

    /**
     * Order-card constructor; it sets no productName, so RichMessageView falls back to content for
     * the description.
     */
    public RichContent(String title, String icon, String url, String content, String status, String orderId) {
        contentType=ORDER;
        this.title=title;
        this.iconUrl=icon;
        this.actionUrl=url;
        this.content=content;
        this.status=status;
        this.orderId=orderId;
    }

    /**
     * Item-card constructor; price, oldPrice and discount are kept as strings and shown exactly as
     * given.
     */
    public RichContent(String title, String price, String oldPrice,String discount, String iconUrl, String itemId, String actionUrl) {
        this.contentType=ITEM;
        this.title=title;
        this.price=price;
        this.oldPrice=oldPrice;
        this.discount=discount;
        this.iconUrl=iconUrl;
        this.itemId=itemId;
        this.actionUrl=actionUrl;
    }

    /**
     * An itemId key wins over orderId when both are present. Only the order branch reads
     * productName. Each value is cast to String, so a non-string value throws ClassCastException.
     */
    public RichContent(Map<String, Object> richContent) {
        if(richContent==null) return;
        if(richContent.containsKey("itemId")){
            contentType=ITEM;
            title=(String)richContent.get("title");
            price=(String)richContent.get("price");
            oldPrice=(String)richContent.get("oldPrice");
            discount=(String)richContent.get("discount");
            iconUrl=(String)richContent.get("iconUrl");
            itemId=(String)richContent.get("itemId");
            actionUrl=(String)richContent.get("actionUrl");
        }else if(richContent.containsKey("orderId")){
            contentType=ORDER;
            title=(String)richContent.get("title");
            iconUrl=(String)richContent.get("iconUrl");
            actionUrl=(String)richContent.get("actionUrl");
            content=(String)richContent.get("content");
            status=(String)richContent.get("status");
            orderId=(String)richContent.get("orderId");
            productName=(String)richContent.get("productName");
        }
    }

}
