package com.taobao.message.platform.task.action;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.msgboxtree.tree.Node;

/**
 * First handler of the init-page chain: a node that needs no init (or is not in the tree) ends the
 * task at once; otherwise the chain goes on to load the page.
 */
public class CheckNodeInitHandler implements TaskHandler {
    public CheckNodeInitHandler(String identifier, SessionRepository sessionRepository) {
    }

    @Override
    public void execute(Task task, TaskObserver observer, ExecuteContext context, CallContext callContext) {
        Node node = task.getTree().getNode(task.getTarget());
        if (node == null || !node.isNeedInit()) {
            if (observer != null) {
                observer.onCompleted();
            }
            return;
        }
        context.next(observer);
    }
}
