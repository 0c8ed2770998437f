/*
 * Gives each child node a copy of the parent task, with the same type, tree and data, but targeted
 * at that child's node code.
 */
package com.taobao.message.msgboxtree.engine.dispatch;

import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.tree.Node;

public class ChildDispatcher<TD, CD> extends BaseDispatcher<TD, CD> {
    @Override
    protected Task getTask(Task<TD> task, Node node) {
        return Task.obtain(task.getType(), task.getTree(), node.getNodeCode(), task.getData());
    }
}
