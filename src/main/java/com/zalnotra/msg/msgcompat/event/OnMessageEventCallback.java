/*
 * Callbacks that EventDispatcherHandler invokes, one for each kind of message, session or node
 * event it recognises.
 */
package com.zalnotra.msg.msgcompat.event;

public interface OnMessageEventCallback {
    void onHandleInit();
    void onHandleAllMessages();
    void onHandleNewSession();
    void onHandleDelete(boolean isConversationDelete);
    void onHandleRead();
    void onUpdateTabChannel();
    void onUpdateMessageList();
}
