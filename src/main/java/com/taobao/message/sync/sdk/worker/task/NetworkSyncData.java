/*
 * Fetches incremental sync data for one account in a single blocking request and reports the
 * outcome to monitoring. syncData resolves the API name from the environment's remote API map and
 * builds a SyncDataRequest from the caller's type-to-id map and source. It returns the response
 * model on success, and null on failure or when the API is missing in release builds. Successful
 * responses also commit timing and count stats and upload the sync id of every returned item to
 * the log service.
 */
package com.taobao.message.sync.sdk.worker.task;

import android.text.TextUtils;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.sync.network.syncdata.NetworkSyncDataModel;
import com.taobao.message.sync.network.syncdata.SyncDataRequest;
import com.taobao.message.sync.network.syncdata.SyncDataResponse;
import com.taobao.message.sync.network.uploadlog.LogServiceUploadLogManager;
import com.taobao.message.sync.sdk.model.DataSyncModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过网络获取增量数据
 */
public class NetworkSyncData {
    private String TAG = "NetworkSyncData";
    /**
     * Holds the start timestamp, then is overwritten with the elapsed milliseconds once the
     * request returns.
     */
    private long requestTime = 0;
    private final String ERROR_SYNC = "error_sync";
    private final String ERROR_SYNC_DB = "error_sync_db";
    private final String ERROR_SYNC_MTOP = "error_sync_mtop";

    public NetworkSyncDataModel syncData(int namespace,int accountType, String accountId,Map<String,Long> syncDataTypes ,Integer source) {
        String api = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("sync_data_api_key");
        requestTime = MsgKitTimeUtil.getCurrentTimeStamp();
        // A missing API throws in debug builds; release builds return null, just as for a failed
        // request.
        if (TextUtils.isEmpty(api)) {
            if (Env.isDebug()) {
                throw new IllegalArgumentException("Sync data api not registered");
            } else {
                return null;
            }
        }

        SyncDataRequest syncDataRequest = new SyncDataRequest();
        syncDataRequest.setApiName(api);
        syncDataRequest.setNamespace(namespace);
        syncDataRequest.setAccountType(accountType);
        syncDataRequest.setDataTypeIdMap(syncDataTypes);
        // A null source defaults to passive.
        if(source == null){
            source = SyncDataRequest.SOURCE_VALUE_PASSIVE;
        }
        syncDataRequest.setSource(source);
        //拉取的条数
        syncDataRequest.setFetchSize("100");

        // Synchronous: execution continues only after the request completes.
        Result result = ConnectionAdapterManager.instance().getConnection(1).syncRequest(syncDataRequest, SyncDataResponse.class,
                null , false );
        long requestTimeEnd = System.currentTimeMillis() ;
        // For example, a start of 1000 and an end of 1350 give 350 ms, which is logged and
        // committed as timeCost.
        requestTime = requestTimeEnd - requestTime;
        ConfigManager.getInstance().getLogAdapter().log(3 ,TAG ,"sync请求成功 耗时" + requestTime);
        if (result != null && result.isSuccess()) {
            NetworkSyncDataModel syncDataModel = (NetworkSyncDataModel) result.getData();
            if(syncDataModel != null){
                try {
                    // Success is committed before stats and upload, so if a later step throws, the
                    // catch also records a failure for the same request.
                    MsgMonitor.commitSuccess("im" ,"sync_request_rate");
                    Map<String , String> tagMap = new HashMap<>();
                    tagMap.put("accountType", String.valueOf(accountType));
                    // Records the map's toString, including every type and its id.
                    tagMap.put("syncDataType", String.valueOf(syncDataTypes));
                    Map<String , Double> statsMap = new HashMap<>();
                    statsMap.put("timeCost", (double) requestTime);
                    statsMap.put("syncCount", (double) syncDataModel.size());
                    MsgMonitor.commitStat("im" , "sync_request", tagMap, statsMap);
                    if (syncDataModel.getSyncDataValuesMap() != null) {
                        List<String> list = new ArrayList<String>();
                        // Each returned item adds its sync id as a string, across all data types.
                        for (Map.Entry<String, List<DataSyncModel>> entry : syncDataModel.getSyncDataValuesMap().entrySet()) {
                            for (DataSyncModel model : entry.getValue()) {
                                list.add(String.valueOf(model.getSyncBody().getSyncId()));
                            }
                        }
                        LogServiceUploadLogManager.uploadSync(list,null);
                    }
                }catch (Exception e){
                    ConfigManager.getInstance().getLogAdapter().log(4 ,TAG ,"sync解析失败 " + e.toString());
                    e.printStackTrace();
                    MsgMonitor.commitFail("im" ,"sync_request_rate","-1",e.toString());
                }
            }else{
                MsgMonitor.commitFail("im" ,"sync_request_rate","-1","data is null");
            }


            // May be null, in which case a failure was committed above.
            return syncDataModel;
        }else {
            // The failure is recorded with the result's error code and message, or with code -1
            // when no result came back.
            if(result != null){
                ConfigManager.getInstance().getLogAdapter().log(4 ,TAG ,"sync请求失败 RetCode " + result.getErrorCode());
                MsgMonitor.commitFail("im" ,"sync_request_rate",result.getErrorCode(),result.getErrorMsg());
            }else{
                MsgMonitor.commitFail("im" ,"sync_request_rate","-1","mtop error");
            }
        }
        return null;
    }
}
