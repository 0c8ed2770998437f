/*
 * Forwards any task on a mirror node to the node it mirrors. Unlike the fetch-only variant, the
 * new task keeps the original type, tree and data and changes only the target, which becomes the
 * mirror node's data code. When the target node is missing, control passes to the next handler.
 */
package com.taobao.message.msgboxtree.task.action;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.check.NodeCheckable;
import com.taobao.message.msgboxtree.tree.Node;

public class MirrorTaskHandler implements NodeCheckable, TaskHandler {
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
           Code targetNode = node.getDataCode();
           // Only the target differs from the incoming task, so the same operation runs against
           // the mirrored node.
           Task mirrorTask = Task.obtain(task.getType(), task.getTree(), targetNode, task.getData());
           // Without an observer the redirected task is never invoked and nothing is passed on.
           if(observer != null)
               context.invoke(mirrorTask, observer, contextInfo);
       }else{
           context.next(observer);
       }
    }
}
