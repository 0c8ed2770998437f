package com.taobao.message.msgboxtree.repository;

import androidx.annotation.Nullable;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.msgboxtree.tree.NodeImpl;

import java.util.List;

/**
 * NodeRepository
 *
 */

public interface NodeRepository {


    /**
     * refresh native tree
     *
     * @param callContext  callContext
     * @param isMergeCache 是否合并本地的缓存
     * @return treeVersion
     */
    @Nullable
    public String refresh(CallContext callContext, boolean isMergeCache);

    /**
     * @param treeVersion  tree版本号
     * @param code         nodeId or virtualNodeId
     * @param startTime    游标stratTime
     * @param direction    获取的消息是在游标后的还是游标前的，默认是游标前的
     * @param count        返回数量
     * @param sourcePolicy 缓存偏好
     * @param callContext  上下文
     */
    @Nullable
    public QueryPageResult listNodeContent(String treeVersion, Code code, long startTime, FetchType direction, int count, int sourcePolicy, CallContext callContext);

    /**
     * @param treeVersion  tree版本号
     * @param code         nodeId or virtualNodeId
     * @param startTime    游标stratTime
     * @param direction    获取的消息是在游标后的还是游标前的，默认是游标前的
     * @param count        返回数量
     * @param locateMessageId        跳转到的id
     * @param callContext  上下文
     */
    @Nullable
    public QueryPageResult listNodeContentLocationMessageId(String treeVersion, Code code, long startTime, FetchType direction, int count, int sourcePolicy,String locateMessageId, CallContext callContext);
    
    /**
     * @param treeVersion  tree版本号
     * @param code         nodeId or virtualNodeId
     * @param startTime    游标stratTime
     * @param direction    获取的消息是在游标后的还是游标前的，默认是游标前的
     * @param count        返回数量
     * @param callContext  上下文
     */
    @Nullable
    @Deprecated
    public QueryPageResult listNodeContent(String treeVersion, Code code, long startTime, FetchType direction, int count, CallContext callContext);

    /**
     * @param treeVersion tree版本号
     * @param code        nodeId or virtualNodeId
     * @param depth       code节点的深度，0是root节点
     * @param callContext 上下文
     */
    @Nullable
    public QueryPageResult listLinkPathNode(String treeVersion, int depth, Code code, CallContext callContext);


    /**
     * get node
     *
     * @param treeVersion   treeVersion
     * @param nodeCodeList  nodeCodeList
     * @param isKeepVersion isKeepVersion
     * @param callContext   callContext
     */
    public QueryStructResult listNode(String treeVersion, List<Code> nodeCodeList, boolean isKeepVersion, CallContext callContext);

    /**
     * get node
     *
     * @param treeVersion treeVersion
     * @param callContext callContext
     */
    public QueryStructResult listNode(String treeVersion, CallContext callContext);

    /**
     * @param treeVersion   tree版本号
     * @param changeNodeUrl 增量树更新节点
     */
    @Nullable
    public List<NodeImpl> handleNode(String treeVersion, List<NodeImpl> changeNodeUrl, List<NodeImpl> addNodeUrl, int tagType, CallContext callContext);

    /**
     * tree tab 入口的数据初始化接口
     */
    @Nullable
    public InitResult initNode(String treeVersion, Code targetNodeCode, int pageIndex, long pageSize, CallContext callContext,String policy);


    /**
     * 初始化全量session
     *
     * @param direction 游标endTime inbox还是游标startTime做tree
     */
    @Nullable
    public InitSessionResult initSessionList(long startTime, int size, int direction, String token);
}
