package com.taobao.message.common.inter.service.type;

/**
 *  消息类型
 *
 */

public enum  MessageType {
    /**
     * 聊天消息
     */
    Message,
    /**
     * 会话消息
     */
    Session,
    /**
     * 自定义view的消息
     */
    CustomView
}
