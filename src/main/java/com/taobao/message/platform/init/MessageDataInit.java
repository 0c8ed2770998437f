/*
 * Tracks and drives the data initialization of the message tree for each identifier. Status lives
 * in a static map backed by shared preferences. An identifier with no map entry is loaded from
 * preferences, defaulting to failed. Only success and the reset in reInit are written back, so
 * initing and ordinary failure last only for the running process. init returns true only when the
 * status is already success. Otherwise it marks the identifier as initing under the class lock and
 * submits an INIT task, whose observer later records success or failure and posts a matching
 * DataInitEventType event.
 */
package com.taobao.message.platform.init;

import androidx.annotation.NonNull;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.Login;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.remote.SyncItem;
import com.taobao.message.msgboxtree.task.NodeTaskType;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.sync.MessageSyncFacade;
import com.taobao.message.sync.ReInitHandler;
import com.taobao.message.sync.datasource.SyncDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageDataInit {
    private static final String TAG = "IM_MessageDataInit";


    /**
     * This is the in-memory cache of status per identifier. It is read and written only through
     * the synchronized getInitStatus and setInitStatus.
     */
    private static Map<String, Integer> initStatus = new HashMap<>();

    private static final int INITING = 1;
    private static final int INIT_FAILED = 2;
    private static final int INIT_SUCCESS = 3;


    public static boolean isInitSuccess(@NonNull String identifier) {
        return getInitStatus(identifier) == INIT_SUCCESS;
    }

    public static boolean init(@NonNull String identifier,boolean isReInit) {
        return init(identifier,isReInit, null);
    }

    public static boolean init(@NonNull String identifier, boolean isReInit,ReInitHandler.Callback callback) {
        // When only a callback is given, sync type 6 is used. It matters only when isReInit
        // triggers a background sync.
        return init(identifier,isReInit,6,callback);
    }

    public static boolean init(@NonNull String identifier, boolean isReInit,int syncType){
        return init(identifier,isReInit,syncType,null);
    }

    /**
     * @param isReInit when already initialized, triggers a background sync
     * @param syncType sync type passed to that background sync
     */
    public static boolean init(@NonNull String identifier, boolean isReInit,int syncType,ReInitHandler.Callback callback) {
        MessageLog.d(TAG, "begin init identifier = " + identifier);
        Integer status = getInitStatus(identifier);
        MessageLog.d(TAG, "init status = " + status);
        // While logged in, a stored success is checked against the sync layer. If no data types
        // were initialized successfully for this namespace, account type and user, the local
        // status drops to failed and initialization runs again below. An exception in this check
        // is logged and leaves success in place.
        if (status == INIT_SUCCESS) {
            boolean syncDataError = false;
            try {
                if (Login.isLogin(identifier)) {
                    int namespace = ConfigManager.getInstance().getEnvParamsProvider().getNamespace(identifier);
                    int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(identifier);
                    String userId = ConfigManager.getInstance().getLoginAdapter().getUserId(identifier);
                    java.util.Set<String> dataList = SyncDataSource.getInstance().getInitSuccessSyncDataTypes(namespace, accountType, userId);
                    if (dataList.isEmpty()) {
                        syncDataError = true;
                        MessageLog.d(TAG, "init status = success but sync data is error");
                    }
                }
            } catch (Exception e) {
                MessageLog.e(TAG, e);
            }
            if(syncDataError){
                status = INIT_FAILED;
            }
        }
        if (status == INIT_SUCCESS) {
            MessageLog.d(TAG, "init status == success");
            // An identifier that is already initialized still gets a background serial sync with
            // syncType. The method returns true without waiting for that sync.
            if(isReInit) {
                Coordinator.doBackGroundSerialTask(new BaseMsgRunnable() {
                    @Override
                    public void execute() {
                        MessageSyncFacade.getInstance().syncByIdentifier(identifier,syncType);
                    }
                });
            }
            return true;
        }
        // This first check takes no lock.
        if (status == INITING) {
            MessageLog.w(TAG, "init status == initing");
            return false;
        }
        synchronized (MessageDataInit.class) {
            // The re-check inside the class lock stops two threads that both passed the check
            // above from starting initImpl twice. getInitStatus locks the same class object, and
            // Java locks are reentrant, so nesting it here is allowed.
            if (getInitStatus(identifier) == INITING) {
                MessageLog.w(TAG, "init status == initing");
                return false;
            }
            // force is false, so initing stays in memory only. A new process starts from the last
            // persisted value.
            setInitStatus(identifier, INITING, false);
            //开始初始化
            initImpl(identifier,callback);
        }
        // Returning false here does not mean failure. The outcome arrives later through the posted
        // events or the callback.
        return false;
    }

    public static boolean init(@NonNull String identifier) {

        return init(identifier, false);
    }

    public static boolean reInit(@NonNull String identifier, ReInitHandler.Callback callback) {
        MessageLog.e(TAG, "beginReInit");
        Integer status = getInitStatus(identifier);
        // Success is overwritten with a persisted failed status, so the success short-circuit in
        // init is skipped and a full INIT task runs. If the identifier is already initing, init
        // returns false and this callback is never called.
        if(status.intValue()==INIT_SUCCESS){
            setInitStatus(identifier,INIT_FAILED,true);
        }
        return init(identifier, false, callback);
    }

    private static void initImpl(@NonNull final String identifier) {
        initImpl(identifier,null);
    }

    private static void initImpl(@NonNull final String identifier,final ReInitHandler.Callback callback) {
        //开始初始化
        postInitingEvent(identifier);
        CallContext callContext = CallContext.obtain(identifier);
        Task task = Task.obtain(NodeTaskType.INIT, NodeConstant.ROOT_NODE_CODE);
        Module.getInstance().get(TreeEngine.class, identifier).execute(task, new TaskObserver<List<SyncItem>>() {
            // Every non-empty onData batch is collected here. The list is processed once, in
            // onCompleted.
            private List<SyncItem> cacheData = new ArrayList<>();

            @Override
            public void onData(List<SyncItem> list, DataInfo dataInfo) {
                MessageLog.d(TAG, identifier + "=>INIT_NODE" + " onData(" + list + ")");
                if (list != null && list.size() > 0) {
                    cacheData.addAll(list);
                }
            }

            @Override
            public void onCompleted() {
                MessageLog.d(TAG, identifier + "=>INIT_NODE" + " onComplete()" + ", cacheData =" + cacheData);
                // If there are no sync items and the user is logged in, init counts as failed,
                // although the callback still gets onCompleted. If the user is not logged in,
                // control falls through to the success path. So an empty result while logged out
                // is recorded as success.
                if (cacheData == null || cacheData.isEmpty()) {
                    MessageLog.e(TAG, identifier + "=>INIT_NODE" + " cacheData is null!!!!!");
                    if(Login.isLogin(identifier)){
                        if(callback!=null){
                            callback.onCompleted();
                        }
                        postFailedEvent(identifier);
                        return;
                    }
                } else {
                    try {
                        String tmpUserId = Login.getUserId(identifier);
                        // The user id and account type are read once and shared by every item in
                        // the loop.
                        int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(identifier);
                        // For each item, its sync queue is initialized first and then a sync is
                        // started for that item's namespace. The queue must exist before sync runs
                        // on it.
                        for (SyncItem item : cacheData) {

                            //init sync queue
                            MessageSyncFacade.getInstance().initSyncQueue(item.getSyncNamespace(),
                                    accountType,tmpUserId,item.getSyncDataType(),item.getSyncId(),1);

                            //start sync
                            MessageSyncFacade.getInstance().sync(item.getSyncNamespace(), accountType, tmpUserId, 3);
                        }
                    } catch (Exception e) {
                        // In debug builds the exception is rethrown out of the observer. Otherwise
                        // it is logged, and init still ends as success below.
                        if(Env.isDebug()){
                            throw e;
                        }
                        MessageLog.e(TAG, e);
                    }
                }
                if(callback!=null){
                    callback.onCompleted();
                }
                postSuccessEvent(identifier);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object data) {
                MessageLog.e(TAG, identifier + "=>INIT_NODE" + " on error()" + errorCode + ", " + errorMsg);
                if(callback!=null){
                    // The callback receives the error code and message with an empty string as
                    // data. The failure is then held in memory only.
                    callback.onError(errorCode,errorMsg,"");
                }
                postFailedEvent(identifier);
            }
        }, 120000L,callContext);
    }

    private static void postInitingEvent(String identifier) {
        Event event = new Event();
        event.type = EventType.DataInitEventType.name();
        event.name = "data_initing";
        Module.getInstance().get(EventChannelSupport.class, identifier).postEvent(event);
    }

    private static void postSuccessEvent(String identifier) {
        // Success is written to preferences with force, so it survives restarts. Later calls to
        // init then return true at once.
        setInitStatus(identifier,INIT_SUCCESS,true);
        Event event = new Event();
        event.type = EventType.DataInitEventType.name();
        event.name = "data_init_success";
        Module.getInstance().get(EventChannelSupport.class, identifier).postEvent(event);
    }

    private static void postFailedEvent(String identifier) {
        // force is false, so the failed status stays in memory only, and any value already in
        // preferences remains there.
        setInitStatus(identifier,INIT_FAILED,false);
        Event event = new Event();
        event.type = EventType.DataInitEventType.name();
        event.name = "data_init_failed";
        Module.getInstance().get(EventChannelSupport.class, identifier).postEvent(event);
    }

    private synchronized static Integer getInitStatus(@NonNull String identifier) {
        Integer status = initStatus.get(identifier);
        if (status==null) {
            // The first read for an identifier loads the persisted value, with INIT_FAILED as the
            // default, and caches it. Later reads never go back to preferences.
            status = SharedPreferencesUtil.getIntSharedPreference(getSpKey(identifier), INIT_FAILED);
            initStatus.put(identifier,status);
        }
        return status;
    }

    private static synchronized void setInitStatus(@NonNull String identifier,int status,boolean force){
        initStatus.put(identifier,status);
        if(force){
            SharedPreferencesUtil.addIntSharedPreference(getSpKey(identifier),status);
        }
    }

    private static String getSpKey(@NonNull String identifier) {
        // For example, identifier "abc" is stored under the key message_data_init_abc.
        return "message_data_init_" + identifier;
    }
}
