/*
 * Contract for adding a node code and removing a chat conversation, both without arguments or
 * results.
 */
package com.taobao.message.platform;

public interface ChatManager {
    void addNodeCode();

    void removeChatConversation();
}
