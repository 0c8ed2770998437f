/*
 * Lets the chain run and collects the Session and Folder entities of the delivered content nodes.
 * On completion it invokes one follow-up EVENT_UPDATE_DATA task. Sessions take precedence: if any
 * were collected, a session-type task goes to the original target and collected folders are
 * ignored. Otherwise folders go in a folder-type task aimed at the tree's root. With neither,
 * completion passes straight on. The follow-up task's data is dropped, and its completion or error
 * is forwarded to the original observer.
 */
package com.taobao.message.platform.task.action;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.SafeTaskObserver;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.helper.ProcessObserver;
import com.taobao.message.msgboxtree.model.Folder;
import com.taobao.message.msgboxtree.task.NodeTaskType;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 更新TASK 回调
 */

public class UpdateInvokeHandler implements TaskHandler {


    @Override
    public void execute(Task task, TaskObserver observer, ExecuteContext executeContext, CallContext callContext) {
        executeContext.next(new UpdateInvokeObserver(task, observer, executeContext, callContext));
    }

    /**
     * A new observer is created on each execute, so the collected lists belong to a single task
     * run.
     */
    private static class UpdateInvokeObserver extends ProcessObserver<ContentNode>{

        private List<Session> sessionList = new ArrayList<>();

        private List<Folder> folderList = new ArrayList<>();

        public UpdateInvokeObserver(Task task, TaskObserver observer, ExecuteContext executeContext, CallContext callContext) {
            super(task, observer, executeContext, callContext);
        }

        @Override
        public void onData(ContentNode node, DataInfo dataInfo) {
            // super.onData runs first, so every node still reaches the downstream observer whether
            // or not it is collected.
            super.onData(node, dataInfo);
            // A node is collected only if it is flagged as a session and also carries a Session
            // entity. Any other node is only forwarded.
            if(node != null && node.isSessionNode() && node.getEntityData() instanceof Session){
                sessionList.add((Session)node.getEntityData());
            }
            if(node != null && node.isFolderNode() && node.getEntityData() instanceof Folder){
                folderList.add((Folder) node.getEntityData());
            }
        }

        @Override
        public void onCompleted() {
            // The else-if means folder entities are discarded whenever at least one session was
            // collected.
            if(!sessionList.isEmpty()){
                EventNodeData eventNodeData = new EventNodeData();
                eventNodeData.setContentList(sessionList);
                eventNodeData.setType(NodeConstant.TYPE_SESSION);
                Task task = Task.obtain(NodeTaskType.EVENT_UPDATE_DATA, getTask().getTree(), getTask().getTarget(), eventNodeData);
                // Completion here comes from the invoked task through the wrapped original
                // observer, not from ProcessObserver's own onCompleted. The empty onData keeps the
                // follow-up task's results from reaching the caller.
                getExecuteContext().invoke(task, new SafeTaskObserver(getObserver()){
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(String taskPath, String taskMsg, Object taskExt) {
                        super.onError(taskPath, taskMsg, taskExt);
                    }

                    @Override
                    public void onData(Object o, DataInfo dataInfo) {
                        //nothing
                    }
                }, getCallContext());
            }else if(!folderList.isEmpty()){
                EventNodeData eventNodeData = new EventNodeData();
                eventNodeData.setContentList(folderList);
                eventNodeData.setType(NodeConstant.TYPE_FOLDER);
                // Unlike the session branch, the folder task targets the tree's root node code
                // rather than the original target.
                Task task = Task.obtain(NodeTaskType.EVENT_UPDATE_DATA, getTask().getTree(), getTask().getTree().getRootNode().getNodeCode(), eventNodeData);
                getExecuteContext().invoke(task, new SafeTaskObserver(getObserver()){
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(String taskPath, String taskMsg, Object taskExt) {
                        super.onError(taskPath, taskMsg, taskExt);
                    }

                    @Override
                    public void onData(Object o, DataInfo dataInfo) {
                        //nothing
                    }
                }, getCallContext());
            }else {
                // With nothing collected, completion goes through ProcessObserver directly.
                super.onCompleted();
            }
        }

        @Override
        public void onError(String taskPath, String taskMsg, Object taskExt) {
            super.onError(taskPath, taskMsg, taskExt);
        }
    }
}
