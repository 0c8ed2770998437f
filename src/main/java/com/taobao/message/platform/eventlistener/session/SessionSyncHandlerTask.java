/*
 * Pushes a batch of synced sessions into the message box tree for one identifier. getData pulls
 * the session list out of an event. execute then takes mergedData, the list held by the base
 * class, and mounts it under the root node with a MOUNT task. When that task completes or fails, a
 * second EVENT_UPDATE_DATA task with the same list is run on a different scheduler. The task
 * context is completed once handle returns, without waiting on the observer callbacks.
 */
package com.taobao.message.platform.eventlistener.session;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.task.NodeTaskType;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.platform.eventlistener.BaseSyncHandlerTask;
import com.taobao.message.platform.eventlistener.MessageSyncScheduler;
import com.taobao.message.platform.eventlistener.SessionSyncScheduler;
import com.taobao.message.ripple.datasource.dataobject.Session;
import com.taobao.message.sync.common.TaskContext;

import java.util.List;

public class SessionSyncHandlerTask extends BaseSyncHandlerTask<Session> {

    private String identifier;

    public SessionSyncHandlerTask(Event<?> event, String identifier) {
        super(event);
        this.identifier = identifier;
    }

    @Override
    protected List<Session> getData(Event<?> t) {
        // Any event that fails this check, or whose content is not a List, yields null. The cast
        // is unchecked, so every element is taken to be a Session.
        if (TextUtils.equals(t.type, EventType.SessionChangedTypeUpdate.name())
                && TextUtils.equals(t.name, "updateSessionFromSync")) {
            Object content = t.content;
            if (content != null && content instanceof List) {
                return (List<Session>) content;
            }
        }
        return null;
    }

    @Override
    public void execute(TaskContext taskContext) {
        MessageLog.d("BaseSyncHandlerTask","sessionSync, size = " + mergedData.size());
        final CallContext callContext = CallContext.obtain(identifier);
        handle(callContext);
        // This is reached right after the MOUNT task is submitted. Whether the follow-up update
        // has run by then depends on how TreeEngine schedules the task.
        taskContext.onComplete();
    }

    private void handle(final CallContext callContext) {
        EventNodeData nodeData = new EventNodeData();
        nodeData.setType(NodeConstant.TYPE_SESSION);
        nodeData.setContentList(mergedData);
        // The session-type node data is mounted at the root node code.
        Task task = Task.obtain(NodeTaskType.MOUNT,NodeConstant.ROOT_NODE_CODE,nodeData);
        // Both onCompleted and onError trigger eventUpdateSession, so a failed mount still issues
        // the update task with the same list.
        Module.getInstance().get(TreeEngine.class,identifier).execute(task, new TaskObserver<Object>() {
            @Override
            public void onCompleted() {
                eventUpdateSession(callContext);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object data) {
                eventUpdateSession(callContext);
            }

            // Partial results from the mount are ignored; only its end state matters.
            @Override
            public void onData(Object o, DataInfo dataInfo) {

            }
        }, new MessageSyncScheduler(), callContext);
    }

    private void eventUpdateSession(CallContext callContext){
        EventNodeData nodeData = new EventNodeData();
        nodeData.setType(NodeConstant.TYPE_SESSION);
        nodeData.setContentList(mergedData);
        Task task1 = Task.obtain(NodeTaskType.EVENT_UPDATE_DATA, NodeConstant.ROOT_NODE_CODE,nodeData);
        // No observer is passed, so the outcome of the update task is not tracked here. It runs on
        // SessionSyncScheduler, while the mount used MessageSyncScheduler.
        Module.getInstance().get(TreeEngine.class,identifier).execute(task1, null, new SessionSyncScheduler(), callContext);
    }
}
