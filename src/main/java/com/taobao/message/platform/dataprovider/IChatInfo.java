package com.taobao.message.platform.dataprovider;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;

/**
 * The chat (or list) a data provider shows: the tree node it reads, and its conversation.
 */
public interface IChatInfo {
    /** The node code, found asynchronously (e.g. once the session is opened). */
    void getNodeCode(GetResultListener<Code, Void> listener);

    /** The node code if it is known already, else null. */
    Code getNodeCode();

    void getConversationDO(GetResultListener<ConversationDO, Void> listener);

    /** Marks the conversation starred (or not) in its stored session data. */
    void setSessionTagStar(GetResultListener<Void, Void> listener, boolean isStared);
}
