/*
 * Holds one batch of content nodes together with a source type and an optional cursor map keyed by
 * the CURSOR_ constants. BaseRemoteListHandler clones it to remember local data and creates new
 * instances to report merged results.
 */
package com.taobao.message.msgboxtree.task.action.data;

import com.taobao.message.msgboxtree.tree.ContentNode;

import java.util.List;
import java.util.Map;

public class ListResult implements ContentListResult, Cloneable {

	public static final int TYPE_LOCAL = 0;
	public static final int TYPE_REMOTE = 1;
	public static final int TYPE_UPDATE = 2;

	//更新请求的offsetMap，用于标识 消息的最大KEY已经网络请求的结果下标
	public static final int CURSOR_MESSAGE_MAX_NODE = 2;
	/**
	 * When this key is present, PushAndPullRemoteListHandler requests remote data and uses its
	 * value, unboxed as a long, as the remote cursor.
	 */
	public static final int CURSOR_NET_NODE = 1;

	public static final int DELETE_CONVERSATION_NODE = 3;

	private List<ContentNode> data;

	private int type;

	private Map<Integer, Object> cursorMap;

	public List<ContentNode> getData() {
		return data;
	}

	public void setData(List<ContentNode> data) {
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Map<Integer, Object> getCursorMap() {
		return cursorMap;
	}

	public void setCursorMap(Map<Integer, Object> cursorMap) {
		this.cursorMap = cursorMap;
	}

	/**
	 * Final alias of getData, so ContentListResult callers and direct callers read the same list.
	 */
	@Override
	public final List<ContentNode> getContentNode() {
		return data;
	}

	@Override
	public void setContentNode(List<ContentNode> data) {
		this.data = data;
	}

	/**
	 * Both paths yield a shallow copy: the new result shares the same node list and cursor map
	 * references.
	 */
	@Override
	public ListResult clone() {
		ListResult listResult = null;
		try {
			listResult = (ListResult) super.clone();
		} catch (CloneNotSupportedException e) {
			listResult = new ListResult();
			listResult.setContentNode(data);
			listResult.setType(type);
			listResult.setCursorMap(cursorMap);
		}
		return listResult;
	}
}
