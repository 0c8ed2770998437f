package com.taobao.message.common.inter.service.event;

/**
 * A channel that delivers posted events to its listeners.
 */
public interface EventChannelSupport {
    void addEventListener(EventListener eventListener);

    void removeEventListener(EventListener eventListener);

    void postEvent(Event<?> event);
}
