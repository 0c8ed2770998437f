package com.taobao.message.platform.eventlistener.forward;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.core.Module;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.platform.eventlistener.NodeEventChannelSupport;

import java.util.List;

/**
 * Forwards each NodeChangedTypeUpdate event of the account's channel to the node channel of every
 * node it carries.
 */
public class NodeChangedTypeUpdateForward implements EventListener {
    private final String mIdentifier;

    public NodeChangedTypeUpdateForward(String identifier) {
        mIdentifier = identifier;
    }

    @Override
    public void onEvent(Event<?> event) {
        if (!EventType.NodeChangedTypeUpdate.name().equals(event.type) || !(event.content instanceof List)) {
            return;
        }
        NodeEventChannelSupport channel = Module.getInstance().get(NodeEventChannelSupport.class, mIdentifier);
        if (channel == null) {
            return;
        }
        for (Object item : (List<?>) event.content) {
            if (item instanceof ContentNode) {
                channel.postEvent(((ContentNode) item).getNodeCode(), event);
            }
        }
    }
}
