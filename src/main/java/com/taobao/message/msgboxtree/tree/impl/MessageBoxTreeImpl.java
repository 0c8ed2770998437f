/*
 * Front over a TreeEngineImpl. It takes the engine's tree at construction, forwards engine events
 * to one settable listener, and answers most queries by calling tryInit, then reading the tree
 * between lockRead and unlockRead, with the unlock in a finally block. listContent hands a LIST
 * task to the engine and relays its cached, final and error results to the caller's listener.
 * getCurrentContent resolves one node's entity through ContentNodeBuilder and falls back to a
 * node-repository query. refreshTree and refreshContent delegate without tryInit or the lock.
 */
package com.taobao.message.msgboxtree.tree.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.TreeEngineImpl;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.repository.MessageRepository;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.repository.QueryPageResult;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.msgboxtree.repository.TreeExternalProvider;
import com.taobao.message.msgboxtree.task.NodeTaskType;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.task.action.data.ListResult;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.MessageBoxTree;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息盒子树的外部访问类，读操作均在树引擎的读锁下执行
 */
@Deprecated
public class MessageBoxTreeImpl implements MessageBoxTree, Tree {
    private final static String TAG = "IM_MessageBoxTreeImpl";

    private String mIdentifier;


    private TreeEngineImpl mTreeEngine;

    ///////////////////- CRUD实体定义-///////////////////
    private NodeRepository mNodeRepository;
    private MessageRepository mMessageRepository;
    private SessionRepository mSessionRepository;
    private FolderRepository mFolderRepository;

    @Nullable
    private TreeExternalProvider mTreeExternalProvider;

    /**
     * The engine's tree as it was at construction; the reads below go through this reference, not
     * through a new call to getTree.
     */
    protected Tree mTree;

    /**
     * One listener only: setting a new one replaces the old, and events that arrive while it is
     * null are dropped by postEvent.
     */
    private EventListener mEventListener;

    @Override
    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    public MessageBoxTreeImpl(String identifier,
                              TreeEngineImpl mTreeEngine,
                              NodeRepository nodeRepository,
                              FolderRepository folderRepository,
                              SessionRepository sessionRepository,
                              MessageRepository messageRepository) {
        // Same as the full constructor with no external provider.
        this(identifier, mTreeEngine, nodeRepository, folderRepository, sessionRepository, messageRepository, null);
    }

    public MessageBoxTreeImpl(String identifier,
                              TreeEngineImpl mTreeEngine,
                              NodeRepository nodeRepository,
                              FolderRepository folderRepository,
                              SessionRepository sessionRepository,
                              MessageRepository messageRepository,
                              @Nullable TreeExternalProvider treeExternalProvider) {
        this.mIdentifier = identifier;
        this.mTreeEngine = mTreeEngine;
        this.mNodeRepository = nodeRepository;
        this.mMessageRepository = messageRepository;
        this.mSessionRepository = sessionRepository;
        this.mFolderRepository = folderRepository;
        this.mTreeExternalProvider = treeExternalProvider;

        this.mTree = mTreeEngine.getTree();
        // Events route through postEvent, so they reach whichever listener is set when they fire,
        // even one set after construction.
        this.mTreeEngine.setEventListener(new EventListener() {
            @Override
            public void onEvent(Event<?> event) {
                postEvent(event);
            }
        });
        initData();
    }


    //外部执行节点映射
    private Map<Code, List<Node>> mExternalNodeId2NodeCacheMap;

    //初始化树的数据信息
    private void initData() {
        //映射缓存
        if (mExternalNodeId2NodeCacheMap == null) {
            // Created on the first call; later calls clear the existing map and keep the same
            // instance.
            mExternalNodeId2NodeCacheMap = new ConcurrentHashMap<>(8);
        } else {
            mExternalNodeId2NodeCacheMap.clear();
        }
    }


    @Override
    public void build(String identifier, @NonNull List<Node> listData) {
        // Builds the stored tree, then whatever tree the engine returns now; when these are the
        // same object, it is built twice with the same data.
        mTree.build(identifier, listData);
        mTreeEngine.getTree().build(identifier, listData);
    }

