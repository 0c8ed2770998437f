/*
 * Refreshes the tree content for the node of an arrived message, then reports the code of the
 * first node directly linked to it as the session code through the listener.
 */
package com.taobao.message.platform.service.impl.action.messagearrive;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.tree.MessageBoxTree;
import com.taobao.message.msgboxtree.tree.Node;

import java.util.List;

public class MessageArriveAction {
    private static final String TAG = "MessageArriveAction";
    private MessageBoxTree mMessageBoxTree;
    public MessageArriveAction(MessageBoxTree messageBoxTree) {
        this.mMessageBoxTree = messageBoxTree;
    }

    public void execute(Code nodeCode, Code parentCode, GetResultListener getResultListener, CallContext callContext) {
        this.mMessageBoxTree.refreshContent(1, nodeCode, callContext);
        // Only the first linked node is used; when the list is null or empty the session code
        // stays null and the listener still receives onSuccess with null.
        List<Node> linkedNodeList = this.mMessageBoxTree.listDirectLinkNode(1, nodeCode);
        Code sessionCode = null;
        if(linkedNodeList != null && linkedNodeList.size() > 0) {
            sessionCode = linkedNodeList.get(0).getNodeCode();
        } else {
            MessageLog.d(TAG, "direct link mutil-data.");
        }

        if(getResultListener != null) {
            getResultListener.onSuccess(sessionCode, (Object)null);
        }

    }


}
