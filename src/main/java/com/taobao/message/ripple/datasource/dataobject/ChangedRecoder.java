/*
 * Records one change to a stored entry: the entry's code, an optional database id, a map from
 * field name to new value, and the change time. Both datasources' update methods take lists of
 * these records.
 */
package com.taobao.message.ripple.datasource.dataobject;

import com.taobao.message.common.code.Code;

import java.util.Map;

public class ChangedRecoder {
    private Code entryCode;
    /**
     * Boxed, so it may be null when only the entry code identifies the row.
     */
    private Long dbId;
    private Map<String,Object> changedMap;
    private long changedTime;

    public Code getEntryCode() {
        return entryCode;
    }

    public void setEntryCode(Code entryCode) {
        this.entryCode = entryCode;
    }

    public Map<String, Object> getChangedMap() {
        return changedMap;
    }

    public void setChangedMap(Map<String, Object> changedMap) {
        this.changedMap = changedMap;
    }

    public long getChangedTime() {
        return changedTime;
    }

    public void setChangedTime(long changedTime) {
        this.changedTime = changedTime;
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }
}
