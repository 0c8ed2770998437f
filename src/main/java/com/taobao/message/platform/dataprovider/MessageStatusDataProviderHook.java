package com.taobao.message.platform.dataprovider;

import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.SessionCodeConverter;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IWorkThreadResultListener;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.platform.mtop.putrangeoffset.PutRangeReadOffsetRequest;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hook that marks the current user's unsent-status messages with the peer's read status before
 * display, and reports read offsets for incoming messages. Messages are changed in place.
 */
public class MessageStatusDataProviderHook implements IDataProviderHook {

    private static final String TAG = "MessageStatus";

    private String mIdentifier;
    private IDataProvider mDataProvider;
    private EventListener mEventListener;

    public MessageStatusDataProviderHook(IDataProvider dataProvider, String identifier){
        this.mDataProvider = dataProvider;
        this.mIdentifier = identifier;
    }

    /**
     * Only message nodes with status 0 and a session code are looked at. A null or empty list is
     * returned unchanged. callContext must be non-null.
     */
    @Override
    public List<ContentNode> hookBeforePostToScreen(List<ContentNode> nodes, CallContext callContext) {
        if (nodes != null && !nodes.isEmpty()) {
            // Can hold the same code more than once, one per qualifying message.
            List<Code> sessionList = new ArrayList<>();
            for (ContentNode contentNode : nodes) {
                if (contentNode.isMessageNode()
                        && contentNode.getEntityData() != null
                        && contentNode.getEntityData() instanceof Message) {
                    Message message = (Message) contentNode.getEntityData();
                    if (message.getStatus() == 0 && message.getSessionCode() != null) {
                        sessionList.add(message.getSessionCode());
                    }
                }
            }
            List<Session> sessions = DataSourceManager.getInstance()
                    .get(SessionDatasource.class, callContext.getIdentifier())
                    .getSessionsWithCodeList(sessionList, callContext);
            // With no matching sessions nothing is annotated and no offsets are sent.
            if (sessions != null && !sessions.isEmpty()) {
                nodes = updateMessageStatus(nodes, sessions, callContext);
            }
        }
        return nodes;
    }

