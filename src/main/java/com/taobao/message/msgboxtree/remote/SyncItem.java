/*
 * Serializable holder for one sync entry: a data type string, a long sync id and an int namespace.
 * It is carried in InitNodeData's sync data list.
 */
package com.taobao.message.msgboxtree.remote;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SyncItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String syncDataType;
    private long syncId;
    private int syncNamespace;
    public String getSyncDataType() {
        return syncDataType;
    }

    public void setSyncDataType(String syncDataType) {
        this.syncDataType = syncDataType;
    }

    public long getSyncId() {
        return syncId;
    }

    public void setSyncId(long syncId) {
        this.syncId = syncId;
    }

    public int getSyncNamespace() {
        return syncNamespace;
    }

    public void setSyncNamespace(int syncNamespace) {
        this.syncNamespace = syncNamespace;
    }

    @Override
    public String toString() {
        return "SyncItem{" +
                "syncDataType='" + syncDataType + '\'' +
                ", syncId=" + syncId +
                ", syncNamespace=" + syncNamespace +
                '}';
    }
}
