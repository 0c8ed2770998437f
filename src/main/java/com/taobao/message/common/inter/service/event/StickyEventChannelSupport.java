package com.taobao.message.common.inter.service.event;

/**
 * An EventChannelSupport that keeps sticky events until they are removed.
 */
public interface StickyEventChannelSupport extends EventChannelSupport {
    void removeStickyEvent(Event<?> event);
}
