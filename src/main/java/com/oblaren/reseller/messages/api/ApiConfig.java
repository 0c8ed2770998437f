/*
 * Groups string constants for four remote calls, each name paired with a _VERSION constant that is
 * "1.0" in every case; the Javadoc above each name says which message operation it serves.
 */
package com.oblaren.reseller.messages.api;

/**
 * @description 接口配置文件
 */
public class ApiConfig {

    /**
     * 消息列表查询
     */
    public static final String MESSAGE_QUERY = "mtop.reseller.app.pn.message.query.forbuyer";
    public static final String MESSAGE_QUERY_VERSION = "1.0";

    /**
     * 标记消息已读
     */
    public static final String MESSAGE_MARK = "mtop.reseller.app.pn.mark.message.read.forbuyer";
    public static final String MESSAGE_MARK_VERSION = "1.0";

    /**
     * 查询消息开关状态
     */
    public static final String MESSAGE_SWITCH = "mtop.reseller.app.pn.message.switch.query.forbuyer";
    public static final String MESSAGE_SWITCH_VERSION = "1.0";

    /**
     * 更新消息开关状态
     */
    public static final String MESSAGE_SWITCH_UPLOAD = "mtop.reseller.app.pn.update.message.switch.forbuyer";
    public static final String MESSAGE_SWITCH_UPLOAD_VERSION = "1.0";

}
