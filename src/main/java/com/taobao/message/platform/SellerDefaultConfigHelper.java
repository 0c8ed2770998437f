/*
 * Customises the tree engine's handler chains for one identifier by overriding hooks of
 * DefaultConfigHelper. It replaces the INIT and INIT_PAGE chains with session-list handlers built
 * from the identifier's node and session repositories. It also supplies the remind-list mapping
 * and session list handlers and gives EXTENT_COMPUTE_REMIND its own handler list.
 * MessageInitializer.start creates one of these per identifier and calls config on that
 * identifier's TreeEngine before the engine is started.
 */
package com.taobao.message.platform;

import com.taobao.message.msgboxtree.engine.ChainConfigSupport;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.repository.MessageRepository;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.msgboxtree.repository.TreeExternalProvider;
import com.taobao.message.msgboxtree.task.NodeTaskType;
import com.taobao.message.msgboxtree.task.action.NodeTaskSessionListHandlerSet;
import com.taobao.message.msgboxtree.task.action.SessionTaskHandlerSet;
import com.taobao.message.msgboxtree.util.PropertyKey;
import com.taobao.message.platform.task.action.CheckNodeInitHandler;
import com.taobao.message.platform.task.mapping.ComputerRemindListHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息配置
 */
public class SellerDefaultConfigHelper extends DefaultConfigHelper {

    public SellerDefaultConfigHelper(MessageRepository messageRepository, SessionRepository sessionRepository, FolderRepository folderRepository, NodeRepository nodeRepository, TreeExternalProvider externalProvider, String identifier) {
        super(messageRepository, sessionRepository, folderRepository, nodeRepository, externalProvider, identifier);
    }

    /**
     * Without an external provider, the parent receives null for the tree external provider.
     */
    public SellerDefaultConfigHelper(MessageRepository messageRepository, SessionRepository sessionRepository, FolderRepository folderRepository, NodeRepository nodeRepository, String identifier) {
        this(messageRepository, sessionRepository, folderRepository, nodeRepository, null, identifier);
    }

    @Override
    protected void configInitTask(ChainConfigSupport chainSupport) {

        //换列表重新
        List<TaskHandler> list = Collections.singletonList( (TaskHandler)new NodeTaskSessionListHandlerSet.InitSessionListTaskHandler(mIdentifier,mNodeRepository,2));
        // INIT gets an immutable one-element list, so nothing can append to this chain through the
        // list itself.
        chainSupport.setHandlerList(NodeTaskType.INIT, null, list);

        // 换列表追加数据
        list = new ArrayList<>(2);
        // CheckNodeInitHandler is added first, ahead of the page handler in the INIT_PAGE list;
        // the list is mutable and sized for these two entries.
        list.add( new CheckNodeInitHandler(mIdentifier,mSessionRepository));
        list.add(new NodeTaskSessionListHandlerSet.InitSessionPageTaskHandler(mIdentifier,mNodeRepository));
        chainSupport.setHandlerList(NodeTaskType.INIT_PAGE, null, list);

    }

    @Override
    protected TaskHandler createRemindListMappingHandle() {
        // The remind-list mapping is built on the nonReadNumber property key.
        return new ComputerRemindListHandler(new PropertyKey(1,"nonReadNumber"));
    }

    @Override
    protected SessionTaskHandlerSet.ListTaskHandler createListSessionTaskHandlerSet() {
        return new SessionTaskHandlerSet.ListTaskHandler(mMessageRepository,mSessionRepository);
    }

    @Override
    protected void configComputeChain(ChainConfigSupport chainSupport) {
        List<TaskHandler> mRemindListMappingHandle = new ArrayList<TaskHandler>() ;

        //换会话列表重新计算数据
        chainSupport.setHandlerList(PlatformTaskType.EXTENT_COMPUTE_REMIND, null, mRemindListMappingHandle);

    }

}
