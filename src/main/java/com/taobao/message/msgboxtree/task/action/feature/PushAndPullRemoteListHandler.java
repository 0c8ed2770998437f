/*
 * Serves nodes with sync mode 1. It fetches remotely only when forced, when the target node is
 * missing from the tree, or when the local result's cursor map carries CURSOR_NET_NODE, whose
 * value then becomes the remote cursor.
 */
package com.taobao.message.msgboxtree.task.action.feature;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.repository.MessageRepository;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.msgboxtree.task.action.data.ListResult;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;

public class PushAndPullRemoteListHandler extends BaseRemoteListHandler {

	public PushAndPullRemoteListHandler(NodeRepository nodeRepository, MessageRepository messageRepository, SessionRepository sessionRepository, FolderRepository folderRepository) {
		super(nodeRepository, messageRepository, sessionRepository, folderRepository);
	}

	@Override
	protected boolean isNeedRemoteData(Tree tree, Code targetNode, long cursor,
									   FetchType fetchType, int pageSize, ListResult localResult, boolean force) {
		if (force) {
			return true;
		}
		// A target absent from the tree triggers a remote query before the cursor map is examined.
		Node node = tree.getNode(targetNode);
		if(node==null){
			return true;
		}
		// Without a cursor map, the local result is returned alone.
		if (localResult.getCursorMap() == null) {
			return false;
		}
		return localResult.getCursorMap().containsKey(ListResult.CURSOR_NET_NODE);
	}

	@Override
	protected long getRemoteCursor(Tree tree, Code targetNode, long cursor,
								   FetchType fetchType, int pageSize, ListResult localResult, boolean force) {
		// Example: a cursor map holding CURSOR_NET_NODE mapped to a Long 500 yields 500; without
		// that key, the task's own cursor is used via the base method.
		if (localResult.getCursorMap() != null && localResult.getCursorMap()
				.containsKey(ListResult.CURSOR_NET_NODE)) {
			return (long) localResult.getCursorMap().get(ListResult.CURSOR_NET_NODE);
		}
		return super.getRemoteCursor(tree, targetNode, cursor, fetchType, pageSize, localResult, force);
	}

	@Override
	public int applySyncMode() {
		return 1;
	}

	@Override
	protected int getRemoteNodeSaveMode(Tree tree, Code targetNode, long cursor, FetchType fetchType, int pageSize,
										ListResult localResult, boolean force) {
		// Always 0 for this mode, regardless of the cursor.
		return 0;
	}
}
