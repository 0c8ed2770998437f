package com.taobao.message.platform.manager;

import com.taobao.message.common.code.Code;

/**
 * The conversations that are open on screen (by code), so that their new messages count as read.
 */
public interface ChatManager {
    void add(Code code);

    void remove(Code code);

    boolean isChatting(Code code);
}
