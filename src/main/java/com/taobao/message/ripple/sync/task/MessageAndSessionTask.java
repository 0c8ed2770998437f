/*
 * Writes a batch of synced sessions and messages to the local data sources, then records
 * monitoring results and posts change events. Messages are queued into three lists by whether they
 * came from a first sync and whether more data follows, and sessions go into one list. execute
 * saves the sessions first and then the three message lists in a fixed order, and signals the task
 * context once with the combined outcome. Events go out only when postEvent is true and the write
 * returned records.
 */
package com.taobao.message.ripple.sync.task;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.monitor.MsgKitMonitor;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.monitor.utim.IMUTMonitorManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.SyncSessionDataSource;
import com.taobao.message.ripple.datasource.dataobject.DBDataResult;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.Session;
import com.taobao.message.sync.common.TaskContext;
import com.taobao.message.sync.executor.inter.BaseTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAndSessionTask extends BaseTask {
    /**
     * When false, data is still saved and monitored, but no change events are posted.
     */
    private boolean postEvent = true;
    private List<Message> messages = new ArrayList<>();
    private List<Message> firstSyncMessages = new ArrayList<>();
    private List<Message> hasMoreMessages = new ArrayList<>();
    private List<Session> sessions = new ArrayList<>();
    public MessageAndSessionTask(boolean postEvent) {
        this.postEvent = postEvent;
    }
    public MessageAndSessionTask() {
        this(true);
    }

    /**
     * Non-first-sync messages go to messages; first-sync ones go to hasMoreMessages when more data
     * follows, otherwise to firstSyncMessages. A null message is still added to the chosen list.
     */
    public void addMessage(Message message, boolean isFirstSync, boolean isHasMore, String fromTaskId) {
        if (message != null) {
            message.setFromTaskId(fromTaskId);
        }
        if (isFirstSync) {
            if (isHasMore) {
                hasMoreMessages.add(message);
            } else {
                firstSyncMessages.add(message);
            }
        } else {
            messages.add(message);
        }
    }

    public void addSession(Session session, String fromTaskId) {
        // A null session throws here, since the task id is set without a null check.
        session.setFromTaskId(fromTaskId);
        sessions.add(session);
    }

    @Override
    public void execute(TaskContext taskContext) {
        boolean sessionResult = handleSessions();
        boolean messageResult = handleMessages();
        // The non-short-circuit AND runs both handlers. The task completes only if both succeed.
        // For example, with no sessions (true) and a failed message save (false), onError is
        // called.
        boolean result = sessionResult & messageResult;
        // With a null task context the outcome is computed but never reported.
        if (taskContext != null) {
            if (result) {
                taskContext.onComplete();
            } else {
                taskContext.onError();
            }
        }

    }

    /**
     * Returns true when there are no sessions; otherwise the success flag from addSessions, which
     * stays false if the data source or its result is missing.
     */
    private boolean handleSessions() {
        MessageLog.d("MessageSync","begin handleSessions");
        if (sessions == null || sessions.isEmpty()) {
            return true;
        }
        final List<Code> sessionCodes = new ArrayList<>();
        for (Session session : sessions) {
            sessionCodes.add(session.getSessionCode());
        }
        String identifier = ConfigManager.getInstance().getLoginAdapter().getIdentifier();
        CallContext context = CallContext.obtain(identifier);

        // Copies the last message summary, its time and the unread count from server data into
        // local data before saving; a session without server data keeps only an empty local map.
        for (Session session : sessions) {
            Map<String, String> sessionData = session.getSessionData();
            Map<String, String> localData = session.getLocalData();
            if (localData == null) {
                localData = new HashMap<>();
                session.setLocalData(localData);
            }
            if (sessionData == null) {
                continue;
            }
            localData.put("lastMsgSummry", sessionData.get("content"));
            localData.put("lastMsgTime", sessionData.get("viewModifyTime"));
            // The unread count is rewritten as an integer string in both maps, with 0 as the
            // default passed to ValueUtil.
            int integer = ValueUtil.getInteger(sessionData, "nonReadNumber", 0);
            localData.put("nonReadNumber", String.valueOf(integer));
            sessionData.put("nonReadNumber", String.valueOf(integer));

        }
        // Captured before the write and passed to putMonitorDBEndTime when the write succeeds.
        long time = MsgKitTimeUtil.getCurrentTimeStamp();
        SessionDatasource sessionDatasource = DataSourceManager.getInstance().get(SessionDatasource.class, identifier);
        boolean result = false;
        List<Session> result_ = null;
        if (sessionDatasource != null) {
            // The list returned by the data source, not the input list, becomes the event content
            // below.
            DBDataResult<List<Session>> dbDataResult = sessionDatasource.addSessions(sessions, false, context);
            if (dbDataResult != null) {
                result = dbDataResult.success;
                result_ = dbDataResult.data;
            }

        }

        // The max session version is saved whether or not the session write succeeded.
        SyncSessionDataSource.getInstance().saveMaxSessionVersion(namespace, accountType, accountId, sessions);

        MessageLog.d("MessageSync","handleSessions success = " + result);
        if (result) {
            MsgKitMonitor.putMonitorDBEndTime(getTaskId(), time);
            ImMonitorTrackUtil.trackChainCostTime("constant_sync2DB", getTaskId());
            commitSuccessOrFail(true, "", "");
            if(postEvent && result_ != null && !(result_.isEmpty())){
                MessageLog.d("MessageSync","handleSessions postEvent");
                Event event = new Event();
                event.type = EventType.SessionChangedTypeUpdate.name();
                event.name = "updateSessionFromSync";
                event.content = result_;
                SessionDatasource datasource =DataSourceManager.getInstance().get(SessionDatasource.class, identifier);
                datasource.postEvent(event);
            }

            // Each session's originating task id gets its own success record with code 200.
            for (Session session : sessions) {
                IMUTMonitorManager.getInstance().commitMonitorSuccess(session.getFromTaskId(), "200");
            }

        } else {
            // Exceptions from monitoring in this branch are swallowed, so the method still returns
            // false.
            try {
                String errorDetail = "Session_DB insertError: " + "sessionDatasource==null?: " + (sessionDatasource == null) + " sessions is empty: " + (!(sessions != null && !sessions.isEmpty()));
                commitSuccessOrFail(false, "Session_DB_Error", errorDetail);
                ImMonitorTrackUtil.trackChainSuccessOrFailRate("constant_sync2DB", false, "Session_DB_Error", errorDetail, getTaskId());
                for (Session session : sessions) {
                    IMUTMonitorManager.getInstance().commitMonitorFail(session.getFromTaskId(), "201", errorDetail, "200");
                }
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * Short-circuit &&: when one list fails to save, later lists are not attempted, so a failed
     * plain batch leaves first-sync and has-more messages unsaved for this task.
     */
    private boolean handleMessages() {
        return saveMessage(messages, false, false)
                && saveMessage(firstSyncMessages, true, false)
                && saveMessage(hasMoreMessages, true, true);
    }

    private boolean saveMessage(List<Message> messages, boolean isFirstSync, boolean isHasMore) {
        MessageLog.d("MessageSync","begin handleMessages");
        // A null or empty list counts as success without touching the data source.
        if (messages == null || messages.isEmpty()) {
            return true;
        }

        String identifier = ConfigManager.getInstance().getLoginAdapter().getIdentifier();
        CallContext context = CallContext.obtain(identifier);
        long time = MsgKitTimeUtil.getCurrentTimeStamp();
        boolean result = false;
        MessageDatasource messageDatasource = DataSourceManager.getInstance().get(MessageDatasource.class, identifier);
        if (messageDatasource != null) {
            result = messageDatasource.addMessages(messages, true, 2, context);
        }
        MessageLog.i("MessageSync","handleMessages success = " + result);
        if (result) {
            MsgKitMonitor.putMonitorDBEndTime(getTaskId(), time);
            ImMonitorTrackUtil.trackChainCostTime("constant_sync2DB", getTaskId());

            commitSuccessOrFail(true, "", "");
            // The input messages' codes are used to reread the stored rows, so the event carries
            // what the data source holds rather than the raw synced objects.
            final List<Code> messageCodeList = new ArrayList<>();
            for (Message message : messages) {
                messageCodeList.add(message.getMessageCode());
                IMUTMonitorManager.getInstance().commitMonitorSuccess(message.getFromTaskId(), "200");
            }
            MessageLog.d("MessageSync", "before postEvent, messageCodeList = " + messageCodeList);
            List<Message> messageList = messageDatasource.getMessagesWithCodeList(messageCodeList, context);
            if (postEvent && messageList != null && messageList.size() > 0) {
                Event event = new Event();
                event.type = EventType.MessageChangedTypeNew.name();
                event.name = "newMessageFromSync";
                event.content = messageList;
                // arg1 and arg2 carry this list's first-sync and has-more flags, so listeners can
                // tell the three batches apart.
                event.arg1 = isFirstSync;
                event.arg2 = isHasMore;
                messageDatasource.postEvent(event);
            }
        } else {
            // As with sessions, failures while recording monitoring are swallowed and the method
            // returns false.
            try {
                String errorDetail = "Session_DB insertError: " + "messageDatasource==null?: " + (messageDatasource == null) + " messages is empty: " + (!(messages != null && !messages.isEmpty()));
                commitSuccessOrFail(false, "Message_DB_Error", errorDetail);
                ImMonitorTrackUtil.trackChainSuccessOrFailRate("constant_sync2DB", false, "Message_DB_Error", errorDetail, getTaskId());

                for (Message message : messages) {
                    IMUTMonitorManager.getInstance().commitMonitorFail(message.getFromTaskId(), "201", errorDetail, "200");
                }
            } catch (Exception e) {

            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "MessageAndSessionTask{" +
                " messageSize = " + messages.size() +
                " firstSyncMessagesSize = " + firstSyncMessages.size() +
                " hasMoreMessagesSize = " + hasMoreMessages.size() +
                "," +
                "sessionSize = " + sessions.size() +
                " messages=" + messages +
                ", sessions=" + sessions +
                '}';
    }

    /**
     * Both outcomes report under the same monitor point, so success and failure for the sync-to-DB
     * step share one key.
     */
    private void commitSuccessOrFail(boolean success, String errorCode, String errErrorMsg) {
        if (success) {
            MsgMonitor.commitSuccess("im", "constant_sync_mtop_success_to_db");
        } else {
            MsgMonitor.commitFail("im", "constant_sync_mtop_success_to_db", errorCode, errErrorMsg);
        }

    }
}
