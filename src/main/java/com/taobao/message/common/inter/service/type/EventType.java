/*
 * Enumerates kinds of change events for sessions, messages, nodes, data initialization,
 * notifications and batch session updates. Each constant's ordinal follows its declaration order.
 * Inserting a constant before the end therefore shifts ordinal() for every later one, for example
 * SessionBatchUpdate's.
 */
package com.taobao.message.common.inter.service.type;

/**
 * 事件类型
 *
 */

public enum EventType {
    /**
     * 无效类型
     */
    SessionChangedTypeInvalid,
    /**
     * 会话新增
     */
    SessionChangedTypeNew,
    /**
     * 会话更新
     */
    SessionChangedTypeUpdate,
    /**
     * 消息无效类型
     */
    MessageChangedTypeInvalid,
    /**
     * 消息新增
     */
    MessageChangedTypeNew,

    MessageChangedTypeNewOnlyCode,
    /**
     * 消息更新
     */
    MessageChangedTypeUpdate,

    ExternalMessageChangedTypeUpdate,
    /**
     * 消息删除
     */
    MessageChangedTypeDelete,
    /**
     * 所有会话更新
     */
    AllSessionChangedTypeUpdate,

    DataInitEventType,
    /**
     * 节点变更
     */
    NodeChangedTypeUpdate,
    /**
     * 预取型节点变化
     */
    SessionPreLoadType,

    NotificationEventType,


    /**
     * 批量更新会话事件类型
     */
    SessionBatchUpdate;
}
