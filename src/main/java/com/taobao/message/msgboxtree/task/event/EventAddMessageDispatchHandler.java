/*
 * Supplies the SplitDispatchHandler base with the messages of an add-message event, keyed by each
 * message's session code. Only message-type tasks pass the check. Unlike the folder and session
 * dispatchers, the node data type is fixed at 1, while the content type stays the event's own
 * type. Messages are therefore routed to nodes of a different kind than their content.
 */
package com.taobao.message.msgboxtree.task.event;

import com.taobao.message.common.code.Code;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.check.TaskCheckable;
import com.taobao.message.msgboxtree.engine.operator.SplitDispatchHandler;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.ripple.datasource.dataobject.Message;

import java.util.List;

public class EventAddMessageDispatchHandler extends SplitDispatchHandler<EventNodeData<Message>, List<ContentNode>, Message>
        implements TaskCheckable<EventNodeData> {
    @Override
    public boolean check(Task<EventNodeData> task) {
        // 2: message event
        return task.getData().getType() == NodeConstant.TYPE_MESSAGE;
    }

    @Override
    protected Code getNodeDataCode(Message data) {
        // The key is the session code, not a message identity, so all messages of one session
        // share a key.
        return data.getSessionCode();
    }

    @Override
    protected List<Message> getContentList(Task<EventNodeData<Message>> task) {
        return task.getData().getContentList();
    }

    @Override
    protected int getContentType(Task<EventNodeData<Message>> task) {
        // The content type is the event's type (message), while getNodeDataType returns a fixed
        // value instead.
        return task.getData().getType();
    }

    @Override
    protected int getNodeDataType(Task<EventNodeData<Message>> task) {
        // messages are dispatched to their session nodes
        return 1;
    }
}
