/*
 * Assembles a MessageDO through chained setters, each writing into one shared instance and
 * returning the builder. The data step stores the map as given and also as a fastjson JSON string
 * in templateData.
 */
package com.taobao.message.platform.util;

import com.alibaba.fastjson.JSON;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;

import java.util.HashMap;
import java.util.Map;

public class MessageSendBuilder {
    private MessageDO messageDO = new MessageDO();
    public MessageSendBuilder conversationCode(Code conversationId){
        messageDO.conversationCode = conversationId;
        return this;
    }
    public MessageSendBuilder sender(int senderAccountType,String senderId){
        messageDO.senderAccountType = senderAccountType;
        messageDO.senderId = senderId;
        return this;
    }
    public MessageSendBuilder receiver(int senderAccountType,String senderId){
        messageDO.receiverAccountType = senderAccountType;
        messageDO.receiverId = senderId;
        return this;
    }

    public MessageSendBuilder data(int msgDataType,Map<String, Object> data){
        messageDO.messageDataType = msgDataType;
        messageDO.messageData = data;
        messageDO.templateData = JSON.toJSONString(data);
        return this;
    }
    public MessageSendBuilder layoutCardType(int cardType) {
        // The layout type is fixed at 0, and layoutData is replaced by a one-entry map whose
        // "card" value is the card type as text, so 3 becomes "3".
        messageDO.messageLayoutType = 0;
        messageDO.layoutData = new HashMap<>(1);
        messageDO.layoutData.put("card", String.valueOf(cardType));
        return this;
    }
    public MessageSendBuilder ext(Map<String, Object> ext){
        // The raw cast reuses the same map object and converts none of its values, so any
        // non-String values stay in a map typed as String to String.
        messageDO.extendData = (Map<String, String>) (Map) ext;
        return this;
    }

    /**
     * Returns the builder's own instance, so setters called after build still change the object
     * already returned.
     */
    public MessageDO build(){
        return messageDO;
    }
}
