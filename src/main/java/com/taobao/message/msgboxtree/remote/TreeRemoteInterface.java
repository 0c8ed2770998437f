/*
 * Declares the remote calls a message-box tree needs: its structure, node lists fetched by id, in
 * batch or by link path, node initialization, and paged session and message lists. Each call
 * returns a Result that carries either the data or an error code and message.
 */
package com.taobao.message.msgboxtree.remote;

import com.taobao.message.kit.result.Result;
import com.taobao.message.msgboxtree.remote.mtop.querySessionList.SessionListData;

import java.util.List;

public interface TreeRemoteInterface {

    public Result<QueryTreeInfoData> queryTreeStruct();

    public Result<QueryNodeListData> queryNodeList(String nodeId, int baseCount, long tillTime);

    public Result<QueryNodeListData> queryBatchNodeList(List<String> nodeIds);

    public Result<QueryNodeListData> queryLinkPathNodeList(int type, String sessionId);

    public Result<InitNodeData> initNode(String nodeId, long tillTime, int baseCount, String params);

    public Result<SessionListData> querySessionList(long lastCursor, int backCount, int originType);

    /**
     * This overload adds fromSessionList to the first one's parameters; the shown implementation
     * also maps lastCursor to a different request field in each overload.
     */
    public Result<SessionListData> querySessionList(long lastCursor, int backCount, int originType,String fromSessionList);

    public Result<QueryNodeListData> queryMessageList(String sessionViewId,int count,long tillTime);

}
