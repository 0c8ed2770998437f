/*
 * Tracks the highest session version seen per account type, account id and sync data type. Each
 * version is stored in shared preferences and mirrored in an in-memory map under the same
 * generated key. saveMaxSessionVersion reads the stored value, raises it to the largest version in
 * a batch and writes it back through saveLocalSessionVersion. A single instance is built lazily
 * through a static holder class.
 */
package com.taobao.message.ripple.datasource;

import android.text.TextUtils;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.ripple.datasource.dataobject.Session;
import com.taobao.message.sync.util.KeyGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncSessionDataSource {
    private static final String TAG = "SyncSession";

    private SyncSessionDataSource() {
    }

    public static SyncSessionDataSource getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        static SyncSessionDataSource instance = new SyncSessionDataSource();
    }

    /**
     * Memory copy of saved versions; it is filled only by saveLocalSessionVersion, so
     * getMemSessionVersion returns 0 for keys not saved in this process.
     */
    private Map<String, Long> syncDataSourceModelMap = new HashMap<>();

    public synchronized long saveMaxSessionVersion(int accountType, int accountId, String syncDataType, List<Session> sessionList) {
        // Example: a stored 100 and session versions 90, 150 and 120 give a saved and returned
        // value of 150. An empty list rewrites the stored value unchanged.
        long localMaxServerTime = getLocalSessionVersion(accountType, accountId, syncDataType);

        for (Session session : sessionList) {
            long version = ValueUtil.getLong(session.getSessionData(),"version");
            if (localMaxServerTime < version) {
                localMaxServerTime = version;
            }
        }

        saveLocalSessionVersion(accountType, accountId, syncDataType, localMaxServerTime);

        MessageLog.i(TAG, "saveMaxSessionVersion: ", localMaxServerTime);
        return localMaxServerTime;
    }

    /**
     * Reads only the map, never the preferences.
     */
    public synchronized long getMemSessionVersion(int accountType, int accountId, String syncDataType) {
        if(!checkParamValid(syncDataType)){
            return 0L;
        }
        String key = KeyGenerator.generate("session", accountType, accountId, syncDataType);
        Long value = syncDataSourceModelMap.get(key);
        return value != null ? value : 0L;
    }

    /**
     * Writes the preferences and the map together so the two stay in step.
     */
    public synchronized void saveLocalSessionVersion(int accountType, int accountId, String syncDataType, long serverTime) {
        if(!checkParamValid(syncDataType)){
            return;
        }
        String key = KeyGenerator.generate("session", accountType, accountId, syncDataType);
        SharedPreferencesUtil.addLongSharedPreference(key, serverTime);
        syncDataSourceModelMap.put(key, serverTime);
    }

    public long getLocalSessionVersion(int accountType, int accountId, String syncDataType) {
        if(!checkParamValid(syncDataType)){
            return 0L;
        }
        String key = KeyGenerator.generate("session", accountType, accountId, syncDataType);
        return SharedPreferencesUtil.getLongSharedPreference(key);
    }

    /**
     * An empty type throws in debug builds; otherwise the getters return 0 and the save is
     * skipped.
     */
    private boolean checkParamValid(String syncDataType){
        if (TextUtils.isEmpty(syncDataType)){
            if(Env.isDebug()){
                throw new RuntimeException("syncDataType is null");
            }
            return false;
        }
        return true;
    }

}
