package com.taobao.message.platform;

import com.taobao.message.msgboxtree.engine.ChainConfigSupport;
import com.taobao.message.msgboxtree.engine.Config;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.repository.MessageRepository;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.msgboxtree.repository.TreeExternalProvider;
import com.taobao.message.msgboxtree.task.NodeTaskType;
import com.taobao.message.msgboxtree.task.action.FolderTaskHandlerSet;
import com.taobao.message.msgboxtree.task.action.ListResult2ContentListConvertHandler;
import com.taobao.message.msgboxtree.task.action.NodeTaskHandlerSet;
import com.taobao.message.msgboxtree.task.action.SessionListTaskHandlerSet;
import com.taobao.message.msgboxtree.task.action.SessionTaskHandlerSet;
import com.taobao.message.msgboxtree.task.action.feature.PullRemoteListHandler;
import com.taobao.message.msgboxtree.task.action.feature.PushAndPullRemoteListHandler;
import com.taobao.message.msgboxtree.task.action.feature.PushRemoteListHandler;
import com.taobao.message.msgboxtree.task.event.EventAddMessageDispatchHandler;
import com.taobao.message.msgboxtree.task.event.EventAddMessageSessionHandler;
import com.taobao.message.msgboxtree.task.event.EventAddSessionDispatchHandler;
import com.taobao.message.msgboxtree.task.event.EventAddSessionNodeHandler;
import com.taobao.message.platform.task.action.GetAccountTaskHandler;
import com.taobao.message.platform.task.action.NodeUpdateReportHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sets the handler chains of the tree engine's task types: the init tasks (configInitTask), the
 * child list of a node (LIST: its sessions or folders) and its fetch, the message list of a session
 * (LIST_MESSAGE), adding and mounting, the synced messages and sessions (events 10001 and 10003)
 * and the computed values (configComputeChain). Subclasses choose the parts through the protected
 * methods.
 */
public abstract class DefaultConfigHelper {
    protected final MessageRepository mMessageRepository;
    protected final SessionRepository mSessionRepository;
    protected final FolderRepository mFolderRepository;
    protected final NodeRepository mNodeRepository;
    protected final TreeExternalProvider mExternalProvider;
    protected final String mIdentifier;

    public DefaultConfigHelper(MessageRepository messageRepository, SessionRepository sessionRepository, FolderRepository folderRepository,
                               NodeRepository nodeRepository, TreeExternalProvider externalProvider, String identifier) {
        mMessageRepository = messageRepository;
        mSessionRepository = sessionRepository;
        mFolderRepository = folderRepository;
        mNodeRepository = nodeRepository;
        mExternalProvider = externalProvider;
        mIdentifier = identifier;
    }

    public void config(TreeEngine treeEngine) {
        configInitTask(treeEngine);

        // a node with a merge tag lists its sessions; any other node (the root: the folders) its child nodes
        // the accounts of the listed sessions and messages: from the store, else fetched (and kept) from the server
        List<TaskHandler> list = new ArrayList<>(4);
        list.add(new GetAccountTaskHandler(mIdentifier));
        list.add(new ListResult2ContentListConvertHandler());
        list.add(new SessionListTaskHandlerSet.ListTaskHandler(mSessionRepository));
        list.add(new NodeTaskHandlerSet.ListTaskHandler());
        treeEngine.setHandlerList(NodeTaskType.LIST, null, list);

        // a child node listed so: its session or folder content
        list = new ArrayList<>(3);
        list.add(new SessionTaskHandlerSet.FetchTaskHandler(mSessionRepository));
        list.add(new FolderTaskHandlerSet.FetchTaskHandler(mFolderRepository));
        list.add(new NodeTaskHandlerSet.FetchTaskHandler());
        treeEngine.setHandlerList(NodeTaskType.Fetch, null, list);

        list = new ArrayList<>(6);
        list.add(new GetAccountTaskHandler(mIdentifier));
        list.add(new ListResult2ContentListConvertHandler());
        // the node's sync mode picks one of these: pull from the server, local first, or local only
        list.add(new PullRemoteListHandler(mNodeRepository, mMessageRepository, mSessionRepository, mFolderRepository));
        list.add(new PushAndPullRemoteListHandler(mNodeRepository, mMessageRepository, mSessionRepository, mFolderRepository));
        list.add(new PushRemoteListHandler(mNodeRepository, mMessageRepository, mSessionRepository, mFolderRepository));
        list.add(createListSessionTaskHandlerSet());
        treeEngine.setHandlerList(NodeTaskType.LIST_MESSAGE, null, list);

        list = new ArrayList<>(1);
        list.add(new SessionTaskHandlerSet.AddTaskHandler(mMessageRepository));
        treeEngine.setHandlerList(NodeTaskType.ADD_MESSAGE, null, list);

        list = new ArrayList<>(2);
        list.add(new SessionListTaskHandlerSet.MountTaskHandler(mIdentifier, mSessionRepository));
        list.add(new NodeTaskHandlerSet.MountTaskHandler());
        treeEngine.setHandlerList(NodeTaskType.MOUNT, null, list);

        // synced messages (task 10001) and sessions (task 10003) are handed from the root to their session nodes
        list = new ArrayList<>(2);
        list.add(new EventAddMessageSessionHandler());
        list.add(new EventAddMessageDispatchHandler());
        treeEngine.setHandlerList(NodeTaskType.EVENT_ADD_MESSAGE, null, list);

        TaskHandler report = new NodeUpdateReportHandler(mIdentifier, false);
        list = new ArrayList<>(3);
        list.add(report);
        list.add(new EventAddSessionNodeHandler());
        list.add(new EventAddSessionDispatchHandler());
        treeEngine.setHandlerList(NodeTaskType.EVENT_UPDATE_DATA, Collections.singletonMap(report, new Config(true)), list);

        configComputeChain(treeEngine);
    }

    protected abstract void configInitTask(ChainConfigSupport chainSupport);

    protected void configComputeChain(ChainConfigSupport chainSupport) {
        List<TaskHandler> list = new ArrayList<>(1);
        list.add(createRemindListMappingHandle());
        chainSupport.setHandlerList(PlatformTaskType.EXTENT_COMPUTE_REMIND, null, list);
    }

    protected abstract TaskHandler createRemindListMappingHandle();

    protected SessionTaskHandlerSet.ListTaskHandler createListSessionTaskHandlerSet() {
        return new SessionTaskHandlerSet.ListTaskHandler(mMessageRepository);
    }
}
