/*
 * Carries one sync payload: per-key status ids, per-key lists of DataSyncModel records, per-key
 * rebase status codes, the last sync id and the account scope (namespace, account type, account
 * id). Values are set through the setters and read back through the getters, and SyncDataResponse
 * carries an instance as its data. size() reports how many records the lists hold in total.
 */
package com.taobao.message.sync.network.syncdata;

import com.taobao.message.sync.sdk.model.DataSyncModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class NetworkSyncDataModel implements Serializable {

    public NetworkSyncDataModel() {

    }

    private Map<String, Long> syncDataStatusMap;

    private Map<String, List<DataSyncModel>> syncDataValuesMap;

    private Map<String,Integer> syncRebaseStatusMap;

    private long lastSyncId;

    public Map<String, Long> getSyncDataStatusMap() {
        return syncDataStatusMap;
    }

    public void setSyncDataStatusMap(Map<String, Long> syncDataStatusMap) {
        this.syncDataStatusMap = syncDataStatusMap;
    }

    public Map<String, List<DataSyncModel>> getSyncDataValuesMap() {
        return syncDataValuesMap;
    }

    public void setSyncDataValuesMap(Map<String, List<DataSyncModel>> syncDataValuesMap) {
        this.syncDataValuesMap = syncDataValuesMap;
    }

    public Map<String, Integer> getSyncRebaseStatusMap() {
        return syncRebaseStatusMap;
    }

    public void setSyncRebaseStatusMap(Map<String, Integer> syncRebaseStatusMap) {
        this.syncRebaseStatusMap = syncRebaseStatusMap;
    }

    private int namespace;
    private int accountType;
    private String accountId;

    public int getNamespace() {
        return namespace;
    }

    public void setNamespace(int namespace) {
        this.namespace = namespace;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public long getLastSyncId() {
        return lastSyncId;
    }

    public void setLastSyncId(long lastSyncId) {
        this.lastSyncId = lastSyncId;
    }

    /**
     * Counts records, not keys: each list in syncDataValuesMap adds its length, so {a:[x,y],
     * b:[z]} gives 3. Returns 0 when either the status map or the values map is null, even if the
     * other map holds data.
     */
    public int size() {
        if (syncDataStatusMap == null || syncDataValuesMap == null) {
            return 0;
        }
        int size = 0;
        // The status and rebase maps play no part in the count once both null checks pass.
        for (Map.Entry<String, List<DataSyncModel>> listEntry : syncDataValuesMap.entrySet()) {
            size += listEntry.getValue().size();
        }
        return size;
    }
}
