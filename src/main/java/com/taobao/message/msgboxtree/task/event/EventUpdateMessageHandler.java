/*
 * Chains an EVENT_UPDATE_MESSAGE_ITEM follow-up task after the rest of the handler chain for
 * message update events. It is selected only for message-type tasks. It calls next with a wrapping
 * observer, and on completion it starts the follow-up on the same tree, target and data. The
 * follow-up's callbacks go to a SafeTaskObserver around the original observer, with its data
 * dropped. The outer onCompleted does not call super.
 */
package com.taobao.message.msgboxtree.task.event;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.SafeTaskObserver;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.check.TaskCheckable;
import com.taobao.message.msgboxtree.task.NodeTaskType;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.ripple.datasource.dataobject.Message;

import java.util.List;

public class EventUpdateMessageHandler implements TaskHandler<EventNodeData<Message>, List<ContentNode>>,
        TaskCheckable<EventNodeData> {
    @Override
    public boolean check(Task<EventNodeData> task) {
        // The task data must be non-null, or this throws before the type comparison.
        return task.getData().getType() == NodeConstant.TYPE_MESSAGE;
    }

    @Override
    public void execute(final Task<EventNodeData<Message>> task, final TaskObserver<List<ContentNode>> observer, final ExecuteContext executeContext, final CallContext callContext) {
        executeContext.next(new SafeTaskObserver<List<ContentNode>>(observer) {
            @Override
            public void onCompleted() {
                // The follow-up starts only after the chain completes without error, so it sees
                // the state the downstream handlers left.
                Task task2 = Task.obtain(NodeTaskType.EVENT_UPDATE_MESSAGE_ITEM, task.getTree(), task.getTarget(), task.getData());
                executeContext.invoke(task2, new SafeTaskObserver(observer){
                    @Override
                    public void onData(Object data, DataInfo info) {

                    }
                }, callContext);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object data) {
                super.onError(errorCode, errorMsg, data);
            }
        });
    }
}
