/*
 * Looks up the NodeEventChannelSupport for a message token in Module and forwards listener and
 * event calls to it, each scoped to a node Code. Listeners are added with a processing priority
 * and removed by the same Code, and events are posted against a session Code. When no channel is
 * registered for the token, each helper does nothing.
 */
package com.zalnotra.msg.msgcompat.event;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.kit.core.Module;
import com.taobao.message.platform.eventlistener.NodeEventChannelSupport;

public class NodeEventChannelSupportDelegate {
    /**
     * Kept private so callers go through the null-checked helpers below rather than using the
     * channel directly.
     */
    private static NodeEventChannelSupport get(String identifier) {
        return Module.getInstance().get(NodeEventChannelSupport.class, identifier);
    }

    public static void addEventListener(Code code, int processPriority, EventListener eventListener, String msgToken) {
        NodeEventChannelSupport channelSupport = NodeEventChannelSupportDelegate.get(msgToken);
        if (channelSupport != null) {
            channelSupport.addEventListener(code, processPriority, eventListener);
        }
    }

    public static void removeEventListener(Code code, EventListener eventListener, String msgToken) {
        NodeEventChannelSupport channelSupport = NodeEventChannelSupportDelegate.get(msgToken);
        if (channelSupport != null) {
            channelSupport.removeEventListener(code, eventListener);
        }
    }

    public static void postEvent(Code sessionCode, Event event, String msgToken) {
        NodeEventChannelSupport channelSupport = NodeEventChannelSupportDelegate.get(msgToken);
        if (channelSupport != null) {
            channelSupport.postEvent(sessionCode, event);
        }
    }
}
