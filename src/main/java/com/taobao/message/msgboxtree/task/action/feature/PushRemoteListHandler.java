/*
 * Serves nodes with sync mode 2 and never queries remotely. The base handler therefore always
 * reports the local list tagged TYPE_REMOTE, and a chain error is reported as completion with that
 * local list.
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

public class PushRemoteListHandler extends BaseRemoteListHandler {
    public PushRemoteListHandler(NodeRepository nodeRepository, MessageRepository messageRepository, SessionRepository sessionRepository, FolderRepository folderRepository) {
        super(nodeRepository, messageRepository, sessionRepository, folderRepository);
    }

    /**
     * Compared against a node's sync mode in the base check.
     */
    @Override
    public int applySyncMode() {
        return 2;
    }

    @Override
    protected boolean isNeedRemoteData(Tree tree, Code targetNode, long cursor, FetchType fetchType, int pageSize, ListResult localResultMap, boolean force) {
        //mtop是否需要请求
        return false;
    }

    /**
     * Returns 3, but process reads the save mode only when a remote query is needed, and that
     * never happens here.
     */
    @Override
    protected int getRemoteNodeSaveMode(Tree tree, Code targetNode, long cursor, FetchType fetchType, int pageSize, ListResult localResultMap, boolean force) {
        return 3;
    }
}