    /**
     * Returns the same list it was given. The work is setting ext values on the messages and
     * sending read-offset requests, one per session.
     */
    private List<ContentNode> updateMessageStatus(List<ContentNode> nodes, List<Session> sessions, CallContext callContext) {
        MessageLog.i(TAG, "updateMessageStatus");
        // Keyed by session code. If two sessions share a code, the later one wins.
        Map<Code, Session> sessionCodeSessionMap = new HashMap<>();
        for (Session session : sessions) {
            sessionCodeSessionMap.put(session.getSessionCode(), session);
        }
        // Per session code, this holds the newest send time of an incoming message that is later
        // than the stored localReadTime.
        Map<Code, Long> readTimeMap  = new HashMap<>();
        int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(callContext.getIdentifier());
        String userId = ConfigManager.getInstance().getLoginAdapter().getUserId(callContext.getIdentifier());
        for (ContentNode contentNode : nodes) {
            if(contentNode.isMessageNode()
                    && contentNode.getEntityData() != null
                    && contentNode.getEntityData() instanceof Message) {
                Message message = (Message) contentNode.getEntityData();
                if (message.getStatus() == 0 && message.getSessionCode() != null) {
                    Session session = sessionCodeSessionMap.get(message.getSessionCode());
                    if (session == null) {
                        continue;
                    }
                    // A message is the user's own only when both sender id and account type match
                    // the logged-in account.
                    if (TextUtils.equals(userId, message.getSenderId())
                            && accountType == message.getSenderAccountType()) {//me
                        // -2 marks a session with no toPosition. Such messages get no read status.
                        Long toReadTime = ValueUtil.getLong(session.getSessionData(), "toPosition", -2L);
                        Long sendTime = message.getSendTime();
                        if (toReadTime != -2L) {
                            int status;
                            // The peer has read up to toPosition. For example, toPosition 1000
                            // with sendTime 900 gives 2 (read), and sendTime 1100 gives 1
                            // (unread).
                            if (toReadTime >= sendTime) {
                                status = 2;
                            } else {
                                status = 1;
                            }
                            if (message.getExt() == null) {
                                message.setExt(new HashMap<String, Object>());
                            }
                            message.getExt().put("toMessageReadStatus", status);
                        }
                    } else {
                        // remember the latest send time newer than the local read time of this session
                        Long localReadTime = ValueUtil.getLong(session.getLocalData(), "localReadTime");
                        Long sendTime = message.getSendTime();
                        if (localReadTime < sendTime) {
                            // Keeps the maximum. With localReadTime 100 and incoming messages at
                            // 150 and 200, 200 is reported.
                            Long mapLocalReadTime = readTimeMap.get(session.getSessionCode());
                            if (mapLocalReadTime == null) {
                                readTimeMap.put(session.getSessionCode(), message.getSendTime());
                            } else {
                                if (mapLocalReadTime < message.getSendTime()) {
                                    readTimeMap.put(session.getSessionCode(), message.getSendTime());
                                }
                            }
                        }
                    }
                }
            }
        }
        // Checked on every call that reaches this point, even when readTimeMap is empty. A missing
        // key therefore fails hookBeforePostToScreen outright.
        String putRangeOffsetApi = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("put_range_offset_api_key");
        if (TextUtils.isEmpty(putRangeOffsetApi)) {
            throw new IllegalStateException("putRangeOffsetApi not registered");
        }
        for (Map.Entry<Code, Long> codeLongEntry : readTimeMap.entrySet()) {
            final Session session = sessionCodeSessionMap.get(codeLongEntry.getKey());
            final Integer accountType1 = ValueUtil.getInteger(session.getTarget(), "userAccountType");
            final String userId1 = ValueUtil.getString(session.getTarget(), "targetId");
            // The request needs the peer's id and a nonzero account type. Otherwise the session is
            // skipped in release builds and throws in debug builds.
            if (accountType1 != null && accountType1 != 0
                    && !TextUtils.isEmpty(userId1)) {
                Map<String, Object> ext = new HashMap<>();
                ext.put("toUserId", userId1);
                ext.put("toUserType", accountType1);
                PutRangeReadOffsetRequest putRangeReadOffsetRequest = new PutRangeReadOffsetRequest();
                putRangeReadOffsetRequest.setAPI_NAME(putRangeOffsetApi);
                putRangeReadOffsetRequest.setSessionId(SessionCodeConverter.getSessionId(codeLongEntry.getKey()));
                putRangeReadOffsetRequest.setTimestamp(codeLongEntry.getValue());
                putRangeReadOffsetRequest.setExt(ext);
                // Asynchronous. localReadTime is updated only when the request succeeds, so until
                // then the same offset is sent again on later calls.
                ConnectionAdapterManager.instance().getConnection(1)
                        .asyncRequest(putRangeReadOffsetRequest.toRequestMap(), new IWorkThreadResultListener() {
                    @Override
                    public void onResult(int resultCode, Map<String, Object> result) {
                        if (result == null || result.isEmpty()) {
                            MessageLog.i(TAG, "updateMessageStatus result\uFF1A", Integer.valueOf(resultCode));
                        } else {
                            MessageLog.i(TAG, "updateMessageStatus result\uFF1A", String.valueOf(result.get("retCode")));
                        }
                        // Any other result code leaves local state untouched.
                        if (resultCode == 200)  {
                            if (session.getLocalData() == null) {
                                session.setLocalData(new HashMap<String, String>());
                            }
                            // Stored as a string of the reported timestamp. Later comparisons
                            // above read it back through ValueUtil.getLong.
                            session.getLocalData().put("localReadTime", String.valueOf(codeLongEntry.getValue()));
                            List<ChangedRecoder> changedRecoders = new ArrayList<>();
                            ChangedRecoder changedRecoder = new ChangedRecoder();
                            changedRecoder.setEntryCode(codeLongEntry.getKey());
                            Map<String, Object> changedMap = new HashMap<>();
                            changedMap.put("localData", session.getLocalData());
                            changedRecoder.setChangedMap(changedMap);
                            changedRecoders.add(changedRecoder);
                            // Only localData is written back for this session code. A failed write
                            // is ignored in release builds.
                            boolean success = DataSourceManager.getInstance().get(SessionDatasource.class, callContext.getIdentifier()).updateSessions(changedRecoders, callContext);
                            if (!success) {
                                if (Env.isDebug()) {
                                    throw new IllegalStateException("update session localData localReadTime error");
                                }

                            }
                        }
                    }
                });
            } else {
                if (Env.isDebug()) {
                    throw new IllegalStateException("session " + session.toString() + " accountType or accountId is null");
                }
            }
        }
        return nodes;
    }

    @Override
    public void onStart() {
        // Registers at most once. The listener field is set even when no event channel exists, so
        // a later onStart does not try to register again.
        if (mEventListener == null) {
            mEventListener = new NodeEventListener();
            EventChannelSupport eventChannelSupport = com.taobao.message.kit.core.Module.getInstance().get(EventChannelSupport.class, mIdentifier);
            if (eventChannelSupport != null) {
                eventChannelSupport.addEventListener(mEventListener);
            }
        }

    }

