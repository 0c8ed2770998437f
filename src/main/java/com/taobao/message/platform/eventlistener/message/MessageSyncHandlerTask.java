/*
 * A queued task that carries sync-delivered messages. It pulls the message list from a
 * newMessageFromSync event and, once merged with other tasks, hands the combined list to
 * NewMessageArriveFromSyncHandler. The handler also receives this task's own event, so the args it
 * forwards come from that event, even after other events' data has been merged in.
 */
package com.taobao.message.platform.eventlistener.message;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.platform.eventlistener.BaseSyncHandlerTask;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.sync.common.TaskContext;

import java.util.List;

public class MessageSyncHandlerTask extends BaseSyncHandlerTask<Message>{

    private Event event;
    private String identifier;

    public MessageSyncHandlerTask(Event<?> event, String identifier) {
        super(event);
        this.event = event;
        this.identifier = identifier;
    }

    @Override
    public void execute(TaskContext context) {
        if (!mergedData.isEmpty()) {
            MessageLog.d(TAG, "message sync, param size = " + mergedData.size());
            // One handler call covers all merged messages. For example, two queued events carrying
            // 3 and 2 messages produce a single call with 5.
            new NewMessageArriveFromSyncHandler(identifier, event).handle(mergedData);
        }
        // Completion is signalled whether or not any data was handled, including for an empty
        // list.
        context.onComplete();
    }

    @Override
    protected List<Message> getData(Event<?> event) {
        if (TextUtils.equals(event.type, EventType.MessageChangedTypeNew.name())
                && TextUtils.equals(event.name, "newMessageFromSync")) {
            final Object content = event.content;
            if (content != null && content instanceof List) {
                // Only the content's type as a List is checked. Its elements are cast to Message
                // without being checked.
                return (List<Message>) content;
            }
        }
        return null;
    }
}
