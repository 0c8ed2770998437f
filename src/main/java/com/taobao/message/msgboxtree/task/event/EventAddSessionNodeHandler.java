/*
 * Builds content nodes for the sessions of a session event at one session node. It looks up the
 * target node in the task's tree and keeps only the sessions whose session code equals that node's
 * data code. Each kept session is assembled with the node through ContentNodeBuilder. In debug
 * builds it checks, before and after emitting, that each assembled node still holds the exact
 * session object it was built from, in the same order, and throws otherwise. Non-empty results are
 * emitted once, then the observer completes.
 */
package com.taobao.message.msgboxtree.task.event;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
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
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : task handler for event of type session, assemble session
 */
public class EventAddSessionNodeHandler implements TaskHandler<EventNodeData<Session>, List<ContentNode>>,
        TaskCheckable<EventNodeData>, NodeCheckable {
    /**
     * Log tag for the debug mismatch message.
     */
    private static final String TAG = "EventAddSessionNodeHandler";

    @Override
    public boolean check(Task<EventNodeData> task) {
        return task.getData().getType() == NodeConstant.TYPE_SESSION;
    }

    @Override
    public boolean check(Node node) {
        return node.isSessionNode();
    }

    @Override
    public void execute(Task<EventNodeData<Session>> task, TaskObserver<List<ContentNode>> observer, ExecuteContext executeContext, CallContext callContext) {
        List<ContentNode> assembleds = new ArrayList<>();
        // There is no null check here: null task data or a null list throws a
        // NullPointerException.
        List<Session> items = task.getData().getContentList();
        List<Session> matched = new ArrayList<>();
        // If the target is missing from the tree, both lists stay empty and a non-null observer
        // only gets onCompleted.
        Node current = task.getTree().getNode(task.getTarget());
        if (current != null) {
            for (Session item : items) {
                // A null session code throws here. Example: sessions with codes A, B, A and a node
                // code of A give two assembled nodes, and matched holds the first and third
                // sessions in that order.
                if (item.getSessionCode().equals(current.getDataCode())) {
                    assembleds.add(ContentNodeBuilder.assembleContent(current, item));
                    matched.add(item);
                }
            }

            // debug check: assembled nodes must keep the original session objects
            if (Env.isDebug()) {
                // In debug builds only, compares assembled entity data with the matching sessions
                // by identity and by position. If assembly substitutes another object, this
                // throws.
                for (int i = 0; i < assembleds.size(); i++) {
                    // assembleds and matched grow in step, so index i pairs each node with its
                    // source session.
                    if (assembleds.get(i).getEntityData() != matched.get(i)) {
                        // Both hash codes and string forms are logged before throwing, so the
                        // mismatch can be diagnosed.
                        MessageLog.d(TAG, assembleds.get(i).getEntityData().hashCode()
                                + "|" + matched.get(i).hashCode() + "|" + assembleds.get(i).toString() + "|" + matched.get(i).toString());
                        throw new RuntimeException("NodeData changed");
                    }
                }
            }
        }
        if(observer != null){
            // An empty result sends no data, unlike EventAddMessageSessionHandler, which sends an
            // empty non-null list.
            if (!assembleds.isEmpty()) {
                observer.onData(assembleds, new DataInfo());
            }
            // The identity check runs again after onData, so a receiver that swaps the entity data
            // of the emitted nodes also triggers the exception.
            if (Env.isDebug()) {
                for (int i=0;i<assembleds.size();i++) {
                    if (assembleds.get(i).getEntityData() != matched.get(i)) {
                        throw new RuntimeException("NodeData changed");
                    }
                }
            }
            // The node assembly above runs even without an observer; only notification depends on
            // it.
            observer.onCompleted();
        }
    }
}
