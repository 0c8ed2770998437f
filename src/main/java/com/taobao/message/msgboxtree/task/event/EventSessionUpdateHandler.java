/*
 * Runs an EVENT_UPDATE_NODE_DATA_ITEM follow-up task after the rest of the handler chain for an
 * update event. It has no type check and accepts event data of any content type. It calls next
 * with a wrapping observer, and when that chain completes it starts the follow-up on the same
 * tree, target and data. The follow-up's data is dropped, and its completion and error go through
 * a SafeTaskObserver around the original observer.
 */
package com.taobao.message.msgboxtree.task.event;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.SafeTaskObserver;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.task.NodeTaskType;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.ContentNode;

import java.util.List;

public class EventSessionUpdateHandler implements TaskHandler<EventNodeData<Object>, List<ContentNode>> {
    @Override
    public void execute(final Task<EventNodeData<Object>> task, final TaskObserver<List<ContentNode>> observer, final ExecuteContext executeContext, final CallContext callContext) {
        executeContext.next(new SafeTaskObserver<List<ContentNode>>(observer) {
            @Override
            public void onCompleted() {
                // The follow-up reuses the same task data unchanged, as a raw Task.
                Task task2 = Task.obtain(NodeTaskType.EVENT_UPDATE_NODE_DATA_ITEM, task.getTree(), task.getTarget(), task.getData());
                executeContext.invoke(task2, new SafeTaskObserver(observer){
                    @Override
                    public void onData(Object data, DataInfo info) {

                    }

                    @Override
                    public void onCompleted() {
                        // The outer onCompleted does not call super, so this call is the route by
                        // which the original observer's wrapper learns of completion.
                        super.onCompleted();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object data) {
                        super.onError(errorCode, errorMsg, data);
                    }
                }, callContext);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object data) {
                // A chain error reaches the original observer and skips the follow-up task
                // entirely.
                super.onError(errorCode, errorMsg, data);
            }
        });
    }
}
