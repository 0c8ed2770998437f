package com.taobao.message.msgboxtree.task.action;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.monitor.IMMonitorCacheManager;
import com.taobao.message.kit.monitor.IMMonitorInfo;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.SafeTaskObserver;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.check.NodeCheckable;
import com.taobao.message.msgboxtree.engine.helper.NodeHelper;
import com.taobao.message.msgboxtree.repository.MessageRepository;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.msgboxtree.task.action.data.AddMessageData;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.task.action.data.ListResult;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.impl.ContentNodeBuilder;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.MessageQueryResult;
import com.taobao.message.ripple.datasource.dataobject.Session;
import com.taobao.message.ripple.listener.LocalGetResultListener;
import com.taobao.message.ripple.network.clearsessionunread.ClearSessionRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionTaskHandlerSet {

    private static final String TAG = "SessionTaskHandlerSet";

    private SessionTaskHandlerSet() {}

    /**
     * Handlers here apply only to session nodes unless they override check.
     */
    private static class BaseTaskHandler implements NodeCheckable {
        @Override
        public boolean check(Node node) {
            return node.isSessionNode();
        }
    }

    public static class AddTaskHandler extends BaseTaskHandler implements TaskHandler<AddMessageData, List<ContentNode>>, NodeCheckable {
        private MessageRepository mMessageRepository;

        public AddTaskHandler(MessageRepository messageRepository) {
            this.mMessageRepository = messageRepository;
        }

        @Override
        public void execute(Task<AddMessageData> task, final TaskObserver<List<ContentNode>> onNext, ExecuteContext context, final CallContext callContext) {
            // The listener can fire several times (local data, then success or error), and every
            // call goes through this wrapper.
            final TaskObserver finalObserver = new SafeTaskObserver<>(onNext);
            final List<Message> messages = task.getData().getMessages();
            int type = task.getData().getType();
            mMessageRepository.sendMessage(messages, type, new LocalGetResultListener<List<Message>, Object>() {
                @Override
                public void onSuccess(List<Message> data, Object extData) {
                    finalObserver.onData(ContentNodeBuilder.assembleMessageList(data), new DataInfo(ListResult.TYPE_REMOTE));
                    finalObserver.onCompleted();
                }

                @Override
                public void onError(String code, String msg, Object extData) {
                    // On a send error, the originally submitted messages are set to status 13 and
                    // emitted before onError. Observers therefore see each message's final state
                    // ahead of the error.
                    for (Message m : messages) {
                        m.setStatus(13);
                    }
                    finalObserver.onData(ContentNodeBuilder.assembleMessageList(messages), new DataInfo(ListResult.TYPE_LOCAL));
                    finalObserver.onError(code, msg, callContext);
                }

                @Override
                public void onLocalDataReady(List<Message> localData, Object extData) {
                    // Local data is emitted with status 11 before the send finishes. No
                    // onCompleted is sent here; completion comes from onSuccess.
                    for (Message m : localData) {
                        m.setStatus(11);
                    }
                    List<ContentNode> localMessages = ContentNodeBuilder.assembleMessageList(localData);
                    finalObserver.onData(localMessages, new DataInfo(ListResult.TYPE_LOCAL));
                }

                @Override
                public void onLocalResultSuccess(List<Message> messageQueryResult, Object localContext) {

                }

                @Override
                public void onLocalResultFailed(String localResultFailCode, String localResultFailMsg, Object localContext) {
                    // A local failure ends the task the same way as a send error, using the
                    // submitted messages.
                    for (Message m : messages) {
                        m.setStatus(13);
                    }
                    finalObserver.onData(ContentNodeBuilder.assembleMessageList(messages), new DataInfo(ListResult.TYPE_LOCAL));
                    finalObserver.onError(localResultFailCode,localResultFailMsg,callContext);
                }
            });
        }

    }

    public static class FetchTaskHandler extends BaseTaskHandler implements TaskHandler<Object, ContentNode> {

        private SessionRepository mSessionRepository;

        public FetchTaskHandler(SessionRepository sessionRepository) {
            this.mSessionRepository = sessionRepository;
        }

        @Override
        public void execute(Task<Object> task, TaskObserver<ContentNode> observer, ExecuteContext context, CallContext callContext) {
            // An unknown target fails with 10001. A session node whose session is missing fails
            // with 10003. A non-session node completes without data.
            Node node = task.getTree().getNode(task.getTarget());
            if (node == null) {
                // TODO 错误处理
                if (observer != null) {
                    observer.onError("10001", "node not find. task: visit, nodeId: " + task.getTarget(), null);
                }
                return;
            }

            if (node.isSessionNode()) {
                Session session = mSessionRepository.get(node.getDataCode());
                if (session == null) {
                    // TODO 错误处理
                    if (observer != null) {
                        observer.onError("10003", "node not find. task: visit, nodeId: " + task.getTarget(), null);
                    }
                    return;
                }
                ContentNode contentNode = ContentNodeBuilder.assembleContent(node, session);

                if (observer != null) {
                    observer.onData(contentNode, new DataInfo());
                    observer.onCompleted();
                }
            } else {
                if (observer != null) {
                    // TODO finish 这种情况各种错误处理
                    observer.onCompleted();
                }
            }
        }
    }

    public static class UnReadSessionListTaskHandler extends BaseTaskHandler implements TaskHandler<Object, ContentNode> {

        private SessionRepository mSessionRepository;

        public UnReadSessionListTaskHandler(SessionRepository sessionRepository) {
            this.mSessionRepository = sessionRepository;
        }

        @Override
        public void execute(Task<Object> task, TaskObserver<ContentNode> observer, ExecuteContext context, CallContext callContext) {
            Node node = task.getTree().getNode(task.getTarget());
            if (node == null) {
                // TODO 错误处理
                if (observer != null) {
                    observer.onError("10001", "node not find. task: visit, nodeId: " + task.getTarget(), null);
                }
                return;
            }

            MessageLog.i("session_clear","start......");

            List<com.taobao.message.orm_common.model.SessionModel> notReadSessions = mSessionRepository.getSessionUnReadList();
            MessageLog.i("session_clear","未读数数量："+notReadSessions.size());
            // The clear request is sent without a callback and is not awaited. The unread list is
            // passed to the observer whatever the request's outcome.
            if (!notReadSessions.isEmpty()) {
                // 发起请求，标记会话已读
                ClearSessionRequest request = new ClearSessionRequest();
                ConnectionAdapterManager.instance().getConnection(1).asyncRequest(request.toRequestMap(), null);

                ContentNode contentNode = ContentNodeBuilder.assembleContent(node, notReadSessions);
                if (observer != null) {
                    observer.onData(contentNode, new DataInfo());
                    observer.onCompleted();
                }
            } else {
                if (observer != null) {
                    observer.onCompleted();
                }
            }
        }

        /**
         * Accepts any node, unlike the other handlers in this set, which require a session node.
         */
        @Override
        public boolean check(Node node) {
            return true;
        }
    }

    public static class ListTaskHandler extends BaseTaskHandler implements TaskHandler<ListData, ListResult>, NodeCheckable {

        private MessageRepository mMessageRepository;
        private SessionRepository mSessionRepository;
        private NodeHelper mNodeHelper = new NodeHelper();

        /**
         * With this constructor mSessionRepository stays null, which turns off the session-built
         * fallback message.
         */
        public ListTaskHandler(MessageRepository messageRepository) {
            this.mMessageRepository = messageRepository;
        }

        public ListTaskHandler(MessageRepository messageRepository, SessionRepository sessionRepository) {
            this.mMessageRepository = messageRepository;
            this.mSessionRepository = sessionRepository;
        }

        @Override
        public void execute(Task<ListData> task, TaskObserver<ListResult> observer, ExecuteContext context, CallContext callContext) {
            List<ContentNode> childNodes = new ArrayList<>();
            long startTime = MsgKitTimeUtil.getCurrentTimeStamp();
            ListData listData = task.getData();
            Code target = task.getTarget();
            Node sessionNode = task.getTree().getNode(target);
            Code sessionCode = sessionNode.getDataCode();
            MessageQueryResult data = mMessageRepository.getMessageList(sessionCode, listData.getCursor(), listData.getFetchType(), listData.getPageSize());
            List<ContentNode> nodeList = new ArrayList<>();
            // When no stored messages come back, a single message is built from the session's
            // last-message fields. This happens only with a session repository, a non-virtual node
            // and a sync mode other than 2.
            if (data != null && data.getMessages() != null && data.getMessages().size() > 0) {
                nodeList.addAll(ContentNodeBuilder.assembleMessageList(data.getMessages()));
            } else {
                if (mSessionRepository != null) {
                    Node node = task.getTree().getNode(target);
                    if (node != null && !node.isVirtual() && node.getSyncMode() != 2) {
                        Session session = mSessionRepository.get(sessionCode);
                        if (session != null) {
                            Message message = createMessageFromSession(session);
                            if(message != null) {
                                nodeList.add(ContentNodeBuilder.assembleMessage(message));
                            }
                        }
                    }
                }
            }
            MessageLog.d(TAG,Thread.currentThread().getName()," nodeId: ", target," data:", nodeList);
            long cursor = listData.getCursor();
            com.taobao.message.common.inter.service.type.FetchType fetchType = listData.getFetchType();
            int pageSize = listData.getPageSize();
            // Sorting is keyed on the parent of the session node, not on the session node itself.
            mNodeHelper.sort(task.getTree().getParentNode(target), nodeList);
            if (!nodeList.isEmpty()) {
                childNodes.addAll(nodeList);
            }
            ListResult listResult = new ListResult();
            listResult.setType(ListResult.TYPE_LOCAL);
            listResult.setData(childNodes);
            Map<Integer, Object> cursorMap = new HashMap<>(1);
            // With no result, or a segment start of -1, the cursor is -1. A full page (size >=
            // pageSize) sets the cursor to segmentStartTime only if some message was sent before
            // it; otherwise no cursor entry is put. A short page echoes the request cursor.
            // Example: pageSize 20, 20 messages, one sent at 900, segment start 1000, gives a
            // cursor of 1000.
            if (data == null || data.getSegmentStartTime() == -1) {
                cursorMap.put(1, -1L);
            } else {
                if (data.getMessages().size() >= pageSize) {
                    for (Message message : data.getMessages()) {
                        if (message.getSendTime() < data.getSegmentStartTime()) {
                            cursorMap.put(1, data.getSegmentStartTime());
                            break;
                        }
                    }
                } else {
                    cursorMap.put(1, cursor);
                }
            }
            listResult.setCursorMap(cursorMap);
            if (observer != null) {
                observer.onData(listResult, new DataInfo());
                observer.onCompleted();
            }
            //耗时结束，将耗时存入监控info
            if (!TextUtils.isEmpty(task.getTaskId())) {
                IMMonitorInfo monitorInfo = IMMonitorCacheManager.getInstance().getMonitor(task.getTaskId());
                if (monitorInfo != null) {
                    monitorInfo.setDbStartTime(startTime);
                    monitorInfo.setDbTime(MsgKitTimeUtil.getCurrentTimeStamp() - startTime);
                }
            }

        }

        /**
         * 从会话(Session)生成消息(Message)
         */
        private Message createMessageFromSession(Session sessionSrc) {
            // Returns null unless lastMessageId, content, senderId and senderAccountType are all
            // non-empty. lastMessageTime is optional but must be a String when present, because it
            // is cast directly.
            Map<String, String> map = sessionSrc.getSessionData();

            // lastMessageId
            String lastMessageId = ValueUtil.getString(map, "lastMessageId");
            if (TextUtils.isEmpty(lastMessageId)) {
                return null;
            }

            // content
            String content = ValueUtil.getString(map, "content");// not empty
            if (TextUtils.isEmpty(content)) {
                return null;
            }

            // senderId
            String senderId = ValueUtil.getString(map, "senderId");
            if (TextUtils.isEmpty(senderId)) {
                return null;
            }

            // senderAccountType
            String senderAccountType = ValueUtil.getString(map, "senderAccountType");
            if (TextUtils.isEmpty(senderAccountType)) {
                return null;
            }

            // lastMessageTime
            String lastMessageTime = map.get("lastMessageTime");

            Message<ChatMessageBody> messageDst = new Message<>();
            messageDst.setMessageCode(new Code(lastMessageId));
            messageDst.setSessionCode(sessionSrc.getSessionCode());
            messageDst.setSummary(content);// not empty
            messageDst.setSendTime(ValueUtil.getLong(lastMessageTime));
            messageDst.setStatus(20);
            messageDst.setGenerateFromLocal(true);

            // messageData： isRead
            ChatMessageBody body = new ChatMessageBody();
            boolean isRead = ValueUtil.getBoolean(map, "isRead");
            body.setReadStatus(isRead ? 1 : 0);

            Map<String, Object> layoutData = new HashMap<>();
            layoutData.put("cardType", 1);
            body.setLayoutType(1);
            body.setLayoutData(layoutData);

            JSONObject templateInfo = new JSONObject();
            // The "${txt}" placeholder is filled from templateData's "txt", which holds the same
            // content as the summary.
            templateInfo.put("txt", "${txt}");
            body.setTemplateInfo(templateInfo.toJSONString());
            JSONObject templateData = new JSONObject();
            templateData.put("txt", content);
            body.setTemplateData(templateData.toString());

            messageDst.setBody(body);

            // messageData： ext
            Map<String, String> ext = new HashMap<>();
            // headUrl is copied as avatarUrl even when absent, in which case a null value is
            // stored.
            ext.put("avatarUrl", map.get("headUrl"));

            messageDst.setExt(ext);
            messageDst.setSenderId(senderId);// not empty
            // 发送者身份类型
            messageDst.setSenderAccountType(ValueUtil.getInteger(senderAccountType)); //not empty

            return messageDst;
        }

    }

}
