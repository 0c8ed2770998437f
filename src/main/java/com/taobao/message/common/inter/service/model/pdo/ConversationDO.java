package com.taobao.message.common.inter.service.model.pdo;

import com.taobao.message.common.code.Code;

import java.io.Serializable;
import java.util.Map;

/**
 * A conversation as the UI gets it (SessionConverter fills it from a stored Session): its node and
 * session codes, the other side, title, icon, last message, unread count and how to show it.
 */
public class ConversationDO implements Serializable {
    public Code code;
    public Code sessionCode;
    public int sessionType;
    public int status;
    public String entityId;
    public Map<String, String> target;
    public Map<String, Object> sessionData;
    public String title;
    public String iconUrl;
    public boolean isPush;
    public int nonReadNumber;
    public int remindType;
    public String latestMessageId;
    public String latestMessageContent;
    public long latestMessageTime;
    public String latestMessageTimeFormat;
    public long serverTime;
    public boolean officialAccount;
    public Map<String, String> extendData;
    public Map<String, String> localData;

    @Override
    public String toString() {
        return "ConversationDO{code=" + code + ", sessionCode=" + sessionCode + ", title=" + title + ", nonReadNumber=" + nonReadNumber
                + ", latestMessageContent=" + latestMessageContent + ", latestMessageTime=" + latestMessageTime + "}";
    }
}
