/*
 * Callback that receives the MessageItem a message click refers to.
 */
package com.oblaren.reseller.messages.listener;

import com.oblaren.reseller.messages.data.MessageItem;

public interface MessageClickListener {

    void onMessageClick(MessageItem item);
}
