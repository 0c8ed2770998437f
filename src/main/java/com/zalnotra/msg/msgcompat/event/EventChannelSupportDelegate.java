/*
 * Looks up the EventChannelSupport that Module holds under a message token and forwards listener
 * registration, listener removal and event posting to it. Each static helper does nothing when no
 * channel is registered for the token, so such calls are silently dropped.
 */
package com.zalnotra.msg.msgcompat.event;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.kit.core.Module;

public class EventChannelSupportDelegate {
    /**
     * Returns whatever Module holds for the identifier, which may be null; each helper below
     * checks for that before use.
     */
    public static EventChannelSupport get(String identifier) {
        return Module.getInstance().get(EventChannelSupport.class, identifier);
    }

    public static void addEventListener(EventListener eventListener, String msgToken) {
        EventChannelSupport channelSupport = get(msgToken);
        if (channelSupport != null) {
            channelSupport.addEventListener(eventListener);
        }
    }

    public static void removeEventListener(EventListener eventListener, String msgToken) {
        EventChannelSupport channelSupport = get(msgToken);
        if (channelSupport != null) {
            channelSupport.removeEventListener(eventListener);
        }
    }

    public static void postEvent(Event event, String msgToken) {
        EventChannelSupport channelSupport = get(msgToken);
        if (channelSupport != null) {
            channelSupport.postEvent(event);
        }
    }
}
