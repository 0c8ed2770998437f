package com.taobao.message.platform.service.impl;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.BaseMessageService;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.MessageActionState;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.core.Module;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.tree.MessageBoxTree;
import com.taobao.message.msgboxtree.tree.impl.ContentNodeBuilder;
import com.taobao.message.platform.convert.MessageConverter;
import com.taobao.message.platform.service.impl.action.updatemessage.ReadMessageAction;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.Message;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Message operations of an account over its stores and tree; the changes go out as
 * MessageChangedTypeUpdate events (name: the kind of update) on the account's event channel.
 */
public class MessageServiceImpl implements BaseMessageService, IEventPoster {
    protected final String mIdentifier;
    protected final MessageBoxTree mMessageBoxTree;
    protected final FolderRepository mFolderRepository;
    protected final NodeRepository mNodeRepository;

    public MessageServiceImpl(String identifier) {
        this(identifier, Module.getInstance().get(MessageBoxTree.class, identifier),
                Module.getInstance().get(FolderRepository.class, identifier),
                Module.getInstance().get(NodeRepository.class, identifier));
    }

    protected MessageServiceImpl(String identifier, MessageBoxTree messageBoxTree, FolderRepository folderRepository, NodeRepository nodeRepository) {
        mIdentifier = identifier;
        mMessageBoxTree = messageBoxTree;
        mFolderRepository = folderRepository;
        mNodeRepository = nodeRepository;
    }

    @Override
    public void readMessageListByMessageCodeList(List<Code> messageCodes, GetResultListener<List<MessageActionState>, Object> listener, CallContext callContext) {
        List<Message> messages = getMessageDatasource().getMessagesWithCodeList(messageCodes, callContext);
        new ReadMessageAction(mIdentifier, getMessageDatasource(), mMessageBoxTree, getSessionDatasource(), mFolderRepository,
                mNodeRepository, this).execute(messages, listener, new ArrayList<MessageActionState>(), new HashSet<String>(), callContext);
    }

    @Override
    public void updateMessageList(List<MessageDO> messages, GetResultListener<Boolean, Object> listener, CallContext callContext) {
        List<Message> messageList = MessageConverter.listConvertMessageDOToMessage(messages, callContext);
        boolean result = getMessageDatasource().updateMessageItems(messageList, callContext);
        if (result) {
            List contentNodes = new ArrayList<>();
            for (Message message : messageList) {
                contentNodes.add(ContentNodeBuilder.assembleMessage(message));
            }
            postMessageUpdateEvent("message_update", true, contentNodes);
        }
        if (listener == null) {
            return;
        }
        if (result) {
            listener.onSuccess(true, callContext);
        } else {
            listener.onError("-1", "update messages failed", callContext);
        }
    }

    @Override
    public void postMessageUpdateEvent(String type, boolean isSuccess, List data) {
        EventChannelSupport channel = Module.getInstance().get(EventChannelSupport.class, mIdentifier);
        if (channel != null && isSuccess) {
            channel.postEvent(Event.obtain(EventType.MessageChangedTypeUpdate.name(), type, data));
        }
    }

    protected MessageDatasource getMessageDatasource() {
        return DataSourceManager.getInstance().get(MessageDatasource.class, mIdentifier);
    }

    protected SessionDatasource getSessionDatasource() {
        return DataSourceManager.getInstance().get(SessionDatasource.class, mIdentifier);
    }
}
