/*
 * Supplies the delete-specific parts of BaseUpdateMessageAction. It builds local change records
 * that mark each message with status 1, sends a remote delete request for a session and its
 * message ids, and tags these updates with the type message_delete.
 */
package com.taobao.message.platform.service.impl.action.updatemessage;

import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.tree.MessageBoxTree;
import com.taobao.message.platform.mtop.deletemessage.MtopImbaReceiverUserMessageServericeDeleteMessageRequest;
import com.taobao.message.platform.mtop.deletemessage.MtopImbaReceiverUserMessageServericeDeleteMessageResponse;
import com.taobao.message.platform.service.impl.IEventPoster;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

public class DeleteMessageAction extends BaseUpdateMessageAction {
    public DeleteMessageAction(String identifier, MessageDatasource messageDatasource, MessageBoxTree messageBoxTree, SessionDatasource sessionDatasource,
                               FolderRepository folderRepository, NodeRepository nodeRepository, IEventPoster eventPoster) {
        super(identifier, messageDatasource, messageBoxTree, sessionDatasource, folderRepository, nodeRepository, eventPoster);
    }

    @Override
    protected List<ChangedRecoder> getChangeRecorder(List<Message> messages) {
        List<ChangedRecoder> changedRecorders = new ArrayList<>();
        for (Message message : messages) {
            ChangedRecoder changedRecoder = new ChangedRecoder();
            changedRecoder.setEntryCode(message.getMessageCode());
            Map<String, Object> content = new HashMap<>();
            content.put("status", 1);
            changedRecoder.setChangedMap(content);
            changedRecoder.setChangedTime(System.currentTimeMillis());
            changedRecorders.add(changedRecoder);
        }
        return changedRecorders;
    }

    @Override
    protected void sendMtopRequest(String sessionId, String messageIds) {
        MtopImbaReceiverUserMessageServericeDeleteMessageRequest request = new MtopImbaReceiverUserMessageServericeDeleteMessageRequest();
        request.setSessionId(sessionId);
        request.setMessageIds(messageIds);
        ConnectionAdapterManager.instance().getConnection(
                1).asyncRequest(MtopConvert.inputDoToMtopRequest(request), MtopImbaReceiverUserMessageServericeDeleteMessageResponse.class, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {

            }
        });
    }

    @Override
    protected String getMessageUpdateType() {
        // Fixed tag that marks the updates produced by this action as deletions.
        return "message_delete";
    }
}
