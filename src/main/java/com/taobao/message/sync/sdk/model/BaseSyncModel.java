/*
 * Generic envelope for one sync payload from the server: protocol version, serialization type,
 * message type, a typed body and a business data string. Instances are built either with the
 * four-argument constructor or with the no-argument constructor plus setters. The setter form is
 * what a JSON mapper such as fastjson uses when SyncModelConverter parses server text into a
 * subclass. bizData is not taken by the constructor and can only be filled through its setter.
 */
package com.taobao.message.sync.sdk.model;

import com.taobao.message.sync.sdk.model.body.BaseSyncMsgBody;

/**
 * 同步服务端返回的同步数据
 * 同步数据可能是改变的全量数据也可能是增量数据
 * */
public class BaseSyncModel<T extends BaseSyncMsgBody> {
    /*协议版本号*/
    private int version;
    /*序列化类型*/
    private int serializeType;
    /*消息类型*/
    private int syncMsgType;
    /*实际的同步数据*/
    private T syncBody;
    /*业务存根*/
    private String bizData;

    public BaseSyncModel() {
    }

    /**
     * T is fixed by the subclass, so a CommandSyncModel returns a CommandSyncMsgBody from
     * getSyncBody without a cast.
     */
    public BaseSyncModel(int version, int serializeType, int syncMsgType, T syncBody) {
        this.version = version;
        this.serializeType = serializeType;
        this.syncMsgType = syncMsgType;
        this.syncBody = syncBody;
    }

    /* getter and setter*/
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getSerializeType() {
        return serializeType;
    }

    public void setSerializeType(int serializeType) {
        this.serializeType = serializeType;
    }

    public int getSyncMsgType() {
        return syncMsgType;
    }

    public void setSyncMsgType(int syncMsgType) {
        this.syncMsgType = syncMsgType;
    }


    public T getSyncBody() {
        return syncBody;
    }

    public void setSyncBody(T syncBody) {
        this.syncBody = syncBody;
    }

    public String getBizData() {
        return bizData;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    @Override
    public String toString(){
        // bizData is left out of this text; only the four constructor fields are printed.
        return "BaseSyncModel{" +
                "version=" + version+
                ", serializeType="+ serializeType +
                ", syncMsgType=" +syncMsgType +
                ", syncBody=" + syncBody+
                "}";

    }

}
