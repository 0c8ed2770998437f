package com.taobao.message.platform.service.impl;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.MessageBoxService;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.MessageActionState;
import com.taobao.message.common.inter.service.model.MessageWrapper;
import com.taobao.message.common.inter.service.model.pdo.MessageSettingDO;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.tree.MessageBoxTree;
import com.taobao.message.platform.PlatformExternalProvider;
import com.taobao.message.platform.service.impl.action.messagesetting.MessageSettingAction;
import com.taobao.message.platform.service.impl.action.updatemessage.DeleteMessageAction;
import com.taobao.message.ripple.datasource.dataobject.Message;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The message box operations of an account: read and remove listed messages (by their entity
 * codes), and the push settings through MessageSettingAction.
 */
public class MessageBoxServiceImpl extends MessageServiceImpl implements MessageBoxService {
    private final MessageSettingAction mMessageSettingAction = new MessageSettingAction();

    public MessageBoxServiceImpl(String identifier, MessageBoxTree messageBoxTree, FolderRepository folderRepository,
                                 NodeRepository nodeRepository, PlatformExternalProvider platformExternalProvider) {
        super(identifier, messageBoxTree, folderRepository, nodeRepository);
    }

    @Override
    public void readExternalMessageListByMessageList(List<MessageWrapper> messages, GetResultListener<List<MessageActionState>, Object> listener, CallContext callContext) {
        readMessageListByMessageCodeList(entityCodes(messages), listener, callContext);
    }

    @Override
    public void removeExternalMessageListByMessageList(List<MessageWrapper> messages, GetResultListener<List<MessageActionState>, Object> listener, CallContext callContext) {
        List<Message> messageList = getMessageDatasource().getMessagesWithCodeList(entityCodes(messages), callContext);
        new DeleteMessageAction(mIdentifier, getMessageDatasource(), mMessageBoxTree, getSessionDatasource(), mFolderRepository,
                mNodeRepository, this).execute(messageList, listener, new ArrayList<MessageActionState>(), new HashSet<String>(), callContext);
    }

    @Override
    public void getMessageSettingPushSwitchData(GetResultCacheListener<List<MessageSettingDO>, Object> listener, CallContext callContext) {
        mMessageSettingAction.getPushSwitchData(listener, callContext);
    }

    @Override
    public boolean getPushStatusBySwitchType(String switchType, boolean defaultPushStatus, CallContext callContext) {
        return mMessageSettingAction.getPushStatusBySwitchType(switchType, defaultPushStatus, callContext);
    }

    @Override
    public void switchMessageSettingData(String switchType, boolean pushStatus, long version, GetResultListener<List<MessageSettingDO>, Object> listener, CallContext callContext) {
        mMessageSettingAction.switchSettingBtn(switchType, pushStatus, version, listener, callContext);
    }

    private static List<Code> entityCodes(List<MessageWrapper> messages) {
        List<Code> codes = new ArrayList<>();
        if (messages != null) {
            for (MessageWrapper wrapper : messages) {
                codes.add(wrapper.getEntityCode());
            }
        }
        return codes;
    }
}
