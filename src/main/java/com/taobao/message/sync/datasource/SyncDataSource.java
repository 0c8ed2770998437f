/*
 * Keeps sync progress per account and sync data type. For each key from
 * KeyGenerator.generate(namespace, accountType, accountId) it caches a list of
 * SyncDataSourceModel, loaded lazily from a SharedPreferences JSON string. Lookups find or create
 * the model for a type. init, saveLocalSyncId and setErrorSyncId then write the account's whole
 * list back as JSON, while saveMemSyncId changes only the cached model. An empty accountId or
 * syncDataType makes the per-type methods throw in debug builds; otherwise they log and return
 * null, false or nothing.
 */
package com.taobao.message.sync.datasource;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.sync.MessageSyncConstants;
import com.taobao.message.sync.util.KeyGenerator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SyncDataSource {

    private static final String TAG = "SyncDataSource";
    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile SyncDataSource instance;

    /**
     * Maps an account key to its per-type models; entries are added lazily, and nothing in this
     * class removes them.
     */
    private Map<String, List<SyncDataSourceModel>>  syncDataSourceModelMap;


    private SyncDataSource(){
        syncDataSourceModelMap = new ConcurrentHashMap<>();
    }


    public static SyncDataSource getInstance(){
        if (instance == null) {
            synchronized (SyncDataSource.class) {
                if (instance == null) {
                    instance = new SyncDataSource();
                }
            }
        }
        return instance;
    }


    /**
     * 初始化同步队列
     * @param namespace
     * @param accountType
     * @param accountId
     */
    public void init(int namespace, int accountType, String accountId, String syncDataType, long localSyncId, int initStatus) {
        if (checkParamValid(namespace, accountType, accountId, syncDataType)) {
            SyncDataSourceModel syncDataSourceModel = getSyncDataSourceModel(namespace, accountType, accountId, syncDataType);
            syncDataSourceModel.setLocalSyncId(localSyncId);
            syncDataSourceModel.setStatus(initStatus);
            // memSyncId is reset to the same baseline, so any memory id held before this init is
            // dropped.
            syncDataSourceModel.setMemSyncId(localSyncId);
            // Persists the full list for the account, including models created for other types.
            saveSyncDataSourceModelLocal(namespace, accountType, accountId,syncDataType, syncDataSourceModel);
        }
    }



    /**
     * 是否初始化成功
     * @param accountType
     * @param accountId
     * @return
     */
    public boolean isInitSuccess(int namespace, int accountType, String accountId, String syncDataType) {
        boolean isValid = checkParamValid(namespace, accountType, accountId, syncDataType);
        if (!isValid) {
            MessageLog.e( "isInitSuccess == false ," + "syncDataType = " +  syncDataType + " accountId " + accountId );
            return false;
        }
        // A type never seen before is created here with INIT_STATUS_FAILED, so it reads as not
        // initialized; the new entry stays only in memory until a later save for the account.
        SyncDataSourceModel syncDataSourceModel = getSyncDataSourceModel(namespace, accountType, accountId,syncDataType);
        return  syncDataSourceModel.getStatus() == MessageSyncConstants.INIT_STATUS_SUCCESS;
    }


    /**
     * 获取没有初始化，同步的同步ID的Id
     * @param namespace
     * @param accountType
     * @param accountId
     * @return
     */
    public Set<String> getInvalidSyncId(int namespace, int accountType, String accountId){
        // No parameter check here; an account with no cached or stored list yields an empty set.
        List<SyncDataSourceModel> syncDataSourceModels = getSyncDataSourceModelMap(namespace, accountType, accountId);
        Set<String> sets = new HashSet<>();
        for (SyncDataSourceModel  model: syncDataSourceModels) {
            // Collects the types whose local baseline is still -1, meaning init never stored a
            // real id for them.
            if (model != null && !TextUtils.isEmpty(model.getSyncDataType()) && model.getLocalSyncId() == MessageSyncConstants.INIT_INVALID_SYNCID) {
                sets.add(model.getSyncDataType());
            }
        }
        return  sets;
    }

    public Long getMemSyncId(int namespace, int accountType, String accountId, String syncDataType) {
        boolean isValid = checkParamValid(namespace, accountType, accountId, syncDataType);
        if (!isValid) {
            return null;
        }
        SyncDataSourceModel syncDataSourceModel = getSyncDataSourceModel(namespace, accountType, accountId, syncDataType);
        // Falls back to localSyncId while memSyncId is -1; see SyncDataSourceModel.getMemSyncId.
        return  syncDataSourceModel.getMemSyncId();
    }


    public void saveMemSyncId(int namespace, int accountType, String accountId, String syncDataType, long localSyncId) {
        boolean isValid = checkParamValid(namespace, accountType, accountId, syncDataType);
        if (!isValid) {
            return ;
        }
        SyncDataSourceModel syncDataSourceModel = getSyncDataSourceModel(namespace, accountType, accountId, syncDataType);
        // Only the cached model changes; saveSyncDataSourceModelLocal is not called.
        syncDataSourceModel.setMemSyncId(localSyncId);
    }



    public void saveLocalSyncId(int namespace, int accountType, String accountId, String syncDataType, long localSyncId) {
        boolean isValid = checkParamValid(namespace, accountType, accountId, syncDataType);
        if (!isValid) {
            return ;
        }
        SyncDataSourceModel syncDataSourceModel = getSyncDataSourceModel(namespace, accountType, accountId, syncDataType);
        syncDataSourceModel.setLocalSyncId(localSyncId);
        // Advancing the local baseline also clears errorSyncId back to -1 before the list is
        // saved.
        syncDataSourceModel.setErrorSyncId(MessageSyncConstants.INIT_INVALID_SYNCID);
        saveSyncDataSourceModelLocal(namespace, accountType, accountId,syncDataType, syncDataSourceModel);
    }


    public Long getLocalSyncId(int namespace, int accountType, String accountId, String syncDataType) {
        boolean isValid = checkParamValid(namespace, accountType, accountId, syncDataType);
        if (!isValid) {
            return null;
        }
        SyncDataSourceModel syncDataSourceModel = getSyncDataSourceModel(namespace, accountType, accountId, syncDataType);
        return  syncDataSourceModel.getLocalSyncId();
    }


    public Long getErrorSyncId(int namespace, int accountType, String accountId, String syncDataType){
        boolean isValid = checkParamValid(namespace, accountType, accountId, syncDataType);
        if (!isValid) {
            return null;
        }
        SyncDataSourceModel syncDataSourceModel = getSyncDataSourceModel(namespace, accountType, accountId, syncDataType);
        // Returns -1 when no error baseline has been set, or after saveLocalSyncId has cleared it.
        return  syncDataSourceModel.getErrorSyncId();

    }

    public void setErrorSyncId(int namespace, int accountType, String accountId, String syncDataType, long localSyncId) {
        boolean isValid = checkParamValid(namespace, accountType, accountId, syncDataType);
        if (!isValid) {
            return ;
        }
        SyncDataSourceModel syncDataSourceModel = getSyncDataSourceModel(namespace, accountType, accountId, syncDataType);
        syncDataSourceModel.setErrorSyncId(localSyncId);
        saveSyncDataSourceModelLocal(namespace, accountType, accountId, syncDataType, syncDataSourceModel);

    }





    /**
     * 返回初始化成功的ID
     * @param namespace
     * @param accountType
     * @param accountId
     * @return
     */
    public Set<String> getInitSuccessSyncDataTypes(int namespace, int accountType, String accountId){
        List<SyncDataSourceModel> syncDataSourceModels = getSyncDataSourceModelMap(namespace, accountType, accountId);
        Set<String> initSuccessSyncDataTypes = new HashSet<>();
        for (SyncDataSourceModel  model: syncDataSourceModels) {
            // Models with an empty type are skipped; every other model that is not a success is
            // logged as an error.
            if (model != null && !TextUtils.isEmpty(model.getSyncDataType())) {
                if (model.getStatus() == MessageSyncConstants.INIT_STATUS_SUCCESS) {
                    MessageLog.i("SyncSdkDataReceiver, model.getSyncDataType  = " + model.getSyncDataType());
                    initSuccessSyncDataTypes.add(model.getSyncDataType()) ;
                }else{
                    MessageLog.e("SyncSdkDataReceiver, model.getStatus = " + model.getStatus());
                }
            }
        }
        return  initSuccessSyncDataTypes;
    }


    private boolean checkParamValid(int namespace, int accountType, String accountId, String syncDataType){
        // Only accountId and syncDataType are checked; namespace and accountType accept any int.
        if (TextUtils.isEmpty(syncDataType) || TextUtils.isEmpty(accountId)) {
            if (Env.isDebug()) {
                // Debug builds fail fast instead of returning false.
                throw new RuntimeException("syncDataType is null");
            }else{
                MessageLog.e( "checkParamValid == false ," + "syncDataType = " +  syncDataType + " accountId " + accountId );
                return false;
            }
        }
        return true;
    }
    /**
     * synchronized so two threads asking for the same new type do not both append a model to the
     * list.
     */
    private synchronized SyncDataSourceModel getSyncDataSourceModel(int namespace, int accountType, String accountId, String syncDataType) {
        List<SyncDataSourceModel> syncDataSourceModelList = getSyncDataSourceModelMap(namespace, accountType, accountId );
        SyncDataSourceModel syncDataSourceModel = getSyncDataSourceModelBySyncDataType(syncDataSourceModelList, syncDataType);
        if(syncDataSourceModel == null) {
            // A missing type gets a default model (status INIT_STATUS_FAILED, ids -1) appended to
            // the cached list, so even read-only callers grow the list.
            syncDataSourceModel = new SyncDataSourceModel(syncDataType);
           syncDataSourceModelList.add(syncDataSourceModel);
        }
        return syncDataSourceModel;
    }

    List<SyncDataSourceModel> getSyncDataSourceModelMap(int namespace, int accountType, String accountId) {
        String pairId = KeyGenerator.generate(namespace, accountType, accountId);
        List<SyncDataSourceModel> syncDataSourceModelList = syncDataSourceModelMap.get(pairId);
        // Double-checked: the unlocked read serves cached accounts, and the locked re-read keeps
        // two threads from both loading the stored string.
        if (syncDataSourceModelList  == null) {
            synchronized (SyncDataSource.class) {
                syncDataSourceModelList = syncDataSourceModelMap.get(pairId);
                if (syncDataSourceModelList == null) {
                    String value = SharedPreferencesUtil.getStringSharedPreference(pairId);
                    // An empty stored string means the account has no saved state, so it starts
                    // with an empty list.
                    if (TextUtils.isEmpty(value)) {
                        syncDataSourceModelList = new ArrayList<>();
                    } else {
                        try{
                            syncDataSourceModelList = JSON.parseArray(value, SyncDataSourceModel.class);
                        }catch(Exception e){
                            // A parse failure throws in debug builds; otherwise it starts an empty
                            // list, which the next save for this account writes over the stored
                            // string.
                            if (Env.isDebug()) {
                                throw new RuntimeException(e);
                            }
                            MessageLog.e(TAG, e);
                            syncDataSourceModelList = new ArrayList<>();
                        }
                    }
                }
                // The list is cached even when new, so models added later by
                // getSyncDataSourceModel are the ones saveSyncDataSourceModelLocal serializes.
                syncDataSourceModelMap.put(pairId, syncDataSourceModelList);

            }
        }
        return syncDataSourceModelList;
    }


    synchronized void saveSyncDataSourceModelLocal(int namespace, int accountType, String accountId, String syncDataType, SyncDataSourceModel model) {
        String pairId = KeyGenerator.generate(namespace, accountType, accountId);
        List<SyncDataSourceModel> models = syncDataSourceModelMap.get(pairId);
        // Serializes the whole cached list under the account key, so one call stores the ids of
        // every type for that account.
        String json = JSON.toJSONString(models);
        SharedPreferencesUtil.addStringSharedPreference(pairId , json);
    }


    private SyncDataSourceModel getSyncDataSourceModelBySyncDataType(List<SyncDataSourceModel> SyncDataSourceModels, String syncDataType) {
        // Linear scan that returns the first non-null model whose type matches by
        // TextUtils.equals, or null.
        for(SyncDataSourceModel model: SyncDataSourceModels) {
            if (model != null) {
                if (TextUtils.equals(model.getSyncDataType(), syncDataType)) {
                    return model;
                }
            }
        }
        return null;
    }



}
