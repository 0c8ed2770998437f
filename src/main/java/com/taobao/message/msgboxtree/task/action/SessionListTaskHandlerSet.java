/*
 * Builds session child nodes under a tree node from the repository, keyed on the parent's merge
 * tag. ListTaskHandler returns them to an observer as a list result, and MountTaskHandler inserts
 * them into the tree. Both handlers fetch sessions by merge tag, can append tagged sessions not
 * already present, and turn each session into a content node that inherits child defaults from the
 * parent. Listing drops virtual nodes and records database timing. Mounting runs while holding the
 * tree's monitor and adds only codes the tree does not already have.
 */
package com.taobao.message.msgboxtree.task.action;

import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.monitor.IMMonitorCacheManager;
import com.taobao.message.kit.monitor.IMMonitorInfo;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.check.NodeCheckable;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.task.action.data.ListResult;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.msgboxtree.tree.NodeImpl;
import com.taobao.message.msgboxtree.tree.Tree;
import com.taobao.message.msgboxtree.tree.impl.ContentNodeBuilder;
import com.taobao.message.msgboxtree.util.SessionContainUtil;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SessionListTaskHandlerSet {

    private static final String TAG = "SessionListTaskHandlerSet";
    private static final String EXT_MOUNT_NODE_CODE = "mount_node_code";

    private SessionListTaskHandlerSet() {}

    /**
     * A node passes only when its merge tag is non-null and non-empty, since every repository
     * query here is keyed on that tag.
     */
    private static class BaseTaskHandler implements NodeCheckable {
        @Override
        public boolean check(Node node) {
            String tag = node.getMergeTag();
            return tag != null && !tag.isEmpty();
        }
    }

    /**
     * Holds the query-and-convert logic shared by both handlers, using the repository passed to
     * its constructor.
     */
    private static class SessionListHelper {

        private SessionRepository sessionRepository;

        public SessionListHelper(SessionRepository sessionRepository) {
            this.sessionRepository = sessionRepository;
        }
        /**
         * Sync mode, virtual flag and computed map come from the parent's child default; without
         * one the node gets sync mode 0, is non-virtual, and its computed map is left unset. The
         * node carries the tree's current version, uses the session code as data code, and keeps
         * the session as entity data.
         */
        ContentNode convertSessionToNode(Tree tree, Node parent, Code childCode, Session session) {

            NodeImpl node = new NodeImpl();
            node.setNodeCode(childCode);
            node.setType(NodeConstant.TYPE_SESSION);

            if (parent.getChildDefault() != null) {
                node.setSyncMode(parent.getChildDefault().getSyncMode());
                node.setVirtual(parent.getChildDefault().isVirtual());
                node.setComputedMap(parent.getChildDefault().getComputedMap());
            } else {
                node.setSyncMode(0);
                node.setVirtual(false);
            }
            node.setVersion(tree.getTreeVersion());
            node.setParentCode(parent.getNodeCode());
            node.setDataCode(session.getSessionCode());
            node.setEntityData(session);

            // 添加此节点绑定的mountNodeCode
            node.getExt().put(EXT_MOUNT_NODE_CODE, parent.getNodeCode());

            return node;
        }

        /**
         * readBefore is not read here. With onlyUnread the unread query is used and tagged
         * sessions are not merged; otherwise tagged sessions are appended after the paged result.
         */
        List<ContentNode> findChildNode(Tree tree, Node parent, int pageSize, long cursor, boolean readBefore, boolean onlyUnread) {
            List<ContentNode> nodes = new ArrayList<>();

            List<Session> sessions = null;

            if (onlyUnread) {
                sessions = sessionRepository.getNonReadListByMergeTag(parent.getMergeTag(), pageSize, cursor);
            } else {
                sessions = sessionRepository.getListByMergeTag(parent.getMergeTag(), pageSize, cursor, false);
            }

            // 拉取已关注的标签会话
            if (!onlyUnread) {
                // Tagged sessions are fetched with -1 and -1L, the same values execute uses for an
                // all-page request, so they are not limited by the page. For example, a page of 20
                // plus 3 tagged sessions not in it gives 23 nodes.
                List<Session> tagSessions = sessionRepository.getTagsListByMergeTag(parent.getMergeTag(), -1, -1L);
                if (tagSessions != null && !tagSessions.isEmpty()) {

                    if (sessions != null) {
                        for (int i = 0; i < tagSessions.size(); i++) {
                            // SessionContainUtil decides what counts as a duplicate, so a tagged
                            // session already in the page is not added twice.
                            if (!SessionContainUtil.isContain(sessions, tagSessions.get(i))) {
                                sessions.add(tagSessions.get(i));
                            }
                        }
                    } else {
                        // When the paged query returns null, the tagged list is used on its own.
                        sessions = tagSessions;
                    }
                }
            }

            MessageLog.d(TAG, "child session size: " + (sessions == null ? "null" : sessions.size()));

            if (sessions != null) {
                for (Session session : sessions) {
                    Code childCode = ContentNodeBuilder.buildNodeCodeWithSession(session.getSessionCode());
                    ContentNode node = convertSessionToNode(tree, parent, childCode, session);
                    nodes.add(node);
                }
            }
            return nodes;
        }

        /**
         * Starred listing runs a single query and passes extStr through unchanged; no tagged
         * sessions are merged in.
         */
        List<ContentNode> findChildNodeWithStared(Tree tree, Node parent, int pageSize, long cursor, String extStr) {
            List<ContentNode> nodes = new ArrayList<>();
            List<Session> sessions = sessionRepository.getStaredListByMergeTag(parent.getMergeTag(), pageSize, cursor, extStr);

            MessageLog.d(TAG, "child session size: " + (sessions == null ? "null" : sessions.size()));

            if (sessions != null) {
                for (Session session : sessions) {
                    Code childCode = ContentNodeBuilder.buildNodeCodeWithSession(session.getSessionCode());
                    nodes.add(convertSessionToNode(tree, parent, childCode, session));
                }
            }
            return nodes;
        }
    }

    public static class ListTaskHandler extends BaseTaskHandler implements TaskHandler<ListData, com.taobao.message.msgboxtree.task.action.data.ListResult>, NodeCheckable {

        private SessionRepository mSessionRepository;
        private SessionListHelper mSessionListHelper;

        public ListTaskHandler(SessionRepository sessionRepository) {
            this.mSessionRepository = sessionRepository;
            mSessionListHelper = new SessionListHelper(sessionRepository);
        }

        @Override
        public void execute(Task<ListData> task, TaskObserver<com.taobao.message.msgboxtree.task.action.data.ListResult> observer, ExecuteContext context, CallContext callContext) {
            Tree tree = task.getTree();
            Node parent = tree.getNode(task.getTarget());

            long startTime = MsgKitTimeUtil.getCurrentTimeStamp();

            // pageSize -1 with cursor -1L requests the whole list. A page size of 0 is also turned
            // into -1, so pageSize 0 with cursor 500 queries with -1 and 500.
            int pageSize = -1;
            long cursor = -1L;
            if (!task.getData().isAllPage()) {
                pageSize = task.getData().getPageSize();
                cursor = task.getData().getCursor();

                if (pageSize == 0) {
                    pageSize = -1;
                }
            }

            List<ContentNode> nodes = null;

            // The starred flag wins over the unread flag when both are set.
            if (task.getData().isOnlyStared()) {
                String extStr = task.getData().getExtData();
                nodes = mSessionListHelper.findChildNodeWithStared(tree, parent, pageSize, cursor, extStr);
            } else {
                nodes = mSessionListHelper.findChildNode(tree, parent, pageSize, cursor, false, task.getData().isOnlyUnread());
            }

            // Every node built here takes its virtual flag from the same parent child default, so
            // this filter keeps either all nodes or none of them.
            List<ContentNode> targetNodes = new ArrayList<>();
            for (ContentNode node : nodes) {
                if (!node.isVirtual()) {
                    targetNodes.add(node);
                }
            }
            ListResult listResult = new ListResult();
            // The result is always local and carries an empty cursor map.
            listResult.setCursorMap(new HashMap<Integer, Object>(1));
            listResult.setType(ListResult.TYPE_LOCAL);
            listResult.setData(targetNodes);

            // onData is sent before onCompleted. With a null observer the nodes are built but not
            // delivered.
            if (observer != null) {
                observer.onData(listResult, new DataInfo());
                observer.onCompleted();
            }
            //耗时结束，将耗时存入监控info
            if (!TextUtils.isEmpty(task.getTaskId())) {
                // startTime is taken before the query, so the recorded database time also includes
                // building the nodes and the observer callbacks above. Timing is stored only when
                // the task has an id and a monitor entry exists for it.
                IMMonitorInfo monitorInfo = IMMonitorCacheManager.getInstance().getMonitor(task.getTaskId());
                if (monitorInfo != null) {
                    monitorInfo.setDbStartTime(startTime);
                    monitorInfo.setDbTime(MsgKitTimeUtil.getCurrentTimeStamp() - startTime);
                }
            }
        }

        @Override
        public boolean check(Node node) {
            String tag = node.getMergeTag();
            return tag != null && !tag.isEmpty();
        }
    }

    /**
     * Raw TaskHandler: no result data is sent, only completion.
     */
    public static class MountTaskHandler extends BaseTaskHandler implements TaskHandler {

        private SessionRepository mSessionRepository;
        private String mIdentifier;
        private SessionListHelper mSessionListHelper;

        public MountTaskHandler(String identifier, SessionRepository sessionRepository) {
            this.mIdentifier = identifier;
            this.mSessionRepository = sessionRepository;
            mSessionListHelper = new SessionListHelper(sessionRepository);
        }

        @Override
        public void execute(Task task, TaskObserver observer, ExecuteContext context, CallContext callContext) {
            // Holding the tree's monitor keeps the existence checks and addNode together, so code
            // that also synchronizes on this tree cannot add the same child in between.
            synchronized (task.getTree()) {

                Node node = task.getTree().getNode(task.getTarget());
                MessageLog.d(TAG, "mount node. code: " + node.getNodeCode());

                // Mounting always loads the full list with no paging, and tagged sessions are
                // merged in unconditionally.
                List<Session> sessions = mSessionRepository.getListByMergeTag(node.getMergeTag(), -1, -1L, false);

                // 拉取已关注的标签会话
                List<Session> tagSessions = mSessionRepository.getTagsListByMergeTag(node.getMergeTag(), -1, -1L);
                if (tagSessions != null && !tagSessions.isEmpty()) {

                    if (sessions != null) {
                        for (int i = 0; i < tagSessions.size(); i++) {
                            if (!SessionContainUtil.isContain(sessions, tagSessions.get(i))) {
                                sessions.add(tagSessions.get(i));
                            }
                        }
                    } else {
                        sessions = tagSessions;
                    }
                }

                if (sessions != null) {
                    List<Node> nodes = new ArrayList<>();
                    for (Session session : sessions) {
                        Code childCode = ContentNodeBuilder.buildNodeCodeWithSession(session.getSessionCode());

                        // 若树种存在此节点，那么跳过，避免数据被覆盖
                        if (task.getTree().getNode(childCode) == null) {
                            // The mount node is passed as parent, so each new child records the
                            // mount node's code in its ext map under EXT_MOUNT_NODE_CODE.
                            ContentNode contentNode = mSessionListHelper.convertSessionToNode(task.getTree(), node, childCode, session);
                            // session node entity data should be null.
                            contentNode.setEntityData(null);
                            nodes.add(contentNode);
                        }
                    }
                    // Called even when every session already existed, in which case the list is
                    // empty; when both queries return null nothing is added.
                    task.getTree().addNode(nodes);
                }

                // Completion is signalled while the tree lock is still held and without any onData
                // call.
                if (observer != null) {
                    observer.onCompleted();
                }
            }
        }
    }
}
