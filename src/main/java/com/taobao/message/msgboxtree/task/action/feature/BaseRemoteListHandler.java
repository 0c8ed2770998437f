/*
 * Lets a list task first collect local results from later handlers in the chain, then decide
 * whether to fetch a page remotely and merge it with them. execute passes a ListResultTaskObserver
 * to context.next, so downstream onData, onCompleted and onError calls arrive there. That observer
 * keeps a clone of the latest data and runs process on completion or error. process asks the
 * subclass hooks whether to query remotely and with which cursor and save mode, calls
 * mergeNetwordData, and reports one ListResult plus onCompleted, or an error, to the caller's
 * observer. check routes each node to the subclass whose applySyncMode equals the node's sync
 * mode.
 */
package com.taobao.message.msgboxtree.task.action.feature;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.monitor.IMMonitorCacheManager;
import com.taobao.message.kit.monitor.IMMonitorInfo;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.check.NodeCheckable;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.repository.MessageRepository;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.repository.QueryPageResult;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.task.action.data.ListResult;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;
import com.taobao.message.msgboxtree.tree.impl.ContentNodeBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseRemoteListHandler implements TaskHandler<ListData, ListResult>, NodeCheckable {
    private static final String TAG = "BaseRemoteListHandler";
    /**
     * Repositories held for the lifetime of the handler. The node repository serves the remote
     * page query; the other three are handed to ContentNodeBuilder to build content nodes from
     * that page.
     */
    private NodeRepository mNodeRepository;
    private MessageRepository mMessageRepository;
    private SessionRepository mSessionRepository;
    private FolderRepository mFolderRepository;


    protected BaseRemoteListHandler(NodeRepository nodeRepository,
                                    MessageRepository messageRepository,
                                    SessionRepository sessionRepository,
                                    FolderRepository folderRepository) {
        this.mNodeRepository = nodeRepository;
        this.mMessageRepository = messageRepository;
        this.mSessionRepository = sessionRepository;
        this.mFolderRepository = folderRepository;
    }

    /**
     * Does no work itself; the wrapped observer defers every remote decision until the rest of the
     * chain has finished or failed.
     */
    @Override
    public final void execute(Task<ListData> task, TaskObserver<ListResult> observer, ExecuteContext context, CallContext callContext) {
        context.next(new ListResultTaskObserver(observer, task, callContext));
    }




    /**
     * Sync mode this subclass serves: PullRemoteListHandler returns 0,
     * PushAndPullRemoteListHandler 1 and PushRemoteListHandler 2.
     */
    public abstract int applySyncMode();

    /**
     * Final so that routing always follows applySyncMode; two subclasses returning the same value
     * would both match a node.
     */
    @Override
    public final boolean check(Node node) {
        return node.getSyncMode() == applySyncMode();
    }

    /**
     * 是否需要访问远程数据
     *
     * @param tree
     * @param targetNode     target node code
     * @param cursor         当前页最后一个数据的游标
     * @param fetchType      Up下拉，down上翻
     * @param pageSize
     * @param localResultMap 本地线程执行返回的值
     * @param force          是否强制 调用远程接口
     * @return
     */

    protected abstract boolean isNeedRemoteData(Tree tree, Code targetNode, long cursor, FetchType fetchType, int pageSize, ListResult localResultMap, boolean force);

    /**
     * 获取拉取网络数据使用的游标
     *
     * @param tree
     * @param targetNode
     * @param cursor         当前页最后一个数据的游标
     * @param fetchType
     * @param pageSize
     * @param localResultMap 本地线程执行返回的值
     * @param force
     * @return
     */
    protected long getRemoteCursor(Tree tree, Code targetNode, long cursor, FetchType fetchType,
                                   int pageSize, ListResult localResultMap, boolean force) {
        // The default keeps the task's own cursor; PushAndPullRemoteListHandler overrides this to
        // prefer the cursor stored in the local result.
        return cursor;
    }

    /**
     * @param tree
     * @param targetNode
     * @param cursor     当前页最后一个数据的游标
     * @param fetchType
     * @param pageSize
     * @param localResult
     * @param force       是否强制 调用远程接口
     * @return
     */
    protected abstract int getRemoteNodeSaveMode(Tree tree, Code targetNode, long cursor, FetchType fetchType,
                                                 int pageSize, ListResult localResult, boolean force);

    /**
     * Queries one remote page and merges it ahead of the local nodes. Non-empty inboxContent
     * selects listNodeContentLocationMessageId; otherwise listNodeContent is used, and both
     * receive the tree version, target, cursor, fetch type, page size and save mode. A null result
     * or an empty page returns the local list as is, and an empty local list returns only the
     * assembled remote nodes. Otherwise remote nodes come first, and a local node is appended only
     * if its code is absent from them. For example, remote [A, B] with local [B, C] gives [A, B,
     * C], with B taken from the remote side.
     */
    @NonNull
    private Result<List<ContentNode>> mergeNetwordData(Tree tree, Code targetNode, long startTime, FetchType fetchType, int pageSize, int remoteNodeSaveMode, String taskId, @Nullable List<ContentNode> localResultList, CallContext callContext, String inboxContent) {
        List<ContentNode> assembleResultList = null;
        // Times the repository call; when a monitor exists for the task id, it records the start
        // time and the elapsed duration.
        long startMtopTimestamp = MsgKitTimeUtil.getCurrentTimeStamp();
        QueryPageResult result = null;
        if (!TextUtils.isEmpty(inboxContent)) {
            result = this.mNodeRepository.listNodeContentLocationMessageId(tree.getTreeVersion(), targetNode, startTime,
                    fetchType, pageSize, remoteNodeSaveMode, inboxContent, callContext);
        } else {
            result = this.mNodeRepository.listNodeContent(tree.getTreeVersion(), targetNode,
                    startTime, fetchType, pageSize, remoteNodeSaveMode, callContext);
        }


        if (!TextUtils.isEmpty(taskId)) {
            IMMonitorInfo monitor = IMMonitorCacheManager.getInstance().getMonitor(taskId);
            if (monitor != null) {
                monitor.setMtopStartTime(startMtopTimestamp);
                monitor.setMtopTime(MsgKitTimeUtil.getCurrentTimeStamp() - startMtopTimestamp);
            }
        }

        if (result == null) {
            return Result.obtain(localResultList);
        }
        if (result.getPageNodeList() != null) {
            MessageLog.i(TAG, "net data size = " + result.getPageNodeList().size());
        }
        if (result != null && result.getPageNodeList() != null
                && !result.getPageNodeList().isEmpty()) {

            List<Code> codeList = new ArrayList<>();
            for (Node node : result.getPageNodeList()) {
                if (node.isMessageNode()) {
                    codeList.add(node.getNodeCode());
                }
            }

            // 处理下网络返回的数据
            assembleResultList = new ArrayList<>();
            // Time spent assembling nodes is added to the monitor's existing DB time rather than
            // replacing it, so repeated calls for one task accumulate.
            long dbStartTime = MsgKitTimeUtil.getCurrentTimeStamp();
            // Turns the raw page nodes into ContentNodes using the message, session and folder
            // repositories; the result may be null, which the merge below guards against.
            List<ContentNode> listResult = ContentNodeBuilder.assembleNodeList(
                    result.getPageNodeList(), this.mMessageRepository, this.mSessionRepository, this.mFolderRepository);
            if (!TextUtils.isEmpty(taskId)) {
                IMMonitorInfo monitor = IMMonitorCacheManager.getInstance().getMonitor(taskId);
                if (monitor != null) {
                    monitor.setDbTime(monitor.getDbTime() + MsgKitTimeUtil.getCurrentTimeStamp() - dbStartTime);
                }
            }
            if (localResultList != null && !localResultList.isEmpty()) {
                // A set of remote codes makes the duplicate check a single lookup per local node
                // instead of a scan of the remote list.
                Set<Code> codeSet = new HashSet<>();
                if (listResult != null) {
                    for (Node node : listResult) {
                        codeSet.add(node.getNodeCode());
                    }
                    assembleResultList.addAll(listResult);
                }
                for (ContentNode node : localResultList) {
                    if (!codeSet.contains(node.getNodeCode())) {
                        assembleResultList.add(node);
                    }
                }
                return Result.obtain(assembleResultList);
            }
            return Result.obtain(listResult);
        } else {
            return Result.obtain(localResultList);
        }
    }

    /**
     * Sits between the rest of the chain and the caller's observer; callbackData is the only state
     * shared between onData and process.
     */
    private class ListResultTaskObserver implements TaskObserver<ListResult> {
        private final TaskObserver<ListResult> observer;
        private final Task<ListData> task;
        private final CallContext callContext;
        private ListResult callbackData;

        public ListResultTaskObserver(TaskObserver<ListResult> observer,
                                      Task<ListData> task, CallContext callContext) {
            this.observer = observer;
            this.task = task;
            this.callContext = callContext;
        }

        /**
         * Keeps a clone rather than the reference, yet still forwards the original at once, so the
         * caller sees local data early. With several onData calls only the last is kept, and
         * nothing is kept when there is no observer.
         */
        @Override
        public void onData(ListResult data, DataInfo dataInfo) {
            if (observer != null) {
                callbackData = data.clone();
                observer.onData(data, dataInfo);
            }

        }

        @Override
        public void onCompleted() {
            process(false);
        }

        /**
         * An error from the chain still runs process, with isError passed to the hooks as force;
         * PushAndPullRemoteListHandler then always fetches remotely.
         */
        @Override
        public void onError(String code, String message, Object host) {
            process(true);
        }

        /**
         * Ends the task for the caller. Either the merged remote result or the local list alone is
         * sent as one onData followed by onCompleted, or onError is sent when the remote merge
         * fails.
         */
        private void process(boolean isError) {
            long startTime = System.currentTimeMillis();
            boolean needRequestNetwork = false;
            Code code = task.getTarget();
            ListData data = task.getData();
            long cursor = data.getCursor();
            FetchType fetchType = data.getFetchType();
            int pageSize = data.getPageSize();
            String inboxContent = data.getExtData();
            Node node = task.getTree().getNode(code);
            // Copies the nodes into a new list, which stays empty when no onData arrived before
            // completion.
            List<ContentNode> localResultList = new ArrayList<>();
            if(callbackData != null) {
                localResultList.addAll(callbackData.getContentNode());
            }

            // callbackData may be null here when no local data arrived; the hooks receive it as
            // is.
            needRequestNetwork =  isNeedRemoteData(task.getTree(), code, cursor, fetchType, pageSize, callbackData, isError);
            MessageLog.d(TAG, Thread.currentThread().getName(), "isNeedRequestNetwork: ", needRequestNetwork);
            if (needRequestNetwork) {
                // The cursor and save mode are computed only when a remote query will be made.
                long netCursor = getRemoteCursor(task.getTree(), code, cursor, fetchType, pageSize, callbackData, isError);
                int remoteNodeSaveMode = getRemoteNodeSaveMode(task.getTree(), code, cursor, fetchType, pageSize, callbackData, isError);

                Result<List<ContentNode>> result = mergeNetwordData(task.getTree(), code, netCursor,
                        fetchType, pageSize,  remoteNodeSaveMode, task.getTaskId(),localResultList , callContext, inboxContent);

                List<ContentNode> resultList = result.getData();

                // resultList may be null on success; the log then reports size 0 and the
                // ListResult carries the null as is.
                if (result.isSuccess()) {
                    if (this.observer != null) {
                        MessageLog.d(TAG, Thread.currentThread().getName(), "listContent onSuccess. resultDataSize: " + (resultList == null ? 0 : resultList.size()));
                        ListResult findResult = new ListResult();
                        findResult.setData(resultList);
                        findResult.setType(ListResult.TYPE_REMOTE);
                        observer.onData(findResult, new DataInfo(ListResult.TYPE_REMOTE));
                        observer.onCompleted();
                    }
                } else {
                    if (this.observer != null) {
                        MessageLog.e(TAG, Thread.currentThread().getName(), "listContent onChildError. errorCode: ", result.getErrorCode(), " errorMsg: ", result.getErrorMsg());
                        // The possibly partial list is passed as the error's host object.
                        observer.onError(result.getErrorCode(), result.getErrorMsg(), resultList);
                    }
                }
            } else {
                if (this.observer != null) {
                    MessageLog.d(TAG, Thread.currentThread().getName(), "listContent onSuccess. resultDataSize: " + localResultList.size());
                    ListResult findResult = new ListResult();
                    findResult.setData(localResultList);
                    // The local-only result is also tagged TYPE_REMOTE, so both success paths
                    // report the same type.
                    findResult.setType(ListResult.TYPE_REMOTE);
                    observer.onData(findResult, new DataInfo(ListResult.TYPE_REMOTE));
                    observer.onCompleted();
                }
            }
        }
    }
}
