/*
 * Turns message-box tree nodes and stored messages into MessageWrapper objects for the platform
 * layer. The list method dispatches each node by kind: folder to CustomViewConverter, session to
 * SessionConverter through convertSession, message to convertMessage. It stamps the node code on
 * every wrapper it keeps.
 */
package com.taobao.message.platform.convert;

import androidx.annotation.NonNull;

import com.taobao.message.common.code.WrapperCodeConverter;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.MessageWrapper;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.common.inter.service.type.MessageType;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description: convert model to pdo
 */

public class MessageWrapperConverter {
    private static final String TAG = "MessageWrapperConverter";
    /**
     * A null list throws in debug builds and yields an empty list otherwise.
     */
    public static List<MessageWrapper> convert(List<ContentNode> nodeList, CallContext callContext) {
        List<MessageWrapper> wrapperList = new ArrayList<>();
        if (nodeList == null) {
            if (Env.isDebug()) {
                throw new IllegalStateException("nodeList is null");
            }
            return wrapperList;
        }

        for (ContentNode node : nodeList) {
            // Nodes without entity data are logged and skipped, so the result can be shorter than
            // the input.
            if(node.getEntityData() == null) {
                MessageLog.e(TAG, "node = " + node+ " entityData = null");
                continue;
            }
            MessageWrapper messageWrapper = null;
            if (node.isFolderNode()) {
                messageWrapper = CustomViewConverter.convert(node, callContext);
            } else if (node.isSessionNode()) {
                messageWrapper = convertSession(node, callContext);
            } else if (node.isMessageNode()) {
                messageWrapper = convertMessage((Message) node.getEntityData(), callContext);
            } else {
                // A node of no known kind throws in debug builds and is dropped otherwise.
                if (Env.isDebug()) {
                    throw new IllegalStateException("node.type = " + node.getType()+", node = "+node);
                }
            }
            if (messageWrapper != null) {
                messageWrapper.setNodeCode(node.getNodeCode());
                wrapperList.add(messageWrapper);
            }
        }
        return wrapperList;
    }

    public static MessageWrapper convert(@NonNull ContentNode node, CallContext callContext) {
        // Goes through the list path so the single node gets the same checks; null means the node
        // was skipped.
        List<MessageWrapper> list = convert(Collections.singletonList(node), callContext);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Messages with status 1 convert to null and are added as null entries, whereas the node path
     * drops them.
     */
    public static List<MessageWrapper> convertMessage(List<Message> messages, CallContext callContext) {
        List<MessageWrapper> wrappers = new ArrayList<>();
        for(Message message : messages) {
            wrappers.add(convertMessage(message, callContext));
        }

        return wrappers;
    }

    public static MessageWrapper convertMessage(Message message, CallContext callContext) {
        // Status 1 returns null, so such messages produce no wrapper.
        if(message.getStatus() == 1) {
            return null;
        }
        MessageWrapper<MessageDO> wrapper = new MessageWrapper<>();
        // Message wrappers are indexed and sorted by send time, and their wrapper code derives
        // from the message code, while session wrappers use the node code directly.
        wrapper.setIndex(true);
        wrapper.setSortKey(message.getSendTime());
        MessageDO messageDO = MessageConverter.convertMessageToMessageDO(message, callContext);
        wrapper.setData(messageDO);
        wrapper.setWrapperCode(WrapperCodeConverter.fromMessage(messageDO.messageCode));
        wrapper.setMessageType(MessageType.Message);
        wrapper.setEntityCode(messageDO.messageCode);
        return wrapper;
    }

    public static MessageWrapper convertSession(ContentNode node, CallContext callContext) {
        ConversationDO conversationDO = SessionConverter.convert((Session)node.getEntityData(),callContext);
        // The node code overwrites whatever code SessionConverter set and also serves as the
        // wrapper code; the session code becomes the entity code.
        conversationDO.code = node.getNodeCode();
        MessageWrapper<ConversationDO> wrapper = new MessageWrapper<>();
        wrapper.setWrapperCode(node.getNodeCode());
        wrapper.setMessageType(MessageType.Session);
        wrapper.setEntityCode(conversationDO.sessionCode);
        wrapper.setData(conversationDO);
        return wrapper;
    }
}
