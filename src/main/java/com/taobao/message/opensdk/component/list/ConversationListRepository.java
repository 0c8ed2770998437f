/*
 * Contract for a conversation list source: call enter before reading recent conversations, and
 * destroy when finished.
 */
package com.taobao.message.opensdk.component.list;

import com.taobao.message.common.inter.service.model.MessageWrapper;

import java.util.List;

public interface ConversationListRepository {
    void enter();

    List<MessageWrapper> getRecentConversation();

    void destroy();
}
