/*
 * Callback pair: one opens the message screen, one reports the unread count.
 */
package com.oblaren.reseller.messages.listener;

public interface MessageJumpListener {

    void jumpToMessage();

    int getUnreadCount();
}
