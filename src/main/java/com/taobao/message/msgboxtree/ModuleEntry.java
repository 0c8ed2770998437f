/*
 * Wires the message box tree module for one identifier. prepare builds the remote client, DAO
 * wrappers, repositories, engine and tree, and registers each in Module or TreeDaoBus under that
 * identifier. start later looks up the registered engine and starts it, so prepare must run first
 * for the same identifier. The engine class is chosen by a remote config switch.
 */
package com.taobao.message.msgboxtree;

import android.text.TextUtils;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.provider.ConfigurableInfoProvider;
import com.taobao.message.kit.util.Env;
import com.taobao.message.msgboxtree.debug.InfoWriteProxyHandler;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.engine.TreeEngineImpl;
import com.taobao.message.msgboxtree.local.db.dao.IFolderDaoWrapper;
import com.taobao.message.msgboxtree.local.db.dao.INodeDaoWrapper;
import com.taobao.message.msgboxtree.local.db.dao.TreeDaoBus;
import com.taobao.message.msgboxtree.local.db.dao.impl.FolderDaoWrapperImpl;
import com.taobao.message.msgboxtree.local.db.dao.impl.NodeDaoWrapperImpl;
import com.taobao.message.msgboxtree.remote.TreeRemoteInterface;
import com.taobao.message.msgboxtree.remote.mtop.MtopTreeRemote;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.repository.MessageRepository;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.msgboxtree.repository.TreeExternalProvider;
import com.taobao.message.msgboxtree.repository.impl.FolderRepositoryImpl;
import com.taobao.message.msgboxtree.repository.impl.MessageRepositoryImpl;
import com.taobao.message.msgboxtree.repository.impl.NodeRepositoryImpl;
import com.taobao.message.msgboxtree.repository.impl.SessionRepositoryImpl;
import com.taobao.message.msgboxtree.tree.MessageBoxTree;
import com.taobao.message.msgboxtree.tree.impl.MessageBoxTreeImpl;

/**
 * 消息树模块入口类
 */
public class ModuleEntry {

    /**
     * Everything created here is keyed by identifier, so calling prepare for another identifier
     * builds a separate set; the external provider is attached only to the engine.
     */
    public static void prepare(String identifier, TreeExternalProvider impl) {
        TreeRemoteInterface mtopTreeRemote = new MtopTreeRemote(identifier);
        // In debug builds the remote client is wrapped by InfoWriteProxyHandler's proxy; otherwise
        // the Mtop client is registered as is.
        TreeRemoteInterface infoWriteProxyHandler = Env.isDebug() ? InfoWriteProxyHandler.createProxy(mtopTreeRemote) : mtopTreeRemote;
        Module.getInstance().register(TreeRemoteInterface.class, identifier, infoWriteProxyHandler);
        // DAO wrappers are registered on TreeDaoBus rather than on Module.
        TreeDaoBus.getInstance().register(IFolderDaoWrapper.class, identifier, new FolderDaoWrapperImpl(identifier));
        TreeDaoBus.getInstance().register(INodeDaoWrapper.class, identifier, new NodeDaoWrapperImpl(identifier));
        MessageRepositoryImpl messageRepository = new MessageRepositoryImpl(identifier);
        SessionRepositoryImpl sessionRepository = new SessionRepositoryImpl(identifier);
        FolderRepositoryImpl folderRepository = new FolderRepositoryImpl(identifier);
        // The node repository receives the message, session and folder repositories created above.
        // The same instances are registered below, so the engine, the tree and lookups by
        // interface all share them.
        NodeRepositoryImpl nodeRepository = new NodeRepositoryImpl(identifier, messageRepository, sessionRepository, folderRepository);
        Module.getInstance().register(MessageRepository.class, identifier, messageRepository);
        Module.getInstance().register(SessionRepository.class, identifier, sessionRepository);
        Module.getInstance().register(NodeRepository.class, identifier, nodeRepository);
        Module.getInstance().register(FolderRepository.class, identifier, folderRepository);

        // ChainEngineImpl is the default; only the exact switch value "0" selects plain
        // TreeEngineImpl. A missing provider, an empty value or any other string such as "1" keeps
        // ChainEngineImpl.
        boolean oldEngine = true;
        ConfigurableInfoProvider configurableInfoProvider = ConfigManager.getInstance().getConfigurableInfoProvider();
        if (null != configurableInfoProvider) {
            String orangeSwitch = configurableInfoProvider.getOrangeConfig(ChainEngineImpl.ORANGE_TREE_INFO_NAMESPACE, ChainEngineImpl.ORANGE_TREE_SWITCH, "");
            if (TextUtils.equals(orangeSwitch, "0")) {
                oldEngine = false;
            }
        }

        TreeEngineImpl treeEngine = oldEngine ? new ChainEngineImpl(identifier, nodeRepository) : new TreeEngineImpl(identifier, nodeRepository);
        // The external provider is set before registration, so the registered engine already has
        // it.
        treeEngine.setExternalProvider(impl);
        Module.getInstance().register(TreeEngine.class, identifier, treeEngine);
        // The tree gets the same engine and repository instances registered above.
        MessageBoxTree messageBoxTree = new MessageBoxTreeImpl(identifier, treeEngine, nodeRepository, folderRepository, sessionRepository, messageRepository, null);
        Module.getInstance().register(MessageBoxTree.class, identifier, messageBoxTree);
    }

    public static void start(String identifier) {
        TreeEngine treeEngine = Module.getInstance().get(TreeEngine.class, identifier);
        ((TreeEngineImpl) treeEngine).start();
    }
}
