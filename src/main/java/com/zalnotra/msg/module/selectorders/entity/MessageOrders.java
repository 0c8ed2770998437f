/*
 * Fixed holder for one order entry to display: title, icon, link target, content text, status and
 * order id. All are set once by the constructor and read through getters, with no setters.
 */
package com.zalnotra.msg.module.selectorders.entity;

public class MessageOrders{
    /**
     * 主标题
     */
    private String title;

    /**
     * 图标
     */
    private String iconUrl;

    /**
     * 跳转的地址
     */
    private String actionUrl;


    /**
     * 内容
     */
    private String content;

    /**
     * 状态
     */
    private String status;

    /**
     * Arguments are stored as given, with no null checks. Status comes before orderId and both are
     * Strings, so swapping them still compiles.
     */
    public MessageOrders(String title, String iconUrl, String actionUrl, String content, String status, String orderId) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.actionUrl = actionUrl;
        this.content = content;
        this.status = status;
        this.orderId = orderId;
    }

    /**
     * 订单ID
     */
    private String orderId;

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderId() {
        return orderId;
    }
}
