/*
 * Builds content nodes for the messages of an add-message event when it runs at a session node. It
 * is selected only when the task is a message event and the node is a session node. It assembles
 * the whole message list through ContentNodeBuilder, emits the result at most once and then
 * completes the observer.
 */
package com.taobao.message.msgboxtree.task.event;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.check.NodeCheckable;
import com.taobao.message.msgboxtree.engine.check.TaskCheckable;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.msgboxtree.tree.impl.ContentNodeBuilder;
import com.taobao.message.ripple.datasource.dataobject.Message;

import java.util.List;

/**
 * Description : task handler for event of type message, assemble session
 */
public class EventAddMessageSessionHandler implements TaskHandler<EventNodeData<Message>, List<ContentNode>>,
        TaskCheckable<EventNodeData>, NodeCheckable {
    @Override
    public boolean check(Task<EventNodeData> task) {
        return task.getData().getType() == NodeConstant.TYPE_MESSAGE;
    }

    @Override
    public boolean check(Node node) {
        return node.isSessionNode();
    }

    @Override
    public void execute(Task<EventNodeData<Message>> task, TaskObserver<List<ContentNode>> observer, ExecuteContext executeContext, CallContext callContext) {
        // Null task data or a null list skips assembly but still reaches completion below, so a
        // non-null observer always gets onCompleted.
        if (task.getData() != null && task.getData().getContentList() != null) {
            List<ContentNode> assembleds = ContentNodeBuilder.assembleMessageList(task.getData().getContentList());
            // A null assembly result sends no data, while an empty non-null list is still sent.
            if (assembleds != null && observer != null) {
                observer.onData(assembleds, new DataInfo());
            }
        }

        // Completion is signalled whether or not any data was emitted.
        if(observer != null){
            observer.onCompleted();
        }
    }
}
