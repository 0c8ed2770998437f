package com.taobao.message.platform.session;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.monitor.MsgKitMonitor;
import com.taobao.message.kit.monitor.utim.IMUTMonitorManager;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.remote.TreeRemoteInterface;
import com.taobao.message.msgboxtree.remote.mtop.querySessionList.SessionListData;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.SyncSessionDataSource;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.Session;
import com.taobao.message.ripple.sync.task.MessageAndSessionTask;
import com.taobao.message.sync.MessageSyncFacade;
import com.taobao.message.sync.SyncSessionHandler;
import com.taobao.message.sync.common.TaskContext;
import com.taobao.message.sync.datasource.SyncDataSource;
import com.taobao.message.sync.util.KeyGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.mtop.util.ErrorConstant;

/**
 * Pages the session list down from the server for each account, then starts the message sync queue
 * from the highest syncId seen.
 */
public class SyncSessionAndEventHandle implements SyncSessionHandler{

    private static final String TAG = "SyncSession";
    /**
     * Holds one task per namespace, account type and account id key, so retry state is kept per
     * account.
     */
    private Map<String, SyncSessionTask> taskMap = new ConcurrentHashMap<String, SyncSessionTask>();
    private static final int MAX_TRY_TIME = 3;

    @Override
    public void clearFlag(int namespace, int accountType, String accountId){
        getSyncSessionTask(namespace, accountType, accountId).clearFlag();
    }

    @Override
    public void syncSession(int namespace, int accountType, String accountId, TaskContext taskContext){
        getSyncSessionTask(namespace, accountType, accountId).syncSession(taskContext);

    }

    private SyncSessionTask getSyncSessionTask(int namespace, int accountType, String accountId){
        String key = KeyGenerator.generate(namespace, accountType, accountId);
        SyncSessionTask syncSessionTask = taskMap.get(key);
        if(syncSessionTask == null){
            syncSessionTask = new SyncSessionTask(namespace, accountType, accountId);
            taskMap.put(key, syncSessionTask);
        }
        return syncSessionTask;
    }

    private class SyncSessionTask {

        private AtomicBoolean runOnce = new AtomicBoolean(false);
        /**
         * Counts down only on failures that are neither mtop SDK errors nor "10000". clearFlag
         * sets it to 0.
         */
        private volatile int retryTime = MAX_TRY_TIME;
        private int namespace;
        private int accountType;
        private String accountId;

        public SyncSessionTask(int namespace, int accountType, String accountId){
            this.namespace = namespace;
            this.accountType = accountType;
            this.accountId = accountId;
        }

        public void clearFlag(){
            MessageLog.i(TAG, "clear tag");
            retryTime = 0;
        }

