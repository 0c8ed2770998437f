/*
 * Converts messages between the datasource Message object and the persisted MessageModel, one at a
 * time or in lists, and merges a stored model into an incoming one. Empty ids become null on the
 * object side, and null ids become empty strings on the model side. Conversion to the model stamps
 * creation and modify times with the current time, and messageMerge puts back the stored row id
 * and creation time. IM messages with a ChatMessageBody also get a template type and go through an
 * optional converter held by RippleManager.
 */
package com.taobao.message.ripple.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.MessageCodeConverter;
import com.taobao.message.common.code.SessionCodeConverter;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.ripple.RippleManager;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.udm.MessageTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class MessageUtils {

    /**
     * Message type transform
     */

    public static Message parseMessageModelToMessageDo(MessageModel messageModel){
        // Null in gives null out; the list helper drops such entries.
        if (messageModel == null) {
            return null;
        }
        Message message = new Message();
        // The message code is built from message id and client code; for example, messageId "" and
        // clientCode "c1" give Code(null, "c1").
        message.setMessageCode(
                new Code(ensureModelToDoStr(messageModel.getMessageId()), ensureModelToDoStr(messageModel.getClientCode())));
        // The session code is built from the session id alone, with an empty id becoming null.
        message.setSessionCode(new Code(ensureModelToDoStr(messageModel.getSessionId())));
        message.setSenderAccountType(messageModel.getSenderAccountType());
        message.setSenderId(messageModel.getSenderId());
        message.setReceiverAccountType(messageModel.getReceiverAccountType());
        message.setReceiverId(messageModel.getReceiverId());
        message.setSendTime(messageModel.getSendTime());
        message.setStatus(messageModel.getStatus());
        message.setSummary(messageModel.getSummary());
        message.setType(messageModel.getType());
        // The body is copied whatever its type; only the reverse direction checks for
        // ChatMessageBody.
        message.setBody(messageModel.getBody());
        message.setExt(messageModel.getExt());
        message.setCreateTime(messageModel.getCreateTime());
        message.setModifyTime(messageModel.getModifyTime());
        message.setServerTime(messageModel.getServerTime());
        message.setDesc(messageModel.getDesc());
        message.setLocalData(messageModel.getLocalData());
        message.setGenerateFromLocal(messageModel.getGenerateFromLocal());
        return message;
    }

    public static List<Message> listParseMessageModelToMessageDo(List<MessageModel> messageModels) {
        // Null or empty input returns null rather than an empty list, so callers must null-check.
        if (messageModels == null || messageModels.size() <= 0) {
            return null;
        }
        List<Message> messages = new ArrayList<>();
        // Iterates from last to first, so the output is reversed: models [a, b, c] give messages
        // [c', b', a'].
        for (int i = messageModels.size() - 1; i >= 0; i--) {
            Message message = parseMessageModelToMessageDo(messageModels.get(i));
            if (message != null) {
                messages.add(message);
            }
        }
        return messages;

    }

    public static MessageModel parseMessageDoToMessageModel(Message message) {
        if (message == null) {
            return null;
        }
        // Ids are extracted from the codes through the converters; null results become "" below,
        // so model ids are never null.
        String messageId = MessageCodeConverter.getMessageId(message.getMessageCode());
        String clientCode = MessageCodeConverter.getClientId(message.getMessageCode());
        String sessionId = SessionCodeConverter.getSessionId(message.getSessionCode());
        MessageModel messageModel = new MessageModel();
        messageModel.setMessageId(ensureDoToModelStr(messageId));
        messageModel.setSessionId(ensureDoToModelStr(sessionId));
        messageModel.setSenderAccountType(message.getSenderAccountType());
        messageModel.setSenderId(message.getSenderId());
        messageModel.setReceiverAccountType(message.getReceiverAccountType());
        messageModel.setReceiverId(message.getReceiverId());
        messageModel.setSendTime(message.getSendTime());
        messageModel.setClientCode(ensureDoToModelStr(clientCode));
        messageModel.setStatus(message.getStatus());
        messageModel.setSummary(message.getSummary());
        messageModel.setType(message.getType());
        messageModel.setExt(message.getExt());
        // Creation and modify times are set to now rather than copied; messageMerge restores the
        // stored creation time when the row already exists.
        messageModel.setCreateTime(TimeStamp.getCurrentTimeStamp());
        messageModel.setModifyTime(TimeStamp.getCurrentTimeStamp());
        messageModel.setServerTime(message.getServerTime());
        messageModel.setDesc(message.getDesc());
        messageModel.setLocalData(message.getLocalData());
        messageModel.setGenerateFromLocal(message.getGenerateFromLocal());
        //chat message
        if(MessageTypeEnum.IM.getValue() == message.getType()){
            if(message.getBody() instanceof ChatMessageBody){
                ChatMessageBody body = (ChatMessageBody)message.getBody();
                messageModel.setBody(body);
                messageModel.setTemplateType(body.getTemplateType());
                // The converter hook runs after every other field is set, so it sees the fully
                // filled model.
                if(RippleManager.getRippleDatabaseModelConverter() != null){
                    RippleManager.getRippleDatabaseModelConverter().messageModelConvert(message, messageModel);
                }
            }
        }
        return messageModel;
    }
    public static List<MessageModel> listParseMessageDoToMessageModel(List<Message> messages) {
        // Null or empty input returns null, as in the other list helpers.
        if(messages == null || messages.size() <= 0){
            return null;
        }
        List<MessageModel> messageModels = new ArrayList<>();
        // Output order is the reverse of the input order.
        for (int i = messages.size() -1; i >=0; i--) {
            MessageModel messageModel = parseMessageDoToMessageModel(messages.get(i));
            if(messageModel != null){
                messageModels.add(messageModel);
            }
        }
        return messageModels;
    }
    /**
     * Takes the stored row's id, creation time and generateFromLocal flag, and merges the two
     * local-data maps through CollectionUtil.mapMerge. Every other field keeps newMessage's value,
     * and newMessage itself is changed and returned.
     */
    public static MessageModel messageMerge(@NonNull MessageModel oldMessage, @NonNull MessageModel newMessage){
        newMessage.setId(oldMessage.getId());
        newMessage.setCreateTime(oldMessage.getCreateTime());
        newMessage.setGenerateFromLocal(oldMessage.getGenerateFromLocal());
        newMessage.setLocalData(CollectionUtil.mapMerge(oldMessage.getLocalData(), newMessage.getLocalData()));
        return newMessage;
    }

    /**
     * Null or empty becomes null; for example, "" gives null and "m1" stays "m1".
     */
    private static String  ensureModelToDoStr(String v){
        return TextUtils.isEmpty(v)?null:v;
    }

    /**
     * Null becomes ""; any other string, including "", is unchanged.
     */
    private static String  ensureDoToModelStr(String v){
        return v == null?"":v;
    }
}
