/*
 * Passes a list task straight on to the next handler with the caller's own observer, so this
 * handler adds no processing to the results or errors the rest of the chain reports.
 */
package com.taobao.message.msgboxtree.task.action.feature;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.helper.NodeHelper;
import com.taobao.message.msgboxtree.repository.MessageRepository;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.ripple.manager.MixInboxManager;
import com.taobao.message.ripple.segment.helper.MixInboxHelper;

import java.util.List;

public class QuickFindMessageHandler implements TaskHandler<ListData, List<ContentNode>> {
    private static final String NODE_TAG_INBOX_DATA_FINISH = "inbox_data_finish";
    private NodeHelper mNodeHelper = new NodeHelper();
    private MixInboxHelper mMixInboxHelper;

    public QuickFindMessageHandler(MessageRepository messageRepository, MixInboxManager mixInboxManager) {

    }

    @Override
    public void execute(Task<ListData> task, TaskObserver<List<ContentNode>> observer, ExecuteContext context, CallContext callContext) {
        // Unlike BaseRemoteListHandler.execute, this inserts no wrapping observer, so nothing is
        // merged or fetched after the chain finishes.
        context.next(observer);
    }

}
