/*
 * Holds the session record that fastjson parses from a session payload; the nested typeData
 * carries the fields that SessionBodyHandler copies into a Session, with sessionData kept as raw
 * JSON text.
 */
package com.taobao.message.ripple.protocol.body;

import java.util.Map;

public class ChatSessionBody {

    public TypeData typeData;

    public static class TypeData {
        public String sessionId;
        public int type;
        public int status;
        public String entityId;
        public Map<String, String> target;
        public String sessionData;
        public String tag;
        public Map<String, String> ext;
        //服务器时间
        public long serverTime;
        //业务编号
        public int namespace;
    }
}
