package com.taobao.message.ripple.network.sendmessage;

import java.util.List;

/**
 * Answer of a batch send: one item per message, matched by bizUnique (the client id).
 */
public class SendIMMessageResponseData {
    public List<ResponseItem> result;

    public static class ResponseItem {
        public String bizUnique;
        public boolean success;
        public String messageId;
        public int toAccountType;
        public String toUserId;
        public Long currentTime;
    }
}
