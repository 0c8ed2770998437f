package com.taobao.message.platform.eventlistener;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;

/**
 * An event channel per tree node: listeners register for a node (with a mode, see
 * NodeEventListenerManager) and get the events posted to it.
 */
public interface NodeEventChannelSupport {
    void addEventListener(Code nodeCode, int mode, EventListener eventListener);

    void removeEventListener(Code nodeCode, EventListener eventListener);

    void postEvent(Code nodeCode, Event event);
}