    @Override
    public void addNode(List<Node> listData) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public String getTreeVersion() {
        // The read goes ahead whatever tryInit returns, because its boolean result is ignored
        // here.
        tryInit();
        lockRead();
        try {
            return mTree.getTreeVersion();
        } finally {
            unlockRead();
        }
    }

    @Override
    public Node getRootNode() {
        tryInit();
        lockRead();
        try {
            return mTree.getRootNode();
        } finally {
            unlockRead();
        }
    }

    @Override
    public Node getNode(Code nodeId) {
        tryInit();
        lockRead();
        try {
            return mTree.getNode(nodeId);
        } finally {
            unlockRead();
        }
    }

    @Nullable
    @Override
    public Node getParentNode(Code nodeId) {
        tryInit();
        lockRead();
        try {
            // Calls the public getNode, which nests a second tryInit and read-lock pair inside the
            // lock already held. Returns null when the node is missing, or whatever getNode gives
            // for its parent code.
            Node self = getNode(nodeId);
            if (self == null) {
                return null;
            }
            Node parentNode = getNode(self.getParentCode());
            return parentNode;
        } finally {
            unlockRead();
        }
    }

    @Override
    public List<Node> listChildNode(Code parentNodeId) {
        tryInit();
        lockRead();
        try {
            return mTree.listChildNode(parentNodeId);
        } finally {
            unlockRead();
        }
    }

    @Nullable
    @Override
    public List<Node> listLogicChildNode(Code parentNodeId) {
        tryInit();
        lockRead();
        try {
            return mTree.listLogicChildNode(parentNodeId);
        } finally {
            unlockRead();
        }
    }

    @Override
    public List<Node> listRootPathNode(Code nodeId) {
        tryInit();
        lockRead();
        try {
            return mTree.listRootPathNode(nodeId);
        } finally {
            unlockRead();
        }
    }

    @Override
    public void refreshTree(CallContext callContext) {
        // Runs without tryInit or the read lock; the refresh is left entirely to the engine.
        mTreeEngine.refreshImpl(callContext);
    }

    private void postEvent(Event<?> event) {
        if (mEventListener != null) {
            mEventListener.onEvent(event);
        }
    }

    /**
     * 1. 刷新当前选择节点所在链表路径
     *
     * @param nodeId
     */
    @Override
    public void refreshContent(int treeLevel, Code nodeId, CallContext callContext) {
        // Passes the current tree version with the level and node id, without tryInit or the read
        // lock.
        mNodeRepository.listLinkPathNode(mTree.getTreeVersion(), treeLevel, nodeId, callContext);
    }

    @Override
    public void listContent(Code nodeId, long timeStamp, FetchType nodeLoadType, int loadCount,
                            GetResultListener<List<ContentNode>, Object> listener, CallContext callContext) {
        tryInit();
        lockRead();
        // Logged after the lock is taken, with the current thread's name.
        MessageLog.d(TAG, Thread.currentThread().getName()," listContent getLock.");
        try {
            listContentImpl(nodeId, timeStamp, nodeLoadType,
                    loadCount, listener, callContext);
        } finally {
            unlockRead();
        }
    }