    @Override
    public void onDestory() {
        if (mEventListener != null) {
            EventChannelSupport eventChannelSupport = com.taobao.message.kit.core.Module.getInstance().get(EventChannelSupport.class, mIdentifier);
            if (eventChannelSupport != null) {
                eventChannelSupport.removeEventListener(mEventListener);
            }
            // Cleared so a following onStart can register again.
            mEventListener = null;
        }
    }

    /**
     * Reacts to session node updates by recomputing read status for messages already shown in
     * those sessions. Only messages whose status changed are pushed to the data provider.
     */
    private class NodeEventListener implements EventListener {

        @Override
        public void onEvent(Event<?> event) {

            if (EventType.NodeChangedTypeUpdate.name().equals(event.type)) {
                // Update events are taken to carry a list of ContentNode.
                List<ContentNode> changedNodes = (List<ContentNode>) event.content;
                if (changedNodes != null && !changedNodes.isEmpty()) {
                    List<Session> sessionList = new ArrayList<>();
                    Set<Code> sessionCodeSet = new HashSet<>();
                    for (ContentNode contentNode : changedNodes) {
                        if (contentNode.isSessionNode() && contentNode.getEntityData() != null
                                && contentNode.getEntityData() instanceof Session) {
                            sessionList.add((Session) contentNode.getEntityData());
                            sessionCodeSet.add(((Session)contentNode.getEntityData()).getSessionCode());
                        }
                    }
                    if (sessionList.isEmpty()) {
                        return;
                    }
                    // Works on the provider's current list rather than the event payload, because
                    // the event holds session nodes, not messages.
                    List<ContentNode> originNodes = mDataProvider.getDataList();
                    if (originNodes == null || originNodes.isEmpty()) {
                        return;
                    }
                    List<ContentNode> messageNodes = new ArrayList<>();
                    for (ContentNode contentNode : originNodes) {
                        if (contentNode.isMessageNode()
                                && contentNode.getEntityData() != null
                                && contentNode.getEntityData() instanceof Message
                                && sessionCodeSet.contains(((Message) contentNode.getEntityData()).getSessionCode())) {
                            messageNodes.add(contentNode);
                        }
                    }
                    if (messageNodes.isEmpty()) {
                        return;
                    }
                    // filterContentNodes never returns null. The check is defensive.
                    List<ContentNode> contentNodeList = filterContentNodes(messageNodes, sessionList, CallContext.obtain(mIdentifier));
                    if (contentNodeList != null) {
                        mDataProvider.notifyDataSetChanged(contentNodeList);
                    }
                }
            }
        }

        /**
         * Like the own-message branch of updateMessageStatus, but it sends no read offsets and
         * returns only nodes whose toMessageReadStatus actually changed.
         */
        private List<ContentNode> filterContentNodes(List<ContentNode> nodes, List<Session> sessions, CallContext callContext) {
            Map<Code, Session> sessionCodeSessionMap = new HashMap<>();
            for (Session session : sessions) {
                sessionCodeSessionMap.put(session.getSessionCode(), session);
            }
            Map<Code, Long> readTimeMap  = new HashMap<>();
            List<ContentNode> contentNodes = new ArrayList<>();
            int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(callContext.getIdentifier());
            String userId = ConfigManager.getInstance().getLoginAdapter().getUserId(callContext.getIdentifier());
            for (ContentNode contentNode : nodes) {
                if(contentNode.isMessageNode()
                        && contentNode.getEntityData() != null
                        && contentNode.getEntityData() instanceof Message) {
                    Message message = (Message) contentNode.getEntityData();
                    if (message.getStatus() == 0 && message.getSessionCode() != null) {
                        Session session = sessionCodeSessionMap.get(message.getSessionCode());
                        if (session == null) {
                            continue;
                        }
                        if (TextUtils.equals(userId, message.getSenderId())
                                && accountType == message.getSenderAccountType()) {//me
                            Long toReadTime = ValueUtil.getLong(session.getSessionData(), "toPosition", -2L);
                            Long sendTime = message.getSendTime();
                            if (toReadTime != -2L) {
                                int status;
                                if (toReadTime >= sendTime) {
                                    status = 2;
                                } else {
                                    status = 1;
                                }
                                if (message.getExt() == null) {
                                    message.setExt(new HashMap<String, Object>());
                                }
                                // -1 as the default means a message without a prior status always
                                // counts as changed.
                                final int oldStatus = ValueUtil.getInteger(message.getExt(), "toMessageReadStatus", -1);
                                if (oldStatus != status) {
                                    message.getExt().put("toMessageReadStatus", status);
                                    // Unchanged nodes are left out, so notifyDataSetChanged only
                                    // receives real updates.
                                    contentNodes.add(contentNode);
                                }
                            }
                        }
                    }
                }
            }
            return contentNodes;
        }
    }
}
