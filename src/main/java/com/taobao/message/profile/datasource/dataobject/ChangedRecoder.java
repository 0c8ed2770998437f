/*
 * Carries one account change: the entry id it applies to, a map of changed fields, and a change
 * time. updateAccounts skips records with an empty id and merges the map over the accountId,
 * serverTime and modifyTime keys.
 */
package com.taobao.message.profile.datasource.dataobject;

import java.util.Map;

public class ChangedRecoder {

    private String entryId;

    private Map<String,Object> changedMap;

    private long changedTime;

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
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
}
