package com.taobao.message.uicommon.type;

/**
 * Define conversation type
 *
 */
public enum ConversationType {
    /**
     * First constant, ordinal 0; reordering the constants shifts the ordinal of every later one.
     */
    UNKNOW,
    /**
     * 单聊
     */
    PRIVATE,
    /**
     * 群聊
     */
    GROUP,
    /**
     * 聊天室：不会有离线消息，但是会有历史消息。
     */
    CHATROOM,
    /**
     * 系统公告：不会有离线消息，但是会有历史消息。
     */
    NOTICE,
    /**
     * 客服会话：不会有离线消息，但是会有历史消息。
     */
    SERVICE,
    /**
     * 订阅号会话：不会有离线消息，但是会有历史消息。
     */
    SUBSCRIBE
}
