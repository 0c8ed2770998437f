package com.taobao.message.ripple.network.batchsendmessage;

import java.util.Map;

/**
 * One message of a batch send; bizUnique is the client id that the answer echoes.
 */
public class SendImMessageData {
    public String sessionId;
    public String content;
    public int templateId;
    public Map<String, String> ext;
    public String bizUnique;
}