    /**
     * 加载链表直接节点内容,
     */
    protected void listContentImpl(Code nodeId, long timeStamp, FetchType nodeLoadType, int loadCount,
                                   GetResultListener<List<ContentNode>, Object> listener, CallContext callContext) {
        //交给树引擎执行列表任务
        Task task = Task.obtain(NodeTaskType.LIST, mTree, nodeId, new ListData(timeStamp, nodeLoadType, loadCount));
        // The observer keeps the latest data and hands it to onSuccess only in onCompleted; errors
        // go straight to the listener.
        mTreeEngine.execute(task, new TaskObserver<List<ContentNode>>() {
            //临时记录数据
            private List<ContentNode> successData = null;

            @Override
            public void onData(List<ContentNode> data, DataInfo dataInfo) {
                // Local-source data is also sent to onCache when the listener supports it.
                // Whatever the source, the last onData call wins: with local data followed by
                // remote data, onSuccess receives the remote list.
                if (dataInfo.getSource() == ListResult.TYPE_LOCAL) {
                    //缓存回调
                    if (listener instanceof GetResultCacheListener) {
                        ((GetResultCacheListener) listener).onCache(data, null);
                        successData=data;
                    }
                }
                successData = data;
            }


            @Override
            public void onCompleted() {
                if (listener != null) {
                    // Receives null if the task completed without any onData call.
                    listener.onSuccess(successData, null);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, Object extra) {
                if (listener != null) {
                    listener.onError(errorCode, errorMessage, extra);
                }
            }
        }, callContext);
    }

    /**
     * 获取当前展示数据，这里只返回一个数据实体
     *
     * @param nodeId   当前数据
     * @param listener
     */
    @Override
    public void getCurrentContent(Code nodeId, GetResultListener<ContentNode, Object> listener, CallContext callContext) {
        tryInit();
        lockRead();
        try {
            //查询当前节点内容
            List<Node> nodes = new ArrayList<>();
            {
                // A missing node leaves the list empty, so assembleNodeList returns an empty list
                // and control falls through to the repository query.
                Node node = mTree.getNode(nodeId);
                if (node != null) {
                    nodes.add(node);
                }
            }
            List<ContentNode> contentNodeList = ContentNodeBuilder.assembleNodeList(nodes, mMessageRepository,
                        mSessionRepository, mFolderRepository);
            // Only the first assembled node is delivered, since at most one node was passed in.
            if (contentNodeList != null && contentNodeList.size() > 0) {
                if (listener != null) {
                    listener.onSuccess(contentNodeList.get(0), null);
                }
                return;
            }

            // Asks the node repository for the node's content under the current tree version; only
            // a result with a current node leads to the second try below.
            QueryPageResult ret = mNodeRepository.listNodeContent(mTree.getTreeVersion(), nodeId,
                    -1, FetchType.FetchTypeNew, 0, callContext);

            if (ret != null && ret.getCurrentNode() != null) {
                // Reassembles from the same node list as before, so this second try depends on the
                // repositories now returning the entity.
                contentNodeList = ContentNodeBuilder.assembleNodeList(nodes, mMessageRepository,
                        mSessionRepository, mFolderRepository);
                if (contentNodeList != null && contentNodeList.size() > 0) {
                    if (listener != null) {
                        listener.onSuccess(contentNodeList.get(0), null);
                    }
                    return;
                }
            }

            //返回查询失败
            if (listener != null) {
                // Reached when neither attempt produced content; the message includes the node id.
                listener.onError("10003", "not find data. nodeId: " + nodeId, null);
            }
        } finally {
            unlockRead();
        }
    }

    @Override
    public List<Node> listLinkNode(Code nodeId) {
        tryInit();
        lockRead();
        try {
            return mTree.listLinkNode(nodeId);
        } finally {
            unlockRead();
        }
    }

    @Override
    public List<Node> listDirectLinkNode(int treeLevel, Code nodeId) {
        // A null id returns null before tryInit or any locking.
        if (nodeId == null) {
            return null;
        }
        tryInit();
        lockRead();
        try {
            return mTree.listDirectLinkNode(treeLevel, nodeId);
        } finally {
            unlockRead();
        }
    }

    @Override
    public List<Node> listLinkNode(int treeLevel, Code nodeId) {
        if (nodeId == null) {
            return null;
        }
        tryInit();
        lockRead();
        try {
            return mTree.listLinkNode(treeLevel, nodeId);
        } finally {
            unlockRead();
        }
    }

    private void lockRead() {
        mTreeEngine.lockRead();
    }

    private void unlockRead() {
        mTreeEngine.unlockRead();
    }

    private void lockWrite() {
        mTreeEngine.lockWrite();
    }

    private void unlockWrite() {
        mTreeEngine.lockWrite();
    }

    public boolean tryInit() {
        // Returns the engine's own result; the query methods above ignore it.
        return mTreeEngine.tryInit();
    }
}
