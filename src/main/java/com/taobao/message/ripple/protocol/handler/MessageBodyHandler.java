/*
 * Turns a JSON new-message payload into a Message. fastjson first fills a ProtocolMessageBody, and
 * the handler then copies its typeData fields onto the Message. Layout, template, read status and
 * ext are packed into a ChatMessageBody, which becomes the message body. A missing typeData or a
 * parse failure yields null, but in debug builds a failure is rethrown instead.
 */
package com.taobao.message.ripple.protocol.handler;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.taobao.message.common.code.Code;
import com.taobao.message.kit.procotol.ProtocolBodyHandler;
import com.taobao.message.kit.util.Env;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.protocol.body.ProtocolMessageBody;

/**
 * 新消息消息体handler
 */
public class MessageBodyHandler implements ProtocolBodyHandler<Message> {
    @Override
    public Message process(@NonNull String content) {
        try {
            ProtocolMessageBody protocolMessageBody = JSON.parseObject(content, ProtocolMessageBody.class);
            // Without typeData there are no ids to build the message and session codes from, so
            // the payload yields null.
            if (protocolMessageBody.typeData == null) {
                return null;
            }
            Message message = new Message();
            // The message code pairs the server id (wire key mid) with the client-side unique code
            // (wire key bizUnique).
            message.setMessageCode(new Code(protocolMessageBody.typeData.messageId, protocolMessageBody.typeData.clientCode));
            message.setSessionCode(new Code(protocolMessageBody.typeData.sessionId));
            message.setSenderAccountType(protocolMessageBody.typeData.senderAccountType);
            message.setSenderId(protocolMessageBody.typeData.senderId);
            message.setReceiverAccountType(protocolMessageBody.typeData.receiverAccountType);
            message.setReceiverId(protocolMessageBody.typeData.receiverId);
            message.setSendTime(protocolMessageBody.typeData.sendTime);
            message.setStatus(protocolMessageBody.typeData.status);
            message.setSummary(protocolMessageBody.typeData.summary);
            message.setDesc(protocolMessageBody.typeData.desc);
            // Content fields go into a separate ChatMessageBody, while routing fields stay on the
            // Message itself.
            ChatMessageBody chatMessageBody = new ChatMessageBody();
            chatMessageBody.setLayoutType(protocolMessageBody.typeData.layoutType);
            chatMessageBody.setLayoutData(protocolMessageBody.layoutData);
            chatMessageBody.setTemplateType(protocolMessageBody.typeData.templateType);
            chatMessageBody.setTemplateData(protocolMessageBody.templateData);
            chatMessageBody.setTemplateInfo(protocolMessageBody.templateInfo);
            chatMessageBody.setReadStatus(protocolMessageBody.typeData.readStatus);
            chatMessageBody.setExt(protocolMessageBody.typeData.ext);
            message.setBody(chatMessageBody);
            return message;
        } catch (Exception e) {
            // Debug builds rethrow so malformed payloads surface; release builds fall through to
            // the null return below.
            if(Env.isDebug()){
                throw e;
            }
        }
        return null;
    }
}
