package com.taobao.message.common.inter.service;

import com.taobao.message.common.inter.service.event.EventListener;

/**
 * Something that hands its events to one listener.
 */
public interface IEventHandler {
    void setEventListener(EventListener eventListener);
}
