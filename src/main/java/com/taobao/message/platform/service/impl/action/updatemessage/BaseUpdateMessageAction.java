package com.taobao.message.platform.service.impl.action.updatemessage;

import androidx.collection.ArraySet;

import com.alibaba.fastjson.JSON;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.MessageCodeConverter;
import com.taobao.message.common.code.SessionCodeConverter;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.MessageActionState;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.engine.SafeTaskObserver;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.helper.PathSelector;
import com.taobao.message.msgboxtree.model.Folder;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.task.NodeTaskType;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.MessageBoxTree;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.msgboxtree.tree.impl.ContentNodeBuilder;
import com.taobao.message.platform.service.impl.IEventPoster;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;
import com.taobao.message.ripple.datasource.dataobject.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses supply the local change records, the event type and the per-session server request.
 * execute runs them in a fixed order: local update, folder counts, update event, server requests.
 */
public abstract class BaseUpdateMessageAction {
    protected IEventPoster mEventPoster;
    protected MessageDatasource mMessageDataSource;
    protected MessageBoxTree mMessageBoxTree;
    protected SessionDatasource mSessionDataSource;
    private FolderRepository folderRepository;
    private NodeRepository nodeRepository;
    protected String mIdentifier;
    protected BaseUpdateMessageAction(String identifier, MessageDatasource messageDatasource, MessageBoxTree messageBoxTree, SessionDatasource sessionDatasource,
                                      FolderRepository folderRepository, NodeRepository nodeRepository, IEventPoster eventPoster) {
        this.mMessageDataSource = messageDatasource;
        this.mMessageBoxTree = messageBoxTree;
        this.mSessionDataSource = sessionDatasource;
        this.mEventPoster = eventPoster;
        this.nodeRepository = nodeRepository;
        this.folderRepository = folderRepository;
        this.mIdentifier = identifier;
    }



