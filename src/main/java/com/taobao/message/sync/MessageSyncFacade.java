/*
 * Process-wide entry point for message sync. The sync overloads forward either a raw pushed string
 * or an account triple to SyncSdkFacade, registerTaskFactory forwards to TaskExecutorFacade, and
 * initSyncQueue seeds SyncDataSource. The singleton also holds the ReInitHandler and
 * SyncSessionHandler hooks, plus a SmartHeartRefreshSycnHandler built in its constructor, so other
 * components can fetch them through the getters. The hook getters return null until the matching
 * register call has run.
 */
package com.taobao.message.sync;

import androidx.annotation.NonNull;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync.datasource.SyncDataSource;
import com.taobao.message.sync.executor.TaskExecutorFacade;
import com.taobao.message.sync.executor.inter.BaseTaskFactory;
import com.taobao.message.sync.sdk.SyncSdkFacade;
import com.taobao.message.sync.smartheart.SmartHeartRefreshSycnHandler;

public class MessageSyncFacade {

    private static final String TAG = "MessageSyncFacade";
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile MessageSyncFacade instance;

    private SyncSessionHandler syncSessionHandler;

    private ReInitHandler reInitHandler;
    private SmartHeartRefreshSycnHandler mSmartHeartRrefreshHandler;

    private MessageSyncFacade(){
        mSmartHeartRrefreshHandler = new SmartHeartRefreshSycnHandler();
    }

    public static MessageSyncFacade getInstance() {
        if (instance == null) {
            synchronized (MessageSyncFacade.class) {
                if (instance == null) {
                    instance = new MessageSyncFacade();
                }
            }
        }
        return instance;
    }


    public void sync(String data) {
        MessageLog.i("MessageSync", "接收到ACCS 下发的数据（Accs onData() received sync data) >>>>>> " + data);
        SyncSdkFacade.getInstance().sync(data);
    }

    public void sync(int namespace, int accountType, String accountId) {
    	// Defaults syncFrom to 0, the value SyncConstants names SYNC_FROM_TYPE_NORMAL.
    	sync(namespace, accountType, accountId, 0);
    }
    
    public void sync(int namespace, int accountType, String accountId, int syncFrom) {
    	SyncSdkFacade.getInstance().sync(namespace, accountType, accountId, syncFrom);
    }

	/**
	 * Resolves namespace, account type and user id for the identifier through ConfigManager's
	 * providers; any exception, including one from a null adapter, is swallowed and no sync is
	 * requested.
	 */
	public void syncByIdentifier(@NonNull String identifier, int syncFrom) {
		try {
			int namespace = ConfigManager.getInstance().getEnvParamsProvider().getNamespace(identifier);
			int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(identifier);
			String userId = ConfigManager.getInstance().getLoginAdapter().getUserId(identifier);
			SyncSdkFacade.getInstance().sync(namespace, accountType, userId, syncFrom);
		} catch (Exception e) {
			//ignore exception
		}
	}
    /**
     * 注册业务Task 处理类
     * @param factory
     */
    public void registerTaskFactory(BaseTaskFactory factory) {
        TaskExecutorFacade.getInstance().registerTaskFactory(factory);
    }


    /**
     * 注册业务初始化重置的接口
     * @param reInitHandler
     */
    public void registerReInitHandler(ReInitHandler reInitHandler) {
        // A later registration replaces the earlier handler, so only one is kept.
        this.reInitHandler = reInitHandler;
    }

    public void registerSyncSessionHandler(SyncSessionHandler syncSessionHandler) {
        this.syncSessionHandler = syncSessionHandler;
    }

    /**
     * 初始化本地Sync 队列
     * @param namespace
     * @param accountType
     * @param accountId
     */
    public void initSyncQueue(int namespace, int accountType, String accountId, String syncDataType, long localSyncId, int initStatus) {
        // Overwrites the local and in-memory sync ids and the init status for this type, then
        // persists the account's whole list.
        SyncDataSource.getInstance().init(namespace, accountType, accountId, syncDataType, localSyncId, initStatus);
    }

    public SyncSessionHandler getSyncSessionHandler() {
        return syncSessionHandler;
    }

    public ReInitHandler getReInitHandler(){
        return reInitHandler;
    }

    public SmartHeartRefreshSycnHandler getSmartHeartRrefreshHandler(){
        return mSmartHeartRrefreshHandler;
    }

}
