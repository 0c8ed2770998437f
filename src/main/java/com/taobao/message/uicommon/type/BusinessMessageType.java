/*
 * Message flow kinds, each bound to a prefix string: n_ for feed, c_ for chat flow, a_ for all.
 */
package com.taobao.message.uicommon.type;

public enum BusinessMessageType {
    /**
     * 通知、公告流
     */
    FEED("n_"),

    /**
     * 会话流
     */
    CHAT_FLOW("c_"),

    /**
     * ALL FLOW
     */
    ALL("a_");

    private String prefix;

    BusinessMessageType(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix(){
        return this.prefix;
    }
}
