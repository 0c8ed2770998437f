package com.taobao.message.common.inter.service.model;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.type.MessageType;

/**
 * What the data providers hand to the UI: a MessageDO, ConversationDO or CustomViewDO (by message
 * type) with its wrapper code, the code of the entity, the tree node it came from and its sort key.
 */
public class MessageWrapper<T> {
    private T data;
    private MessageType messageType;
    private Code wrapperCode;
    private Code entityCode;
    private Code nodeCode;
    private boolean index;
    private long sortKey;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public Code getWrapperCode() {
        return wrapperCode;
    }

    public void setWrapperCode(Code wrapperCode) {
        this.wrapperCode = wrapperCode;
    }

    public Code getEntityCode() {
        return entityCode;
    }

    public void setEntityCode(Code entityCode) {
        this.entityCode = entityCode;
    }

    public Code getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(Code nodeCode) {
        this.nodeCode = nodeCode;
    }

    public boolean isIndex() {
        return index;
    }

    public void setIndex(boolean index) {
        this.index = index;
    }

    public long getSortKey() {
        return sortKey;
    }

    public void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public String toString() {
        return "MessageWrapper{messageType=" + messageType + ", wrapperCode=" + wrapperCode + ", data=" + data + "}";
    }
}