        public void syncSession(TaskContext taskContext){
            if(runOnce.get()){
                // 这里不设置true，所以这个Task可能会被反复执行
                return;
            }
            // The order is: check the local version, read the newest local session time, page
            // through the server list, and start the sync queue only if nothing failed.
            long now = SystemClock.elapsedRealtime();
            MessageLog.i(TAG,"begin syncSession");

            String chainId = MsgKitMonitor.getChainId();
            MsgKitMonitor.putMonitorInCache(chainId);

            String identifier = ConfigManager.getInstance().getLoginAdapter().getIdentifier();
            // do query session list
            long localSessionVersion = SyncSessionDataSource.getInstance().getLocalSessionVersion(namespace, accountType, accountId);
            // Without a positive local version there is no cursor to query from. The method
            // returns without any request and without starting the sync queue.
            if(localSessionVersion <= 0){
                clearFlag();
                MessageLog.e(TAG,"localSessionVersion < 0");
                return;
            }

            long maxSessionVersion = localSessionVersion;
            long maxSyncId;
            // Caps one call at 30 pages of up to 100 sessions, i.e. at most 3000 sessions.
            // Reaching the cap still counts as success even if the server reports more.
            int limit = 30;
            boolean isSuccess = true;
            SessionDatasource sessionDatasource = DataSourceManager.getInstance().get(SessionDatasource.class, identifier);

            // This value is read before any page is saved, so it reflects the state before this
            // sync. It stays -1 when there are no local sessions, so the filter in postEvent then
            // drops only sessions with a negative viewModifyTime.
            long lastSessionTime = -1;
            if (sessionDatasource != null) {
                List<Session> topSessionList = sessionDatasource.getTopSessions(CallContext.obtain(identifier),1);
                if (topSessionList != null && topSessionList.size() > 0) {
                    lastSessionTime = topSessionList.get(0).getSortTime();
                }
            }

            // Starts from the in-memory sync id and only ever raises it to a larger syncId from a
            // response.
            maxSyncId = SyncDataSource.getInstance().getMemSyncId(namespace, accountType, accountId, "im");
            while(true){
                MessageLog.i(TAG,"load Session list，maxSessionVersion = :",localSessionVersion," maxSyncId = :", maxSyncId);
                // A missing remote interface counts as a failure, so the sync queue is not
                // initialized.
                if(Module.getInstance().get(TreeRemoteInterface.class, identifier) == null){
                    MessageLog.e(TAG,"TreeRemoteInterface == null ");
                    clearFlag();
                    isSuccess = false;
                    break;
                }
                Result<SessionListData> result = Module.getInstance().get(TreeRemoteInterface.class, identifier).querySessionList(maxSessionVersion,100, accountType);
                if(Env.isDebug()){
                    Log.i(TAG, "load Session, mtop time : " + (SystemClock.elapsedRealtime() - now));
                }
                if(result.isSuccess() && result.getData() != null){
                    /*
                    查询上去的accountId与此次所拿的限制不同了直接return掉
                     */
                    if (!accountId.equals(result.getData().getUserAccountId()) || accountType != result.getData().getUserAccountType()) {
                        clearFlag();
                        MessageLog.e(TAG, "accountId is not equal");
                        return;
                    }

                    if (result.getData().getSessionViewDTOList() != null && result.getData().getSessionViewDTOList().size() > 0) {
                        List<Session> sessionList;
                        sessionList = new ArrayList<Session>();
                        MessageAndSessionTask sessionTask = new MessageAndSessionTask(false);
                        sessionTask.setAccountId(accountId);
                        sessionTask.setNamespace(namespace);
                        sessionTask.setAccountType(accountType);
                        sessionTask.setTaskId(chainId);
                        for (Session session : result.getData().getSessionViewDTOList()) {
                            sessionTask.addSession(session, chainId);
                            sessionList.add(session);
                            postUtMonitor(chainId, session);
                        }
                        sessionTask.execute(null);
                        if (Env.isDebug()) {
                            Log.i(TAG, "execute handle Session, time : " + (SystemClock.elapsedRealtime() - now));
                        }
                        // Max keeps the query cursor from moving backwards if the memory version
                        // is lower than the one already used.
                        maxSessionVersion = Math.max(maxSessionVersion, SyncSessionDataSource.getInstance().getMemSessionVersion(namespace, accountType, accountId));
                        if (maxSyncId < result.getData().getSyncId()) {
                            maxSyncId = result.getData().getSyncId();
                        }
                        MessageLog.i(TAG, "querySessionList 返回的session列表size= " + result.getData().getSessionViewDTOList().size() + " 请求的maxSessionVersion: " + maxSessionVersion + " maxSyncId: " + maxSyncId);
                        final List<Session> finalSessionList = sessionList;
                        final long finalLastSessionTime = lastSessionTime;
                        // The notification is built on a background thread. It gets the page's
                        // list and the newest session time captured before the sync.
                        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
                            @Override
                            public void execute() {
                                postEvent(accountId, finalSessionList, finalLastSessionTime);
                            }
                        });
                        if (Env.isDebug()) {
                            Log.i(TAG, "save Session, time : " + (SystemClock.elapsedRealtime() - now));
                        }
                        // One batch update event is posted for each non-empty page.
                        Event<List<Session>> event = Event.obtain(EventType.SessionBatchUpdate.name(), null, null);
                        Module.getInstance().get(EventChannelSupport.class, identifier).postEvent(event);
                    } else {
                        MessageLog.e(TAG, "querySessionList 返回的session列表 为空");
                    }
                    // Monitoring only. Exceptions here are swallowed so they cannot stop the
                    // paging.
                    try{
                        long syncId = result.getData().getSyncId();

                        boolean succ = maxSyncId < syncId
                            && (result.getData().getSessionViewDTOList() == null
                            || result.getData().getSessionViewDTOList().size() > 0);
                        if(succ){
                            MessageLog.e(TAG, "querySessionList maxSyncId 比本地的大，但是sessionlist返回的是空");
                            MsgMonitor.commitCount("im", "im_abnormalchain_querysession_empty", "maxSessionVersion: " + maxSessionVersion, 1.0);
                        }
                        if (result.getData().getSyncDatas() == null){
                            MessageLog.e(TAG, "querySessionList 返回的SyncDatas 为空");
                            MsgMonitor.commitCount("im", "sync_datamap_null", "maxSessionVersion: " + maxSessionVersion, 1.0);
                        }
                    }catch (Exception e){}
                    // Only successful pages count toward the limit.
                    limit--;
                    if(limit <= 0){
                        MessageLog.e(TAG, "limit <= 0");
                        break;
                    }
                    if(result.getData().isHasMore()){
                        MessageLog.i(TAG, "hasMore");
                        continue;
                    }
                    MessageLog.e(TAG, "syncSession end");
                    break;
                }else{
                    MessageLog.e(TAG,"load Session fail，errorCode = :",result.getErrorCode());
                    ImMonitorTrackUtil.trackChainSuccessOrFailRate("constant_session_sync2DB", false, result.getErrorCode(), result.getErrorMsg(), chainId);
                    // Mtop SDK errors and "10000" clear the flag at once. Other errors use up one
                    // retry and clear it once the count reaches 0. Either way the loop stops and
                    // the sync queue is not started.
                    if(ErrorConstant.isMtopSdkError(result.getErrorCode()) || "10000".equals(result.getErrorCode())){
                        clearFlag();
                    } else {
                        retryTime--;
                        if(retryTime <= 0){
                            clearFlag();
                        }
                    }
                    isSuccess = false;
                    break;
                }
            }
            if(isSuccess){
                MessageLog.i(TAG,"load Session success，maxSessionVersion = :",localSessionVersion," maxSyncId = :", maxSyncId," time :", SystemClock.elapsedRealtime()-now);
                ImMonitorTrackUtil.trackChainCostTime("constant_session_sync2DB", chainId);
                // The sync queue starts from the largest syncId seen across all pages of this
                // call.
                MessageSyncFacade.getInstance().initSyncQueue(namespace, accountType, accountId, "im", maxSyncId, 1);
                clearFlag();
            }
        }

        private void postUtMonitor(String chainId, Session session) {
            // Sessions without session data are not tracked.
            if (session == null || session.getSessionData() == null) {
                return;
            }
            Map sessionMap = session.getSessionData();
            String targetVersion = (String) sessionMap.get("version");
            String sessionCode = session.getSessionCode().getId();
            String targetId = (String) sessionMap.get("senderId");
            String targetType = (String) sessionMap.get("senderAccountType");
            IMUTMonitorManager.getInstance().addMonitorFromQuerySessionList(chainId, targetVersion, sessionCode, targetId, targetType);
        }

        /**
         * 获取最新的一条消息用于通知消息列表
         *
         * @param sessionList session列表
         */
        private void postEvent(String identifier, List<Session> sessionList, long lastSessionTime) {
            // Posts at most one message: the unread session with the latest viewModifyTime that is
            // newer than lastSessionTime and has both a lastMessageId and content. Example: with
            // lastSessionTime 1000 and unread sessions at 900, 1500 and 1200, only the one at 1500
            // is posted.
            if (sessionList == null || sessionList.size() <= 0) {
                return;
            }

            List<Message> messageList = new ArrayList<Message>(sessionList.size());
            Session lastSession = null;
            long lastTimeStamp = 0;

            for (Session session : sessionList) {
                // A missing isRead entry defaults to true, so such sessions are treated as read
                // and skipped.
                boolean isRead = ValueUtil.getBoolean(session.getSessionData(), "isRead", true);

                if (isRead) {
                    continue;
                }

                String lastMessageId = ValueUtil.getString(session.getSessionData(), "lastMessageId");
                if (TextUtils.isEmpty(lastMessageId)) {
                    continue;
                }
                String content = ValueUtil.getString(session.getSessionData(), "content");
                if (TextUtils.isEmpty(content)) {
                    continue;
                }

                long timeStamp = ValueUtil.getLong(session.getSessionData(), "viewModifyTime");
                if (timeStamp <= lastSessionTime) {
                    continue;
                }

                // The comparison is strict, so on equal timestamps the earlier session in list
                // order is kept.
                if (lastTimeStamp == 0 || lastTimeStamp < timeStamp) {
                    lastSession = session;
                    lastTimeStamp = timeStamp;
                }
            }

            if (lastSession != null) {
                Message message = new Message();
                String lastMessageId = ValueUtil.getString(lastSession.getSessionData(), "lastMessageId");
                String content = ValueUtil.getString(lastSession.getSessionData(), "content");
                message.setSessionCode(lastSession.getSessionCode());
                message.setMessageCode(new Code(lastMessageId));
                message.setSummary(content);
                message.setSenderId(ValueUtil.getString(lastSession.getTarget(), "targetId"));
                message.setSenderAccountType(ValueUtil.getInteger(lastSession.getTarget(), "userAccountType"));

                ChatMessageBody chatMessageBody = new ChatMessageBody();
                // Status 0 marks the built message as unread for the notification receiver.
                chatMessageBody.setReadStatus(0);
                message.setBody(chatMessageBody);

                Map<String, String> ext = new HashMap<>();
                ext.put("nickName", ValueUtil.getString(lastSession.getSessionData(), "title"));
                message.setExt(ext);

                messageList.add(message);
            }

            // Nothing is posted when every session was filtered out.
            if (messageList.size() > 0) {
                MessageLog.i(TAG, "post notification event,message list size = ", messageList.size());
                Event<List<Message>> event = new Event<>();
                event.type = EventType.NotificationEventType.name();
                event.content = messageList;
                Module.getInstance().get(EventChannelSupport.class, identifier).postEvent(event);
            }

        }
    }

}
