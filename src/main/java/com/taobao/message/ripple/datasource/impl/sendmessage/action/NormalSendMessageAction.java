/*
 * Handles first-time sends. Each new message gets a send time, a client-generated code, status 11
 * and a read status; the messages are then converted to database models and handed to addBatch.
 */
package com.taobao.message.ripple.datasource.impl.sendmessage.action;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.SessionCodeConverter;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.ClientCodeUtil;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.db.dao.MessageDaoWrapper;
import com.taobao.message.ripple.utils.MessageUtils;

import java.util.List;

public class NormalSendMessageAction extends AbsSendMessageAction{


    public NormalSendMessageAction(MessageDaoWrapper messageDao) {
        super(messageDao);
    }

    /**
     * 准备待发送消息
     * @param messages 待发送的消息
     * @param listener 回调
     * @param callContext 上下文环境
     */
    protected List<Message> prepareMessage(List<Message> messages, GetResultListener<List<Message>, Object> listener, CallContext callContext){
        for (Message message : messages) {
            // The send time is set before the code because the client code is derived from the
            // session id and this timestamp.
            message.setSendTime(TimeStamp.getCurrentTimeStamp());
            // The server message id part stays null here; a successful send response fills it.
            message.setMessageCode(new Code(null, ClientCodeUtil.createClientCode(SessionCodeConverter.getSessionId(message.getSessionCode()), message.getSendTime())));
            message.setStatus(11);
            message.setGenerateFromLocal(true);
            // A missing body is replaced with an empty ChatMessageBody, so the base class's
            // template-type check does not reject the message.
            if (message.getBody() == null) {
                message.setBody(new ChatMessageBody());
            }
            if (message.getBody() instanceof ChatMessageBody) {
                ((ChatMessageBody)message.getBody()).setReadStatus(1);
            }
        }
        return messages;
    }

    protected List<MessageModel> saveLocalData(List<Message> sendMessage, GetResultListener<List<Message>, Object> listener, CallContext callContext) {
        List<MessageModel> messageModels = MessageUtils.listParseMessageDoToMessageModel(sendMessage);
        // The list is returned whatever addBatch reports, so the base action treats these rows as
        // saved.
        messageDao.addBatch(messageModels, callContext);
        return messageModels;
    }

}
