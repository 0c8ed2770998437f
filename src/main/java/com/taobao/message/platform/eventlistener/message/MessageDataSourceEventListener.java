/*
 * Handles new-message events for one identifier along two paths. Events named newMessageFromSync
 * pass filterEvent and are queued as MessageSyncHandlerTask, to be run later on the base class's
 * consumer thread. Events named newMessageFromAgoo are handled at once, on the calling thread, by
 * NewMessageArriveFromAgooHandler. Any other event is ignored.
 */
package com.taobao.message.platform.eventlistener.message;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.msgboxtree.tree.MessageBoxTree;
import com.taobao.message.platform.eventlistener.BaseDataSourceEventListener;

public class MessageDataSourceEventListener extends BaseDataSourceEventListener<MessageSyncHandlerTask>
        implements EventListener {

    private String mIdentifier;
    private MessageBoxTree mMessageBoxTree;

    public MessageDataSourceEventListener(String identifier, MessageBoxTree messageBoxTree) {
        mIdentifier = identifier;
        mMessageBoxTree = messageBoxTree;
    }

    @Override
    protected MessageSyncHandlerTask createTask(Event<?> event) {
        return new MessageSyncHandlerTask(event, mIdentifier);
    }

    @Override
    public void onEvent(Event<?> event) {
        // The base call queues the event only if filterEvent accepts it. The two names are
        // different, so no event goes down both paths.
        super.onEvent(event);

        // 处理Agoo事件
        if (EventType.MessageChangedTypeNew.name().equals(event.type)) {
            if (TextUtils.equals(event.name, "newMessageFromAgoo")) {
                new NewMessageArriveFromAgooHandler(mIdentifier, mMessageBoxTree).handle(event);
            }
        }
    }

    @Override
    protected boolean filterEvent(Event<?> event) {
        // Accepts only new-message events whose name is newMessageFromSync.
        return TextUtils.equals(event.type, EventType.MessageChangedTypeNew.name())
                && TextUtils.equals(event.name, "newMessageFromSync");

    }
}
