package com.taobao.message.platform.dataprovider;

import androidx.databinding.ObservableList;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.BaseMessageService;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.MessageWrapper;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.DefalutScheduler;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.task.NodeTaskType;
import com.taobao.message.msgboxtree.task.action.data.AddMessageData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.platform.ServiceBus;
import com.taobao.message.platform.convert.MessageConverter;
import com.taobao.message.platform.manager.ChatManager;
import com.taobao.message.ripple.datasource.dataobject.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one chat for the chat screen: a NodeDataProvider over the chat's session node
 * (oldest message first), its MessageDO list, sending, updating and removing messages, and the
 * chat's "open on screen" mark (enter / destory).
 */
public class MessageDataProvider implements IDataProvider {
    private final String mIdentifier;
    private final IChatInfo mChatInfo;
    private final Scheduler mScheduler;
    private final NodeDataProvider mNodeDataProvider;
    private final ObservableList<MessageDO> mMessageList = new ObservableArrayListEx<>();

    public MessageDataProvider(String identifier, IChatInfo chatInfo, int dataPriorityMode) {
        mIdentifier = identifier;
        mChatInfo = chatInfo;
        mScheduler = new DefalutScheduler();
        mNodeDataProvider = new NodeDataProvider(identifier, chatInfo, dataPriorityMode, mScheduler);
        mNodeDataProvider.reverse(true);
        ObservableList<MessageWrapper> wrappers = mNodeDataProvider.getObservableList();
        wrappers.addOnListChangedCallback(new ObserverListBinder<MessageWrapper, MessageDO>(wrappers, mMessageList) {
            @Override
            protected MessageDO convert(MessageWrapper wrapper) {
                return (MessageDO) wrapper.getData();
            }
        });
    }

    public void start() {
        mNodeDataProvider.start();
    }

    /** The chat is open on screen: its new messages count as read. */
    public void enter() {
        Code nodeCode = mChatInfo.getNodeCode();
        ChatManager chatManager = Module.getInstance().get(ChatManager.class, mIdentifier);
        if (nodeCode != null && chatManager != null) {
            chatManager.add(nodeCode);
        }
    }

    public void destory() {
        Code nodeCode = mChatInfo.getNodeCode();
        ChatManager chatManager = Module.getInstance().get(ChatManager.class, mIdentifier);
        if (nodeCode != null && chatManager != null) {
            chatManager.remove(nodeCode);
        }
        mNodeDataProvider.destory();
    }

    public void setEventListener(EventListener listener) {
        mNodeDataProvider.setEventListener(listener);
    }

    public void setAppendNewMode(int appendNewMode) {
        mNodeDataProvider.setAppendNewMode(appendNewMode);
    }

    public void addDataProviderHook(IDataProviderHook hook) {
        mNodeDataProvider.addDataProviderHook(hook);
    }

    public void removeDataProviderHook(IDataProviderHook hook) {
        mNodeDataProvider.removeDataProviderHook(hook);
    }

    public ObservableList<MessageDO> getObservableList() {
        return mMessageList;
    }

    /** Loads the next (older) page of messages; see NodeDataProvider.loadMoreLocate. */
    public void loadMore(GetResultListener<List<Code>, Void> listener, String locateMessageId) {
        mNodeDataProvider.loadMoreLocate(listener, true, locateMessageId);
    }

    /** Sends the messages (send type flag) through the tree; each stored state of them is shown at once. */
    public void send(final List<MessageDO> messages, final int flag) {
        mChatInfo.getNodeCode(new GetResultListener<Code, Void>() {
            @Override
            public void onSuccess(Code nodeCode, Void context) {
                // a message composed in this chat goes to the chat's session (the session node's data code)
                Node node = Module.getInstance().get(TreeEngine.class, mIdentifier).getTree().getNode(nodeCode);
                for (MessageDO message : messages) {
                    if (message.conversationCode == null && node != null) {
                        message.conversationCode = node.getDataCode();
                    }
                }
                AddMessageData data = new AddMessageData();
                data.setMessages(MessageConverter.listConvertMessageDOToMessage(messages, CallContext.obtain(mIdentifier)));
                data.setType(flag);
                Module.getInstance().get(TreeEngine.class, mIdentifier).execute(Task.obtain(NodeTaskType.ADD_MESSAGE, nodeCode, data),
                        new TaskObserver<List<ContentNode>>() {
                            @Override
                            public void onData(final List<ContentNode> nodes, DataInfo dataInfo) {
                                mScheduler.run(new BaseMsgRunnable() {
                                    @Override
                                    protected void execute() {
                                        mNodeDataProvider.addData(nodes, FetchType.FetchTypeNew);
                                        // tells the chat's list of the sent message (update_send_message_event_name)
                                        mNodeDataProvider.notifyDataSetChanged(nodes);
                                    }
                                });
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg, Object data) {
                            }
                        }, CallContext.obtain(mIdentifier));
            }

            @Override
            public void onError(String errorCode, String errorMsg, Void context) {
            }
        });
    }

    /** Stores the changed messages; the update event brings them onto the screen. */
    public void update(List<MessageDO> messages) {
        ServiceBus.getInstance().get(BaseMessageService.class, mIdentifier).updateMessageList(messages, null, CallContext.obtain(mIdentifier));
    }

    /** Removes the shown messages of these codes. */
    public void remove(List<Code> messageCodes) {
        List<ContentNode> nodes = new ArrayList<>();
        for (ContentNode node : mNodeDataProvider.getDataList()) {
            if (node.getEntityData() instanceof Message && messageCodes.contains(((Message) node.getEntityData()).getMessageCode())) {
                nodes.add(node);
            }
        }
        if (!nodes.isEmpty()) {
            mNodeDataProvider.remove(nodes, null);
        }
    }

    @Override
    public List<ContentNode> getDataList() {
        return mNodeDataProvider.getDataList();
    }

    @Override
    public void notifyDataSetChanged(List<ContentNode> contents) {
        mNodeDataProvider.notifyDataSetChanged(contents);
    }
}
