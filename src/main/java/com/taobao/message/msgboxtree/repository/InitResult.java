/*
 * Result holder filled by an initialization step and read by its caller; a fresh instance has null
 * syncData, isHasMore false and endCursorTime 0.
 */
package com.taobao.message.msgboxtree.repository;

import com.taobao.message.msgboxtree.remote.SyncItem;

import java.util.List;

public class InitResult {

    /******************start:inbox和tree初始化数据使用********************/
    /**
     * 初始化tree场景下 增量数据
     */
    private List<SyncItem> syncData;

    /**
     * 是否还有更多的数据
     */
    private boolean isHasMore;

    /**
     * 初始化tab数据最后 1条数据的时间戳（最醉最老）
     */
    private long endCursorTime;
    /******************end:inbox和tree初始化数据使用********************/

    public List<SyncItem> getSyncData() {
        return syncData;
    }

    /**
     * Stores the caller's list by reference without copying it.
     */
    public void setSyncData(List<SyncItem> syncData) {
        this.syncData = syncData;
    }

    public long getEndCursorTime() {
        return endCursorTime;
    }

    public void setEndCursorTime(long endCursorTime) {
        this.endCursorTime = endCursorTime;
    }

    public boolean isHasMore() {
        return isHasMore;
    }

    /**
     * Named setHasMore while the field is isHasMore; with isHasMore() this forms the JavaBean
     * boolean property hasMore.
     */
    public void setHasMore(boolean isHasMore) {
        this.isHasMore = isHasMore;
    }

}
