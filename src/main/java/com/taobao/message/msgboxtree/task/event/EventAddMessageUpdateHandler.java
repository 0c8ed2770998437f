/*
 * Chains a follow-up task after the rest of the handler chain for add-message events. It calls
 * next with a wrapping observer. When that chain completes, it starts an EVENT_ADD_MESSAGE_ITEM
 * task on the same tree, target and data, and hands that task's callbacks to a SafeTaskObserver
 * around the original observer. The outer onCompleted does not call super, so the original
 * observer's completion rests on the follow-up task's wrapper.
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

public class EventAddMessageUpdateHandler implements TaskHandler<EventNodeData<Message>, List<ContentNode>>, TaskCheckable<EventNodeData> {
    @Override
    public boolean check(Task<EventNodeData> task) {
        return task.getData().getType() == NodeConstant.TYPE_MESSAGE;
    }

    @Override
    public void execute(final Task<EventNodeData<Message>> task, final TaskObserver<List<ContentNode>> observer, final ExecuteContext executeContext, final CallContext callContext) {
        executeContext.next(new SafeTaskObserver<List<ContentNode>>(observer) {
            @Override
            public void onCompleted() {
                // The follow-up starts only after next completes, so it runs after the downstream
                // handlers. An error from the chain skips it.
                Task task2 = Task.obtain(NodeTaskType.EVENT_ADD_MESSAGE_ITEM, task.getTree(), task.getTarget(), task.getData());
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
