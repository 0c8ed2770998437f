/*
 * Maps messages between the storage model Message with its ChatMessageBody and the platform model
 * MessageDO in both directions, singly or by list. The forward direction also derives fields the
 * stored message lacks: a formatted send time, whether the current login sent the message, parsed
 * template data and a typed layout object. The reverse direction copies stored fields only and
 * always builds a ChatMessageBody. The CallContext identifier selects the login account used for
 * the direction check.
 */
package com.taobao.message.platform.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.common.inter.service.model.pdo.layout.ChatMessageLayout;
import com.taobao.message.common.inter.service.model.pdo.layout.ChatMessageNativeLayout;
import com.taobao.message.common.inter.service.model.pdo.layout.ChatMessageWeexLayout;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.NotifyMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: Message Converter.
 */

public class MessageConverter {

    /**
     * Returns null for a null list; null elements are skipped, so the output may be shorter than
     * the input.
     */
    public static List<MessageDO> listConvertMessageToMessageDO(List<Message> list, CallContext callContext) {
        if (list == null) {
            return null;
        }
        List<MessageDO> messageDOList = new ArrayList<>();
        for (Message message : list) {
            MessageDO messageDO = convertMessageToMessageDO(message, callContext);
            if (messageDO != null) {
                messageDOList.add(messageDO);
            }
        }
        return messageDOList;
    }

    /**
     * Same null handling as the forward list conversion, applied in the reverse direction.
     */
    public static List<Message> listConvertMessageDOToMessage(List<MessageDO> list, CallContext callContext) {
        if (list == null) {
            return null;
        }
        List<Message> messageList = new ArrayList<>();
        for (MessageDO messageDO : list) {
            Message message = convertMessageDOToMessage(messageDO, callContext);
            if (message != null) {
                messageList.add(message);
            }
        }
        return messageList;
    }

    /**
     * Derived fields such as formatTime, direction, messageData, chatMessageLayout and
     * toMessageReadStatus are not written back; the forward conversion rebuilds them from the
     * stored fields.
     */
    public static Message convertMessageDOToMessage(MessageDO messageDO,
                                                            CallContext callContext) {
        if (messageDO == null) {
            return null;
        }
        Message message = new Message();
        message.setType(messageDO.messageType);
        message.setMessageCode(messageDO.messageCode);
        message.setSessionCode(messageDO.conversationCode);
        message.setSenderAccountType(messageDO.senderAccountType);
        message.setSenderId(messageDO.senderId);
        message.setReceiverAccountType(messageDO.receiverAccountType);
        message.setReceiverId(messageDO.receiverId);
        message.setSendTime(messageDO.sendTime);
        message.setStatus(messageDO.messageStatus);
        message.setExt(messageDO.extendData);
        message.setServerTime(messageDO.serverTime);
        message.setSummary(messageDO.summary);
        message.setDesc(messageDO.desc);
        message.setLocalData(messageDO.localData);
        message.setGenerateFromLocal(messageDO.generateFromLocal);
        // The reverse direction always produces a ChatMessageBody, so a message that came in with
        // another body type comes back with a chat body holding the MessageDO's default body
        // fields.
        ChatMessageBody chatMessageBody = new ChatMessageBody();
        chatMessageBody.setReadStatus(messageDO.readStatus);
        chatMessageBody.setTemplateType(messageDO.messageDataType);
        chatMessageBody.setLayoutType(messageDO.messageLayoutType);
        chatMessageBody.setTemplateData(messageDO.templateData);
        chatMessageBody.setTemplateInfo(messageDO.templateInfo);
        chatMessageBody.setRemindType(messageDO.remindType);
        chatMessageBody.setLayoutData(messageDO.layoutData);
        chatMessageBody.setExt(messageDO.bodyExt);
        message.setBody(chatMessageBody);
        return message;
    }