    /**
     * Everything after the local update runs only in its onSuccess. If the update fails, no counts
     * change, no event is posted and no request is sent.
     */
    public void execute(final List<Message> messages, final GetResultListener<List<MessageActionState>, Object> getResultListener, List<MessageActionState> statuses, Set<String> allNotReadMessageSetInThisSession, CallContext callContext) {
        List<MessageActionState> result = new ArrayList<>();
        List<ChangedRecoder> changedRecoders = getChangeRecorder(messages);

        mMessageDataSource.updateMessages(changedRecoders, new GetResultListener() {
            private void handlePostMessageUpdateEvent() {
                List messageDOList = new ArrayList<>();
                for (Message o : messages) {
                    messageDOList.add(ContentNodeBuilder.assembleMessage(o));
                }
                mEventPoster.postMessageUpdateEvent(getMessageUpdateType(), true, messageDOList);
            }

            public void onSuccess(Object arg0, Object arg1) {
                Set<String> seenMessageIds = new ArraySet<>();
                List<Code> changedSessionCodes = new ArrayList();
                for (Message message : messages) {
                    Code entityCode = message.getSessionCode();
                    if (null == entityCode) {
                        continue;
                    }
                    // 所有父节点路径
                    Set<List<Node>> pathList = PathSelector.allLinkPath(mMessageBoxTree, 1, entityCode);
                    if (null == pathList) {
                        continue;
                    }
                        /*
                         * 找出所有存在的父节点，遍历处理
                         */
                    for (List<Node> nodeList : pathList) {
                        if (null == nodeList) {
                            continue;
                        }
                        for (Node node : nodeList) {
                            String messageCategoryId = MessageCodeConverter.getMessageId(node.getParentCode());
                            // Only parents whose category id is one of these three values are
                            // collected.
                            if (!seenMessageIds.contains(messageCategoryId)
                                    && ("2".equals(messageCategoryId) || "3".equals(messageCategoryId) || "4".equals(messageCategoryId))) {
                                changedSessionCodes.add(node.getParentCode());
                            }
                        }
                    }
                }
                // Returning here also skips the update event and the server requests below, so
                // messages without a counted parent folder are never sent to the server.
                if (changedSessionCodes.size() == 0) {
                    return;
                }
                // 修改消息盒子计数
                List<Folder> folderList = folderRepository.getFolderList(changedSessionCodes);
                if (folderList != null && folderList.size() > 0) {
                    List<ChangedRecoder> changedRecoders = new ArrayList<>();
                    for (Folder folder : folderList) {
                        // A folder's unread count drops by one and never below zero. A folder
                        // already at zero gets no change record.
                        int currentNonReadNumber = ValueUtil.getInteger(folder.getViewData(), "nonReadNumber");
                        if (currentNonReadNumber > 0) {
                            currentNonReadNumber = currentNonReadNumber - 1;
                            // viewData is changed in place, so the tree event below carries the
                            // new counts without reloading.
                            folder.getViewData().put("nonReadNumber", String.valueOf(currentNonReadNumber));
                            ChangedRecoder changedRecoder = new ChangedRecoder();
                            changedRecoder.setEntryCode(new Code(folder.getFolderId()));
                            Map<String, Object> content = new HashMap<>();
                            content.put("viewData", folder.getViewData());
                            changedRecoder.setChangedMap(content);
                            changedRecoders.add(changedRecoder);
                        }
                    }
                    if (changedRecoders.size() > 0) {
                        folderRepository.update(changedRecoders);
                    }

                    // 更新消息盒子
                    EventNodeData eventNodeData = new EventNodeData();
                    // The tree event carries every fetched folder, including ones whose count did
                    // not change.
                    eventNodeData.setContentList(folderList);
                    eventNodeData.setType(NodeConstant.TYPE_FOLDER);
                    Task task = Task.obtain(NodeTaskType.EVENT_UPDATE_DATA, mMessageBoxTree.getRootNode().getNodeCode(), eventNodeData);
                    // The engine is looked up per identifier. The observer ignores data and only
                    // defers to the base completion and error handling.
                    Module.getInstance().get(TreeEngine.class, mIdentifier).execute(task, new SafeTaskObserver(null) {
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }

                        @Override
                        public void onError(String code, String message, Object arg1) {
                            super.onError(code, message, arg1);
                        }

                        @Override
                        public void onData(Object data, DataInfo dataInfo) {
                        }
                    }, callContext);
                }
                //------------------------------------更新消息盒子end

                handlePostMessageUpdateEvent();
                // 发送Mtop请求
                for (Map.Entry entry : getMtopParam(messages).entrySet()) {
                    // The update event is posted before any request. One request is sent per
                    // session, carrying that session's message ids as a JSON array string.
                    sendMtopRequest((String) entry.getKey(), (String) entry.getValue());

                }
            }

            public void onError(String code, String message, Object arg1) {
            }

        }, callContext);



    }

    /**
     * Groups messages by session. For example, m1 and m2 in s1 plus m3 in s2 give s1 ->
     * ["m1","m2"] and s2 -> ["m3"], with no fixed order inside each array. Ids that convert to
     * null are dropped, but their session still gets an entry, possibly "[]".
     */
    private Map<String, String> getMtopParam(List<Message> messages) {
        Map<Code, Set<Code>> sessionMessageMap = new HashMap<Code, Set<Code>>();
        for (Message message : messages) {
            if (sessionMessageMap.containsKey(message.getSessionCode())) {
                sessionMessageMap.get(message.getSessionCode()).add(message.getMessageCode());
            } else {
                Set<Code> messageCodeSet = new HashSet<Code>();
                sessionMessageMap.put(message.getSessionCode(), messageCodeSet);
                messageCodeSet.add(message.getMessageCode());
            }
        }

        // 将Mtop参数convert
        Map<String, String> result = new HashMap<String, String>();
        for (Map.Entry<Code, Set<Code>> entry : sessionMessageMap.entrySet()) {
            Set<String> messageIdSet = new HashSet<String>();
            for (Code messageCode : entry.getValue()) {
                String messageIdString = MessageCodeConverter.getMessageId(messageCode);
                if (messageIdString != null) {
                    messageIdSet.add(messageIdString);
                }
            }
            result.put(SessionCodeConverter.getSessionId(entry.getKey()), convertMessagesToIds(messageIdSet));
        }
        return result;
    }

    private String convertMessagesToIds(Set<String> messageIds) {
        return JSON.toJSONString(messageIds);
    }

    protected abstract void sendMtopRequest(String sessionId, String messagesIds);
    protected abstract String getMessageUpdateType();
    protected abstract List<ChangedRecoder> getChangeRecorder(List<Message> messages);
}
