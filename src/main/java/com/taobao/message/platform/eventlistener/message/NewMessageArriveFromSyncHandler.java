/*
 * Writes a batch of sync-delivered messages into the message box tree and announces the resulting
 * nodes. It wraps the messages in EventNodeData of message type and submits an EVENT_ADD_MESSAGE
 * task at the root node to the tree engine for the identifier, under a MessageSyncScheduler and a
 * CallContext for that identifier. When the engine returns a non-empty list of content nodes, a
 * background task posts a MessageChangedTypeNew event named newMessageFromSync with those nodes.
 * That event's args are copied from the event this handler was created with. Engine errors,
 * completion and empty results post nothing.
 */
package com.taobao.message.platform.eventlistener.message;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.task.NodeTaskType;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.platform.eventlistener.MessageSyncScheduler;
import com.taobao.message.ripple.datasource.dataobject.Message;

import java.util.List;

public class NewMessageArriveFromSyncHandler {

    private static final String TAG = "NewMessageArriveFromSyncHandler";
    private String mIdentifier;
    private Event event;

    public NewMessageArriveFromSyncHandler(String identifier, Event event) {
        mIdentifier = identifier;
        this.event = event;
    }

    public void handle(List<Message> messageList) {
        //step 1:build calcontext
        //step 2：build event node data
        //step 3: send task and process callback.
        CallContext context = CallContext.obtain(mIdentifier);
        // The messages are handed over as the node data's content list. The message-type tag says
        // what that content list holds.
        EventNodeData eventNodeData = new EventNodeData<>();
        eventNodeData.setType(NodeConstant.TYPE_MESSAGE);
        eventNodeData.setContentList(messageList);
        // The task targets the root node code, so the engine resolves where in the tree each
        // message belongs.
        Task task = Task.obtain(NodeTaskType.EVENT_ADD_MESSAGE, NodeConstant.ROOT_NODE_CODE, eventNodeData);
        // The engine, like the event channel below, is looked up per identifier, so different
        // identifiers write to separate trees.
        Module.getInstance().get(TreeEngine.class, mIdentifier).execute(task, new TaskObserver<List<ContentNode>>() {
            @Override
            public void onError(String errorCode, String errorInfo, Object ext) {

            }

            @Override
            public void onData(List<ContentNode> contentNodes, DataInfo dataInfo) {
                //notify data change.
                if (contentNodes != null && !contentNodes.isEmpty()) {
                    // Posting runs on a background thread, not on the engine's callback thread, so
                    // listeners on the channel do not run inside the engine callback.
                    Coordinator.doBackGroundTask(new BaseMsgRunnable() {
                        @Override
                        public void execute() {
                            Event event = Event.obtain(EventType.MessageChangedTypeNew.name(), "newMessageFromSync", contentNodes);
                            // The originating event may be null. In that case the new event keeps
                            // whatever arg values Event.obtain gives it.
                            if (NewMessageArriveFromSyncHandler.this.event != null) {
                                event.arg1 = NewMessageArriveFromSyncHandler.this.event.arg1;
                                event.arg2 = NewMessageArriveFromSyncHandler.this.event.arg2;
                                event.arg3 = NewMessageArriveFromSyncHandler.this.event.arg3;
                            }
                            EventChannelSupport channelSupport = Module.getInstance().get(EventChannelSupport.class, mIdentifier);
                            if (channelSupport != null) {
                                MessageLog.d("EventChannelSupport", "NewMessageArriveFromSyncHandler-EventChannelSupport hashCode: "
                                        + channelSupport.hashCode() + "mIdentifier: " + mIdentifier);
                            }
                                    // The channel is looked up again for the post itself. The
                                    // lookup above feeds only the debug log, which records which
                                    // channel instance is used for this identifier.
                                    Module.getInstance().get(EventChannelSupport.class, mIdentifier).postEvent(event);
                        }
                    });

                }

            }

            @Override
            public void onCompleted() {

            }
        }, new MessageSyncScheduler(), context);
    }
}
