/*
 * Lets the rest of the chain run and, once it has produced a content node, dispatches a
 * folder-type update task to each ancestor on the target node's root path. execute wraps the
 * observer: data is forwarded and the latest node is remembered. On completion the dispatcher runs
 * only if a node arrived; otherwise completion passes straight through.
 */
package com.taobao.message.platform.task.action;

import androidx.annotation.Nullable;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.dispatch.BaseDispatcher;
import com.taobao.message.msgboxtree.task.NodeTaskType;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.NodeConstant;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description : 触发更新文件夹
 */

public class UpdateFolderHandler implements TaskHandler {
    /**
     * Per-handler dispatcher. getNodeList chooses the ancestor targets, getTask builds one task
     * per target, and getMerger decides what happens with each child result.
     */
    BaseDispatcher mDispatcher = new BaseDispatcher<EventNodeData, ContentNode>() {
        @Override
        protected BaseDispatcher.Merger<ContentNode> getMerger(Task task) {
            // onChildData is empty, so results from the ancestor folder tasks are not forwarded
            // from here.
            return new BaseDispatcher.NonMerger<ContentNode>() {
                @Override
                public void onChildData(Node node, @Nullable Task task, Object o, DataInfo dataInfo) {
                }
            };
        }

        @Nullable
        @Override
        protected List<Node> getNodeList(Task<EventNodeData> task) {
            //获取当前节点的父节点 列表
            List<Node> nodeList = new ArrayList<>();
            // pathSet skips repeated codes, and the target's own code is excluded. For a returned
            // path of root, A and B with target B, this yields root and A.
            Set<Code> pathSet = new HashSet<>();
            // The target must resolve to a node in the tree; a null lookup would throw here.
            Code code = task.getTree().getNode(task.getTarget()).getNodeCode();
            List<Node> list = task.getTree().listRootPathNode(code);
            if(list != null){
                for(Node node: list){
                    if(!pathSet.contains(node.getNodeCode()) && !code.equals(node.getNodeCode())){
                        nodeList.add(node);
                        pathSet.add(node.getNodeCode());
                    }
                }
            }
            return nodeList;
        }

        @Override
        protected Task getTask(Task<EventNodeData> originTask, Node node) {
            // Each task carries folder-type EventNodeData with no content list and is aimed at the
            // ancestor's own code.
            EventNodeData eventNodeData = new EventNodeData();
            eventNodeData.setType(NodeConstant.TYPE_FOLDER);
            return Task.obtain(NodeTaskType.EVENT_UPDATE_DATA, originTask.getTree(), node.getNodeCode(), eventNodeData);
        }
    };
    @Override
    public void execute(Task task, TaskObserver observer, ExecuteContext executeContext, CallContext callContext) {
        executeContext.next(new TaskObserver<ContentNode>() {
            // Holds the last node delivered. Only whether it is non-null matters at completion.
            private ContentNode node;
            @Override
            public void onData(ContentNode node, DataInfo dataInfo) {
                this.node = node;
                observer.onData(node, dataInfo);
            }

            @Override
            public void onCompleted() {
                if(node != null) {
                    // The dispatcher gets the original task and observer, so the caller's
                    // completion arrives through the dispatcher in this case.
                    mDispatcher.execute(task, observer, executeContext, callContext);
                }else{
                    observer.onCompleted();
                }
            }

            @Override
            public void onError(String taskPath, String taskMsg, Object taskExt) {
                observer.onError(taskPath, taskMsg, taskExt);
            }
        });
    }
}
