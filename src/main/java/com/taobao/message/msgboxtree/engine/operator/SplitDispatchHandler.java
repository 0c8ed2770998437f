/*
 * Splits a task's content list across the tree nodes next to the task's target on each item's link
 * paths, and dispatches one sub-task per such node. An internal BaseDispatcher chooses those nodes
 * from the link paths of every distinct data code in the content. It builds each sub-task with
 * only the items linked under its node, and merges the results with AutoListMerger. Subclasses
 * supply the node data type, the content type, the content list, and the data code of each item.
 */
package com.taobao.message.msgboxtree.engine.operator;

import androidx.annotation.Nullable;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.dispatch.BaseDispatcher;
import com.taobao.message.msgboxtree.helper.PathSelector;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class SplitDispatchHandler<TD, CD, V> implements TaskHandler<TD, CD> {

    /**
     * All work goes through this dispatcher. Its getNodeList and getTask hooks each recompute the
     * data codes from the task's content list through the outer class's abstract methods.
     */
    BaseDispatcher<TD, CD> mDispatcher = new BaseDispatcher<TD, CD>() {
        @Override
        protected BaseDispatcher.Merger<CD> getMerger(Task s) {
            return new AutoListMerger<>();
        }

        @Nullable
        @Override
        protected List<Node> getNodeList(Task<TD> tdTask) {
            List<Node> nodeList = new ArrayList<>();
            Set<Code> codeSet = new HashSet<>();
            // The task's target node. Each selected node is the one just before it on some link
            // path.
            Node current = tdTask.getTree().getNode(tdTask.getTarget());
            Set<Code> dataCodeSet = transformDataCodeSet(getContentList(tdTask));
            for (Code dataCode : dataCodeSet) {
                Set<List<Node>> linkPathSet = PathSelector.allLinkPath(tdTask.getTree(), getNodeDataType(tdTask), dataCode);
                if (linkPathSet != null) {
                    for (List<Node> path : linkPathSet) {
                        if (path == null) {
                            continue;
                        }
                        // Example: path [A, B, C] with current B gives index 1, so A is selected.
                        // If current is first (index 0) or absent (indexOf gives -1), destIndex is
                        // negative and the path adds nothing.
                        int index = path.indexOf(current);
                        int destIndex = index - 1;
                        if (destIndex >= 0) {
                            Node target = path.get(destIndex);
                            // codeSet keeps each node code once, even when several paths or data
                            // codes lead to the same node. nodeList keeps the order in which nodes
                            // were first found.
                            if (!codeSet.contains(target.getNodeCode())) {
                                nodeList.add(target);
                                codeSet.add(target.getNodeCode());
                            }
                        }
                    }
                }
            }

            return nodeList;
        }

        @Override
        protected Task getTask(Task<TD> source, Node node) {
            EventNodeData sendData = new EventNodeData();
            sendData.setType(getContentType(source));
            // The sub-task carries only the items whose data code is linked under this node, so
            // the content is split by branch.
            sendData.setContentList(filterMessageByNodeCode(getNodeDataType(source), getContentList(source), source.getTree(), node.getNodeCode()));

            // The sub-task keeps the source's type and tree but is aimed at the chosen node.
            return Task.obtain(source.getType(), source.getTree(), node.getNodeCode(), sendData);
        }
    };

    @Override
    public final void execute(Task<TD> task, TaskObserver<CD> taskObserver, ExecuteContext executeContext, CallContext callContext) {
        mDispatcher.execute(task, taskObserver, executeContext, callContext);
    }

    /**
     * Collapses duplicate data codes into one entry each. A null list yields an empty set.
     */
    private Set<Code> transformDataCodeSet(List<V> list) {
        Set<Code> set = new HashSet<>(4);
        if (list != null) {
            for (V v : list) {
                set.add(getNodeDataCode(v));
            }
        }

        return set;
    }

    /**
     * Matches by comparing node codes with equals, not by node identity.
     */
    private boolean contains(List<Node> list, Code code) {
        for (Node node : list) {
            if (node.getNodeCode().equals(code)) {
                return true;
            }
        }
        return false;
    }

    //按照代码展开过滤
    private List<V> filterMessageByNodeCode(int type, List<V> list, Tree tree, Code target) {
        Set<Code> dataCodeSet = transformDataCodeSet(list);
        Set<Code> matchSet = new HashSet<>();
        for (Code code : dataCodeSet) {
            // A null link list leaves this code unmatched.
            List<Node> linkList = tree.listLinkNode(type, code);
            if (linkList != null) {
                //获取到所有聚合过此消息的节点
                for (Node node : linkList) {
                    List<Node> parentList = tree.listRootPathNode(node.getNodeCode());
                    if (contains(parentList, target)) {
                        matchSet.add(code);
                    }
                }
            }
        }

        List<V> result = new ArrayList<>();
        if (list != null) {
            for (V v : list) {
                if (matchSet.contains(getNodeDataCode(v))) {
                    result.add(v);
                }
            }
        }

        return result;
    }

    protected abstract int getNodeDataType(Task<TD> tdTask);

    protected abstract int getContentType(Task<TD> tdTask);

    protected abstract List<V> getContentList(Task<TD> tdTask);

    protected abstract Code getNodeDataCode(V v);
}
