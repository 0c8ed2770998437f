/*
 * Body used when the outer message type is data, adding the data type name, a sync id and the
 * serialization type of the inner data to the fields the base body keeps.
 */
package com.taobao.message.sync.sdk.model.body;

/**
 *  总的消息结构中，type 类型为 data 类型的时候的body
 *
 * */

public class DataSyncMsgBody extends BaseSyncMsgBody {
    /*同步的数据类型*/
    private String syncDataType;
    /*同步的id*/
    private long syncId;
    /* 同步的 数据的序列化类型*/
    private int dataSerializeType;

    public DataSyncMsgBody() {
    }

    /**
     * serializeType and data go to the base body, while dataSerializeType describes the inner
     * data; the two serialization values are separate.
     */
    public DataSyncMsgBody(int version, String data, int serializeType,
                           String syncDataType, long syncId, int dataSerializeType) {
        super(version, data, serializeType);
        this.syncDataType = syncDataType;
        this.syncId = syncId;
        this.dataSerializeType = dataSerializeType;
    }

    public String getSyncDataType() {
        return syncDataType;
    }

    public void setSyncDataType(String syncDataType) {
        this.syncDataType = syncDataType;
    }

    /**
     * syncId is a primitive long, so when it is never set it reads as 0 rather than null.
     */
    public long getSyncId() {
        return syncId;
    }

    public void setSyncId(long syncId) {
        this.syncId = syncId;
    }

    public int getDataSerializeType() {
        return dataSerializeType;
    }

    public void setDataSerializeType(int dataSerializeType) {
        this.dataSerializeType = dataSerializeType;
    }
}
