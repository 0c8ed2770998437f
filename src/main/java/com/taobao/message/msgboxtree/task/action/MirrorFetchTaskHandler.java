/*
 * Redirects a fetch on a mirror node to the node it mirrors. The handler accepts only mirror
 * nodes. It looks up the target and builds a new Fetch task from just the task type and the node's
 * data code, without the tree or the original task data. It then hands that task to the execution
 * context with the same observer. When the target node is absent, control passes to the next
 * handler.
 */
package com.taobao.message.msgboxtree.task.action;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.check.NodeCheckable;
import com.taobao.message.msgboxtree.task.NodeTaskType;
import com.taobao.message.msgboxtree.tree.Node;

public class MirrorFetchTaskHandler implements NodeCheckable, TaskHandler {
    @Override
    public boolean check(Node node) {
        if (node.isMirrorNode()) {
            return true;
        }
        return false;
    }

    @Override
    public void execute(Task task,
                        TaskObserver observer, ExecuteContext context, CallContext contextInfo) {
        Node node = task.getTree().getNode(task.getTarget());
        if(node != null){
            Task fetchTask = Task.obtain(NodeTaskType.Fetch, node.getDataCode());
            // With no observer nothing is invoked, and the task ends without reaching the next
            // handler either.
            if(observer != null){
                context.invoke(fetchTask, observer, contextInfo);
            }
        }else{
            context.next(observer);
        }
    }
}
