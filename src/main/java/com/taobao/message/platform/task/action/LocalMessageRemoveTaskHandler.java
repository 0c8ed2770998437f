/*
 * Deletes messages from the local message store when the task event carries message content. The
 * message codes are gathered into one list and removed with a single datasource call. check limits
 * the handler to session nodes. The content node and the DataInfo are passed through unchanged.
 */
package com.taobao.message.platform.task.action;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.check.NodeCheckable;
import com.taobao.message.msgboxtree.engine.operator.ActionHandler;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.msgboxtree.util.Pair;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.datasource.dataobject.Message;

import java.util.ArrayList;
import java.util.List;

public class LocalMessageRemoveTaskHandler extends ActionHandler<EventNodeData<Message>,ContentNode,ContentNode>
        implements NodeCheckable{
    @Override
    protected Pair<ContentNode, DataInfo> action(Task<EventNodeData<Message>> task, ExecuteStore store, ContentNode contentNode, DataInfo dataInfo, CallContext callContext) {
        EventNodeData<Message> eventNodeData = task.getData();
        // Events of any non-message type fall through and only pass the node on.
        if (eventNodeData.getType() == NodeConstant.TYPE_MESSAGE){
            List<Message> messageList = eventNodeData.getContentList();
            if (messageList != null && !messageList.isEmpty()) {
                // Each message contributes its code in order, and duplicates are kept as they
                // come.
                List<Code> codeList = new ArrayList<>();
                for (Message message : messageList){
                    codeList.add(message.getMessageCode());
                }
                // The datasource instance is chosen by the call context's identifier. The return
                // value of the delete is not checked.
                DataSourceManager.getInstance().get(MessageDatasource.class,callContext.getIdentifier()).deleteMessagesByCodeList(codeList,callContext);
            }
        }
        return new Pair<>(contentNode,dataInfo);
    }

    @Override
    public boolean check(Node node) {
        // The engine applies this handler only when the node is a session node.
        return node.isSessionNode();
    }
}
