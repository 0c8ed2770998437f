/*
 * Builds order card messages with card type 10004 and data type 10007. Each setter stores one
 * string under a same-named key in contentMap, and build serializes that map into templateData.
 */
package com.zalnotra.msg.ui.sendmessage.builder;

import androidx.annotation.NonNull;

public class OrderMessageBuilder extends AbsMessageBuilder<OrderMessageBuilder> {
    /**
     * Setters can be called in any order, and a repeated call replaces the earlier value for its
     * key.
     */
    public  OrderMessageBuilder title(@NonNull String title){
        contentMap.put("title",title);
        return this;
    }

    public  OrderMessageBuilder content(@NonNull String content){
        contentMap.put("content",content);
        return this;
    }

    public  OrderMessageBuilder status(@NonNull String status){
        contentMap.put("status",status);
        return this;
    }

    public  OrderMessageBuilder orderId(@NonNull String orderId){
        contentMap.put("orderId",orderId);
        return this;
    }

    public  OrderMessageBuilder iconUrl(@NonNull String iconUrl){
        contentMap.put("iconUrl",iconUrl);
        return this;
    }

    public  OrderMessageBuilder actionUrl(@NonNull String actionUrl){
        contentMap.put("actionUrl",actionUrl);
        return this;
    }

    /**
     * Here the card type differs from the data type, so layoutData "card" becomes "10004" while
     * messageDataType is 10007.
     */
    @Override
    protected int getMessageCardType() {
        return 10004;
    }

    @Override
    protected int getMessageDataType() {
        return 10007;
    }
}
