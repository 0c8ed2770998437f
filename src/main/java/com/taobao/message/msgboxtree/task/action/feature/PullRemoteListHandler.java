/*
 * Serves nodes with sync mode 0 and always queries remotely after local loading, whether or not
 * the chain failed.
 */
package com.taobao.message.msgboxtree.task.action.feature;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.repository.MessageRepository;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.msgboxtree.task.action.data.ListResult;
import com.taobao.message.msgboxtree.tree.Tree;

public class PullRemoteListHandler extends BaseRemoteListHandler {

    public PullRemoteListHandler(NodeRepository nodeRepository, MessageRepository messageRepository, SessionRepository sessionRepository, FolderRepository folderRepository) {
        super(nodeRepository, messageRepository, sessionRepository, folderRepository);
    }


    @Override
    public int applySyncMode() {
        return 0;
    }

    /**
     * Ignores the local result, so the remote page is always merged with whatever local nodes
     * arrived.
     */
    @Override
    protected boolean isNeedRemoteData(Tree tree, Code targetNode, long cursor, FetchType fetchType, int pageSize, ListResult localResultMap, boolean force) {
        return true;
    }

    @Override
    protected int getRemoteNodeSaveMode(Tree tree, Code targetNode, long cursor, FetchType fetchType, int pageSize, ListResult localResult, boolean force) {
        // Cursor -1 is ListData's default, so a request with no cursor set gets save mode 1 and
        // any other cursor gets 3; the number is passed unchanged to the node repository query.
        if (cursor == -1) {
            return 1;
        } else {
            return 3;
        }
    }
}
