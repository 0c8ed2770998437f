package com.taobao.message.common.code;

/**
 * Reads the server message id and the client id out of a message code (null for a null code).
 */
public class MessageCodeConverter {

    public static String getMessageId(Code code) {
        return code == null ? null : code.getId();
    }

    public static String getClientId(Code code) {
        return code == null ? null : code.getClientId();
    }
}
