package com.taobao.message.platform.eventlistener.forward;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.core.Module;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.platform.eventlistener.NodeEventChannelSupport;

/**
 * Forwards each MessageChangedTypeNewOnlyCode event (a new message known only by its code) of the
 * account's channel to the node channel of the tree's root.
 */
public class MessageChangedTypeNewOnlyCodeForward implements EventListener {
    private final String mIdentifier;

    public MessageChangedTypeNewOnlyCodeForward(String identifier) {
        mIdentifier = identifier;
    }

    @Override
    public void onEvent(Event<?> event) {
        if (!EventType.MessageChangedTypeNewOnlyCode.name().equals(event.type)) {
            return;
        }
        NodeEventChannelSupport channel = Module.getInstance().get(NodeEventChannelSupport.class, mIdentifier);
        if (channel != null) {
            channel.postEvent(NodeConstant.ROOT_NODE_CODE, event);
        }
    }
}
