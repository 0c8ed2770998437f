/*
 * Per-type record held in SyncDataSource's account list and stored as JSON. The constructors start
 * status at INIT_STATUS_FAILED and all three sync ids at INIT_INVALID_SYNCID (-1).
 */
package com.taobao.message.sync.datasource;

import com.taobao.message.sync.MessageSyncConstants;

class SyncDataSourceModel {


    private String syncDataType;

    private int status; //同步状态

    private transient long memSyncId ; //内存ID，初始化的时候 与localSyncId 一致，更新过程中获取数据，不进行本地持久化


    private long localSyncId; // 本地的同步ID基线

    private long errorSyncId ;  //错误的SynId 基线



    /**
     * Delegates to the typed constructor, so a model built without arguments gets the same
     * defaults with a null type.
     */
    public SyncDataSourceModel() {
        this(null);
    }
    public SyncDataSourceModel(String syncDataType) {
        this.syncDataType = syncDataType;
        this.status = MessageSyncConstants.INIT_STATUS_FAILED;
        this.memSyncId = MessageSyncConstants.INIT_INVALID_SYNCID;
        this.localSyncId = MessageSyncConstants.INIT_INVALID_SYNCID;
        this.errorSyncId = MessageSyncConstants.INIT_INVALID_SYNCID;
    }

    public String getSyncDataType() {
        return syncDataType;
    }

    public void setSyncDataType(String syncDataType) {
        this.syncDataType = syncDataType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getMemSyncId() {
        // Falls back to localSyncId while memSyncId is -1. With localSyncId 120 and memSyncId -1
        // it returns 120; after setMemSyncId(150) it returns 150, and setting -1 again brings back
        // the fallback.
        return memSyncId != MessageSyncConstants.INIT_INVALID_SYNCID? memSyncId: localSyncId;
    }

    public void setMemSyncId(long memSyncId) {
        this.memSyncId = memSyncId;
    }




    public long getLocalSyncId() {
        return localSyncId;
    }

    public void setLocalSyncId(long localSyncId) {
        this.localSyncId = localSyncId;
    }

    public long getErrorSyncId() {
        return errorSyncId;
    }

    public void setErrorSyncId(long errorSyncId) {
        this.errorSyncId = errorSyncId;
    }
}
