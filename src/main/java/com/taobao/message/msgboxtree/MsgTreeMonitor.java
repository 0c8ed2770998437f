/*
 * Holds an init hook whose body is empty, so calling it does nothing.
 */
package com.taobao.message.msgboxtree;

/**
 * 消息树监控
 */
public class MsgTreeMonitor {

    public static void init() {
    }
}
