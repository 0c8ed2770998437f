package com.taobao.message.sync.sdk.model.body;

/**
 * Common part of a sync message body: protocol version, data and its serialize type, the account
 * it is for (namespace, account type and id) and the tracking fields of a pushed message.
 * Filled by JSON.parseObject through the setters.
 */
public class BaseSyncMsgBody {
    private int version;
    private String data;
    private int serializeType;
    private int namespace;
    private int accountType;
    private String accountId;
    private String messageId;
    private long sendTime;
    private String direction;
    private String buyerUserId;
    private String sellerId;

    public BaseSyncMsgBody() {
    }

    public BaseSyncMsgBody(int version, String data, int serializeType) {
        this.version = version;
        this.data = data;
        this.serializeType = serializeType;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getSerializeType() {
        return serializeType;
    }

    public void setSerializeType(int serializeType) {
        this.serializeType = serializeType;
    }

    public int getNamespace() {
        return namespace;
    }

    public void setNamespace(int namespace) {
        this.namespace = namespace;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getBuyerUserId() {
        return buyerUserId;
    }

    public void setBuyerUserId(String buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    @Override
    public String toString() {
        return "BaseSyncMsgBody{namespace=" + namespace + ", accountType=" + accountType + ", accountId=" + accountId
                + ", messageId=" + messageId + ", data=" + data + "}";
    }
}
