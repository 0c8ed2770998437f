/*
 * Serializable payload that adds a next start time, a has-more flag, a list of SyncItem entries
 * and an ext string to the node lists and tree version it inherits from QueryNodeListData.
 */
package com.taobao.message.msgboxtree.remote;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class InitNodeData extends QueryNodeListData implements Serializable {
    private static final long serialVersionUID = 1L;
    private long nextStartTime;
    private boolean isHasMore;
    private List<SyncItem> syncData;
    private String ext;

    public long getNextStartTime() {
        return nextStartTime;
    }

    public void setNextStartTime(long nextStartTime) {
        this.nextStartTime = nextStartTime;
    }

    public boolean isHasMore() {
        return isHasMore;
    }

    /**
     * The field is isHasMore while the accessors are isHasMore/setHasMore, so bean-style tools see
     * a property named hasMore.
     */
    public void setHasMore(boolean hasMore) {
        isHasMore = hasMore;
    }

    public List<SyncItem> getSyncData() {
        return syncData;
    }

    public void setSyncData(List<SyncItem> syncData) {
        this.syncData = syncData;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
