/*
 * Result holder for a session-list initialization page: the next start time, whether more data
 * remains, a sync id, a nextFromSessionList string, the session list data and the sync items. All
 * values are plain properties with no checks between them.
 */
package com.taobao.message.msgboxtree.repository;

import com.taobao.message.msgboxtree.remote.SyncItem;
import com.taobao.message.msgboxtree.remote.mtop.querySessionList.SessionListData;

import java.io.Serializable;
import java.util.List;

public class InitSessionResult implements Serializable {
    /**
     * Sets nothing, so a new instance has nextStartTime 0, isHasMore false and every reference
     * field null.
     */
    public InitSessionResult() {
    }

    private long nextStartTime;
    private boolean isHasMore;
    /**
     * Boxed Integer, so it can be null; unboxing it to int before setSyncId is called throws
     * NullPointerException.
     */
    private Integer syncId;
    private String nextFromSessionList;

    public long getNextStartTime() {
        return nextStartTime;
    }

    public void setNextStartTime(long nextStartTime) {
        this.nextStartTime = nextStartTime;
    }

    public boolean isHasMore() {
        return isHasMore;
    }

    public void setHasMore(boolean hasMore) {
        isHasMore = hasMore;
    }

    public Integer getSyncId() {
        return syncId;
    }

    public void setSyncId(Integer syncId) {
        this.syncId = syncId;
    }

    public String getNextFromSessionList() {
        return nextFromSessionList;
    }

    public void setNextFromSessionList(String nextFromSessionList) {
        this.nextFromSessionList = nextFromSessionList;
    }

    public List<SessionListData> getSessionListData() {
        return sessionListData;
    }

    public void setSessionListData(List<SessionListData> sessionListData) {
        this.sessionListData = sessionListData;
    }

    public List<SyncItem> getSyncData() {
        return syncData;
    }

    public void setSyncData(List<SyncItem> syncData) {
        this.syncData = syncData;
    }

    /**
     * Declared after the accessors that use them; Java allows this for fields, so the order has no
     * effect.
     */
    private List<SessionListData> sessionListData;
    private List<SyncItem> syncData;
}
