/*
 * Marks chat message bodies as read for nodes whose parent is the conversation currently open in
 * this identifier's ChatManager. The nodes are mutated in place, and the list is returned with the
 * DataInfo unchanged.
 */
package com.taobao.message.platform.task.action;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.core.Module;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.operator.ActionHandler;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.util.Pair;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.platform.manager.ChatManager;
import com.taobao.message.ripple.datasource.dataobject.Message;

import java.util.List;

public class MessageReadStatusHandler extends ActionHandler<Object,List<ContentNode>,List<ContentNode>> {
    /**
     * Selects the ChatManager instance to query for the open conversation.
     */
    private String mIdentifier;
    public MessageReadStatusHandler(String identifier){
        mIdentifier = identifier;
    }
    @Override
    protected Pair<List<ContentNode>, DataInfo> action(Task<Object> task, ExecuteStore store, List<ContentNode> contentNodes, DataInfo dataInfo, CallContext callContext) {
        if (contentNodes != null){
            for (ContentNode contentNode : contentNodes) {
                // The ChatManager is fetched and queried once per node, before the node type is
                // checked.
                if (Module.getInstance().get(ChatManager.class, mIdentifier).isChatting(contentNode.getParentCode())) {
                    if (contentNode.isMessageNode() && contentNode.getEntityData() instanceof Message) {
                        Message message = (Message) contentNode.getEntityData();
                        // Only ChatMessageBody bodies get readStatus 1. Any other body, or a null
                        // body, is skipped.
                        if (message.getBody() instanceof ChatMessageBody) {
                            ((ChatMessageBody) message.getBody()).setReadStatus(1);
                        }
                    }
                }
            }
        }
        return new Pair<List<ContentNode>,DataInfo>(contentNodes,dataInfo);
    }
}
