/*
 * Maps a new-message payload onto plain fields for fastjson. typeData holds the routing and status
 * fields, several of them renamed from short wire keys such as mid, sid, from and to. layoutData,
 * templateData and templateInfo carry the content. MessageBodyHandler reads this shape to build a
 * Message with a ChatMessageBody.
 */
package com.taobao.message.ripple.protocol.body;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

/**
 * 新消息的body
 **/
public class ProtocolMessageBody {

    public TypeData typeData;
    public Map<String, Object> layoutData;
    public String templateData;
    public String templateInfo;

    public static class TypeData {
        @JSONField(name = "bizUnique")
        public String clientCode;
        @JSONField(name = "tempId")
        public int templateType;
        public String summary;
        @JSONField(name = "mid")
        public String messageId;
        @JSONField(name = "to")
        public String receiverId;
        @JSONField(name = "from")
        public String senderId;
        @JSONField(name = "toType")
        public int receiverAccountType;
        @JSONField(name = "fromType")
        public int senderAccountType;
        public String desc;
        @JSONField(name = "sid")
        public String sessionId;
        @JSONField(name = "layout")
        public int layoutType;
        public long sendTime;
        public int status;
        @JSONField(name = "read")
        public int readStatus;
        public Map<String, Object> ext;
    }
}