    public static MessageDO convertMessageToMessageDO(Message message,
                                                      CallContext callContext) {
        if (message == null) {
            return null;
        }
        // The header fields are copied one to one, mirroring the setters used by the reverse
        // method.
        MessageDO messageDO = new MessageDO();
        messageDO.messageType = message.getType();
        messageDO.messageCode = message.getMessageCode();
        messageDO.conversationCode = message.getSessionCode();
        messageDO.senderAccountType = message.getSenderAccountType();
        messageDO.senderId = message.getSenderId();
        messageDO.receiverAccountType = message.getReceiverAccountType();
        messageDO.receiverId = message.getReceiverId();
        messageDO.sendTime = message.getSendTime();
        messageDO.messageStatus = message.getStatus();
        messageDO.extendData = message.getExt();
        messageDO.serverTime = message.getServerTime();
        messageDO.summary = message.getSummary();
        messageDO.desc = message.getDesc();
        messageDO.localData = message.getLocalData();
        messageDO.generateFromLocal = message.getGenerateFromLocal();
        // Uses the replaceable message convertor, so with the default one a send time of 0 gives a
        // null formatTime.
        messageDO.formatTime = DateFormatHelper.getInstance().getConvertor().convert(message.getSendTime());

        //Account Info must not null.
        if (callContext == null) {
            // Without a context, debug builds fail fast while release builds leave direction
            // false.
            if (Env.isDebug()) {
                throw new IllegalArgumentException("CallContext is null");
            }
        } else {
            String identify = callContext.getIdentifier();
            // An empty identifier is handled like a missing context.
            if (TextUtils.isEmpty(identify)) {
                if (Env.isDebug()) {
                    throw new IllegalArgumentException("CallContext.getIdentifier() is null");
                }
            } else {
                // The login adapter resolves the account type, user id and master user id for this
                // identifier.
                int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(identify);
                String userId = ConfigManager.getInstance().getLoginAdapter().getUserId(identify);
                String taobaoId = ConfigManager.getInstance().getLoginAdapter().getMasterUserId(identify);
                // The message is outgoing when the sender id equals either the user id or the
                // master id and the sender account type also matches; e.g. a matching master id
                // with a different account type leaves direction false.
                if ((TextUtils.equals(userId, messageDO.senderId) ||
                    TextUtils.equals(taobaoId, messageDO.senderId)) &&
                    accountType == messageDO.senderAccountType) {
                    messageDO.direction = true;
                }
            }
        }
        // Body fields are read only for a ChatMessageBody; other body types, including
        // NotifyMessageBody, leave the body-derived fields at their defaults.
        if (message.getBody() != null) {
            if (message.getBody() instanceof ChatMessageBody) {
                ChatMessageBody chatMessageBody = (ChatMessageBody) message.getBody();
                messageDO.readStatus = chatMessageBody.getReadStatus();
                messageDO.messageDataType = chatMessageBody.getTemplateType();
                messageDO.messageLayoutType = chatMessageBody.getLayoutType();
                messageDO.templateData = chatMessageBody.getTemplateData();
                messageDO.templateInfo = chatMessageBody.getTemplateInfo();
                messageDO.remindType = chatMessageBody.getRemindType();
                messageDO.layoutData = chatMessageBody.getLayoutData();
                messageDO.bodyExt = chatMessageBody.getExt();
                //Fill messageData
                String json = TemplateConverter.evaluate(chatMessageBody.getTemplateInfo(),
                    chatMessageBody.getTemplateData());
                // Template info and data are evaluated into a JSON string; a null result leaves
                // messageData unset, and a malformed one is printed and also leaves it unset.
                if (json != null) {
                    try {
                        messageDO.messageData = JSON.parseObject(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                /**
                 * This will parse layout data to object's field for easy use.
                 * Layout type 0 is native, 1 is weex.
                 */
                if(messageDO.messageLayoutType == 0){
                    // A native layout is attached even without layout data, in which case it stays
                    // empty; layout types other than 0 and 1 leave chatMessageLayout unset.
                    ChatMessageLayout chatMessageLayout = new ChatMessageNativeLayout();
                    // With layout data present, a fresh downgrade object is filled from the
                    // downgradeType and downgradeCardType keys.
                    if(chatMessageBody.getLayoutData() != null){
                        //Native layout Parse.
                        // a message composed here names its card "card" (AbsMessageBuilder), the server "cardType"
                        chatMessageLayout.messageLayoutCardType = ValueUtil.getInteger(chatMessageBody.getLayoutData(), "cardType",
                                ValueUtil.getInteger(chatMessageBody.getLayoutData(), "card"));
                        ((ChatMessageNativeLayout)chatMessageLayout).downgrade = new ChatMessageNativeLayout.ChatMessageDowngrade();
                        ((ChatMessageNativeLayout)chatMessageLayout).downgrade.chatMessageDowngradeType = ValueUtil.getInteger(chatMessageBody.getLayoutData(), "downgradeType");
                        ((ChatMessageNativeLayout)chatMessageLayout).downgrade.chatMessageLayoutCardType = ValueUtil.getInteger(chatMessageBody.getLayoutData(), "downgradeCardType");
                        // The downgrade data map is stored as a JSON string inside the layout map;
                        // an empty or absent string skips parsing, and a parse failure is printed
                        // and leaves datas unset.
                        String dfmJson = (String) chatMessageBody.getLayoutData().get("downgradeDataMap");
                        if(!TextUtils.isEmpty(dfmJson)){
                            try {
                                ((ChatMessageNativeLayout)chatMessageLayout).downgrade.datas = JSON.parseObject(dfmJson);
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    messageDO.chatMessageLayout = chatMessageLayout;
                }else if(messageDO.messageLayoutType == 1){
                    // Layout type 1 reads only cardType, which must hold an Integer for this cast.
                    ChatMessageLayout chatMessageLayout = new ChatMessageWeexLayout();
                    if(chatMessageBody.getLayoutData() != null){
                        //Weex layout parse
                        chatMessageLayout.messageLayoutCardType = (Integer) chatMessageBody.getLayoutData().get("cardType");
                    }
                    messageDO.chatMessageLayout = chatMessageLayout;
                }
            } else if (message.getBody() instanceof NotifyMessageBody){
                NotifyMessageBody notifyMessageBody = (NotifyMessageBody)message.getBody();
            }
        }
        // toMessageReadStatus comes from the message ext map rather than the body, so it is set
        // for any body type.
        if(message.getExt() != null){
            messageDO.toMessageReadStatus = ValueUtil.getInteger(message.getExt(),"toMessageReadStatus");
        }
        return messageDO;
    }
}
