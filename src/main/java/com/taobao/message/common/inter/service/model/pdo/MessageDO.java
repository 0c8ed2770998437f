package com.taobao.message.common.inter.service.model.pdo;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.pdo.layout.ChatMessageLayout;

import java.io.Serializable;
import java.util.Map;

/**
 * A message as the UI gets it (MessageConverter fills it from a stored Message): who sent it to
 * whom, when, its template (type and data), layout, read and send state, and extras.
 * direction is true for a message the user sent.
 */
public class MessageDO implements Serializable {
    public Code messageCode;
    public Code conversationCode;
    public int messageType;
    public int senderAccountType;
    public String senderId;
    public int receiverAccountType;
    public String receiverId;
    public long sendTime;
    public long serverTime;
    public String formatTime;
    public int messageStatus;
    public int readStatus;
    public int toMessageReadStatus;
    public int remindType;
    public String summary;
    public String desc;
    public boolean direction;
    public boolean generateFromLocal;
    public int messageDataType;
    public Map<String, Object> messageData;
    public String templateData;
    public String templateInfo;
    public int messageLayoutType;
    public Map<String, Object> layoutData;
    public ChatMessageLayout chatMessageLayout;
    public Map<String, Object> bodyExt;
    public Map<String, String> extendData;
    public Map<String, String> localData;

    /** Card type of the message's layout, as text; null when it has no layout. */
    public String getCardType() {
        return chatMessageLayout == null ? null : String.valueOf(chatMessageLayout.messageLayoutCardType);
    }

    @Override
    public String toString() {
        return "MessageDO{messageCode=" + messageCode + ", conversationCode=" + conversationCode + ", messageType=" + messageType
                + ", senderId=" + senderId + ", receiverId=" + receiverId + ", sendTime=" + sendTime + ", messageStatus=" + messageStatus
                + ", messageDataType=" + messageDataType + ", summary=" + summary + "}";
    }
}
