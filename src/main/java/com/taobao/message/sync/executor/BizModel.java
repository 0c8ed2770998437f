/*
 * Carries one sync record: a numeric sync id, a serialize-type code and the business payload as a
 * string, plus flags and a source task id that only setters change. TaskFactoryPluginManager
 * passes lists of these to factories, and BaseTask reads their sync ids to pick the highest one to
 * save.
 */
package com.taobao.message.sync.executor;

public class BizModel {
    /**
     * Compared numerically by BaseTask.getMaxSyncId; the largest id in a finished batch becomes
     * the stored local sync id.
     */
    private long syncId;
    private int bizSerializeType;
    private String bizData;
    private String fromTaskId;
    /**
     * Both flags start false, and the constructor leaves them and fromTaskId unset.
     */
    private boolean isFirstSync = false;
    private boolean hasMore = false;

    public BizModel(long syncId, int bizSerializeType, String bizData) {
        this.syncId = syncId;
        this.bizSerializeType = bizSerializeType;
        this.bizData = bizData;
    }

    public void setFirstSync(boolean isFirstSync) {
        this.isFirstSync = isFirstSync;
    }

    public void setHasMore(boolean hasMore){
        this.hasMore = hasMore;
    }

    public boolean isHasMore(){
        return hasMore;
    }

    public boolean isFirstSync(){
        return isFirstSync;
    }


    public long getSyncId() {
        return syncId;
    }

    public void setSyncId(long syncId) {
        this.syncId = syncId;
    }

    public int getBizSerializeType() {
        return bizSerializeType;
    }

    public void setBizSerializeType(int bizSerializeType) {
        this.bizSerializeType = bizSerializeType;
    }

    public String getBizData() {
        return bizData;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    public String getFromTaskId() {
        return fromTaskId;
    }

    public void setFromTaskId(String fromTaskId) {
        this.fromTaskId = fromTaskId;
    }

    @Override
    public String toString() {
        return "BizModel{" +
                "syncId=" + syncId +
                ", bizSerializeType=" + bizSerializeType +
                ", bizData='" + bizData + '\'' +
                ", fromTaskId" + fromTaskId +
                '}';
    }
}
