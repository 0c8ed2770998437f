/*
 * Splits a session event so that each session in its content list is dispatched to a node keyed by
 * its session code. The node data type and the content type both take the event's type. This
 * matches the folder dispatcher and differs from the message dispatcher, which fixes the node
 * type.
 */
package com.taobao.message.msgboxtree.task.event;

import com.taobao.message.common.code.Code;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.check.TaskCheckable;
import com.taobao.message.msgboxtree.engine.operator.SplitDispatchHandler;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.List;

/**
 * Description : task handler for event of type session, split to lead nodes
 */
public class EventAddSessionDispatchHandler extends SplitDispatchHandler<EventNodeData<Session>, List<ContentNode>, Session>
        implements TaskCheckable<EventNodeData> {

    @Override
    public boolean check(Task<EventNodeData> task) {
        // 1: session event
        return task.getData().getType() == NodeConstant.TYPE_SESSION;
    }

    @Override
    protected Code getNodeDataCode(Session data) {
        // This key matches the session code that EventAddSessionNodeHandler compares against each
        // target node's data code.
        return data.getSessionCode();
    }

    @Override
    protected int getNodeDataType(Task<EventNodeData<Session>> task) {
        return task.getData().getType();
    }

    @Override
    protected List<Session> getContentList(Task<EventNodeData<Session>> task) {
        return task.getData().getContentList();
    }

    @Override
    protected int getContentType(Task<EventNodeData<Session>> task) {
        return task.getData().getType();
    }
}
