/*
 * Wires up the messaging stack for each account identifier and tracks which identifiers are ready.
 * injectDependency copies host-supplied providers into ConfigManager and keeps the optional tree
 * and platform extension providers in static fields, so it has to run before start for those
 * providers to be used. For each identifier, start builds the event channels, profile data
 * sources, tree engine and handler chains, the message box and message services, and the data
 * source listeners. It then marks the identifier ready and fires any listeners queued for it. The
 * checkMessageDataInit overloads read that ready flag under a shared lock and, once it is set,
 * delegate to MessageDataInit; the listener overload queues a callback while the identifier is not
 * yet ready.
 */
package com.taobao.message.platform;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.message.common.inter.service.BaseMessageService;
import com.taobao.message.common.inter.service.MessageBoxService;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.ModuleEntry;
import com.taobao.message.msgboxtree.debug.DatabaseDump;
import com.taobao.message.msgboxtree.debug.InfoWriteProxyHandler;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.engine.TreeExecutor;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.repository.MessageRepository;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.msgboxtree.repository.TreeExternalProvider;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.tree.MessageBoxTree;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.platform.eventlistener.NodeEventChannelSupport;
import com.taobao.message.platform.eventlistener.NodeEventListenerManager;
import com.taobao.message.platform.eventlistener.PlatformEventListenerManager;
import com.taobao.message.platform.eventlistener.forward.MessageChangedTypeNewOnlyCodeForward;
import com.taobao.message.platform.eventlistener.forward.NodeChangedTypeUpdateForward;
import com.taobao.message.platform.eventlistener.message.MessageDataSourceEventListener;
import com.taobao.message.platform.eventlistener.session.SessionDataSourceEventListener;
import com.taobao.message.platform.init.MessageDataInit;
import com.taobao.message.platform.manager.impl.ChatManagerImpl;
import com.taobao.message.platform.service.impl.MessageBoxServiceImpl;
import com.taobao.message.platform.service.impl.MessageServiceImpl;
import com.taobao.message.profile.DataSourceManager;
import com.taobao.message.profile.datasource.AccountDatasource;
import com.taobao.message.profile.datasource.impl.AccountDatasourceImpl;
import com.taobao.message.profile.remote.ProfileRemoteInterface;
import com.taobao.message.profile.remote.impl.ProfileRemoteImpl;
import com.taobao.message.ripple.RippleManager;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.datasource.SessionDatasource;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MessageInitializer {

    private static final String TAG = "IM_MessageInitializer";
    /**
     * Maps an identifier to true once start has finished wiring it; an absent key means not
     * started. It is read and written under lock, so readers and the notifying block in start see
     * one consistent state.
     */
    private static Map<String, Boolean> initStatus = new ConcurrentHashMap();
    /**
     * Guards initStatus together with initListener, so queuing a listener and marking an
     * identifier ready cannot interleave and lose a callback.
     */
    private static final Object lock = new Object();
    /**
     * Callbacks waiting for an identifier to become ready. They are held as soft references, so a
     * listener that nothing else references can be cleared by the garbage collector and is then
     * skipped without being called.
     */
    private static Map<String, List<SoftReference<MessageInitListener>>> initListener=new ConcurrentHashMap<>();
    /**
     * Assigned only by the two-argument injectDependency; shared by every identifier started
     * afterwards and handed to ModuleEntry.prepare and the config helper.
     */
    private static TreeExternalProvider mTreeExternalProvider;
    /**
     * Assigned only by the two-argument injectDependency; given to each MessageBoxServiceImpl and,
     * after all identifiers in a start call are set up, asked to initExternal.
     */
    private static PlatformExternalProvider mPlatformExternalProvider;

    public static void injectDependency(@NonNull DependencyProvider provider) {
        ConfigManager.getInstance().setEnvParamsProvider(provider.getEnvParamsProvider());
        MessageLog.d(TAG, "injectDependency provider.getEnvParamsProvider()" + provider.getEnvParamsProvider());
        ConfigManager.getInstance().setLogAdapter(provider.getLogAdapter());
        ConfigManager.getInstance().setLoginAdapter(provider.getLoginAdapter());
        ConfigManager.getInstance().setTimeProvider(provider.getTimeProvider());
        ConfigManager.getInstance().setKvStoreProvider(provider.getKVStoreProvider());
        ConfigManager.getInstance().setConfigurableInfoProvider(provider.getConfigurableInfoProvider());
        ConfigManager.getInstance().setMultiLanguageProvider(provider.getMultiLanguageProvider());
        ConfigManager.getInstance().setMonitorAdapter(provider.getMonitorProvider());
        ConfigManager.getInstance().setMessageUTTrackProvider(provider.getMessageUTTrackProvider());
        ConfigManager.getInstance().setOpenKVStoreProvider(provider.getOpenKVStoreProvider());
        ConfigManager.getInstance().setMsgUIParamsProvider(provider.getMsgUIParamsProvider());
        ConfigManager.getInstance().setUtTrackProvider(provider.getUTTrackProvider());
    }

    /**
     * Applies the base providers first, then keeps the extension providers. With a null
     * extendProvider, both static fields keep their previous values, which are null if they were
     * never set.
     */
    public static void injectDependency(@NonNull DependencyProvider provider, ModuleExtendProvider extendProvider) {

        injectDependency(provider);

        if (extendProvider != null) {
            mTreeExternalProvider = extendProvider.getTreeExternalProvider();
            mPlatformExternalProvider = extendProvider.getPlatformExternalProvider();

        }
    }

    public static boolean reset(List<String> identifiers) {
        return true;
    }

    /**
     * Sets up the identifiers one by one in list order; each becomes ready, and its queued
     * listeners fire, before the next one starts. The platform provider's initExternal and the
     * timing report run once, after the loop. Returns true on every path that completes.
     */
    public static boolean start(@Nullable List<String> identifiers) {

        long startTime = System.currentTimeMillis();
        MessageLog.d("EventChannelSupport", "开始初始化..."+ identifiers.size());
        for (String identifier : identifiers) {
            MessageLog.d("EventChannelSupport", "当前的账号：..."+ identifier);
            // The event channel is created only when none is registered yet, so calling start
            // again for the same identifier does not attach a second pair of forwarding listeners.
            if (Module.getInstance().get(EventChannelSupport.class, identifier) == null) {
                PlatformEventListenerManager platformEventListenerManager = new PlatformEventListenerManager();
                Module.getInstance().register(EventChannelSupport.class, identifier, platformEventListenerManager);
                platformEventListenerManager.addEventListener(new MessageChangedTypeNewOnlyCodeForward(identifier));
                platformEventListenerManager.addEventListener(new NodeChangedTypeUpdateForward(identifier));
            }

            EventChannelSupport mEventChannelSupport =
                    Module.getInstance().get(EventChannelSupport.class, identifier);
            if (mEventChannelSupport != null) {
            MessageLog.d("EventChannelSupport", "MessageInitializer-EventChannelSupport hashCode: " + mEventChannelSupport.hashCode() + "mIdentifier: " + identifier);
            }
            Module.getInstance().register(com.taobao.message.platform.manager.ChatManager.class, identifier, new ChatManagerImpl());
            RippleManager.init(identifier);

            //profile account 模块
            DataSourceManager dataSourceManager = DataSourceManager.getInstance();
            dataSourceManager.register(AccountDatasource.class, identifier, new AccountDatasourceImpl(identifier));
            dataSourceManager.register(ProfileRemoteInterface.class, identifier, new ProfileRemoteImpl(identifier));
            ModuleEntry.prepare(identifier,mTreeExternalProvider);

            //配置参数开始
            DefaultConfigHelper defaultConfigHelper = new SellerDefaultConfigHelper(Module.getInstance().get(MessageRepository.class, identifier),
                    Module.getInstance().get(SessionRepository.class, identifier),
                    Module.getInstance().get(FolderRepository.class, identifier),
                    Module.getInstance().get(NodeRepository.class, identifier),
                    mTreeExternalProvider,//外部第三放提供的服务
                    identifier);
            // The handler chains are configured on this identifier's TreeEngine before
            // ModuleEntry.start runs, so configuration is finished before the engine is started.
            defaultConfigHelper.config(Module.getInstance().get(TreeEngine.class, identifier));
            //配置参数结束

            //START
            ModuleEntry.start(identifier);

            TreeEngine mTreeEngine = Module.getInstance().get(TreeEngine.class, identifier);
            // Built on the tree of the engine looked up after ModuleEntry.start, and registered
            // per identifier as its node event channel.
            NodeEventListenerManager nodeEventListenerManger = new NodeEventListenerManager(mTreeEngine.getTree());
            Module.getInstance().register(NodeEventChannelSupport.class, identifier, nodeEventListenerManger);
            MessageBoxService messageBoxService=new MessageBoxServiceImpl(identifier, Module.getInstance().get(MessageBoxTree.class,identifier),Module.getInstance().get(FolderRepository.class,identifier),
                    Module.getInstance().get(NodeRepository.class, identifier),
                    mPlatformExternalProvider);
            // In debug builds the service is wrapped by a proxy from InfoWriteProxyHandler, and
            // that proxy is what gets registered on ServiceBus.
            if(Env.isDebug()) {
                messageBoxService = InfoWriteProxyHandler.createProxy(messageBoxService);
            }
            ServiceBus.getInstance().register(MessageBoxService.class, identifier, messageBoxService);
            ServiceBus.getInstance().register(BaseMessageService.class, identifier, new MessageServiceImpl(identifier));
            // Synced sessions and messages join the tree through these listeners of the data sources.
            com.taobao.message.ripple.DataSourceManager.getInstance().get(SessionDatasource.class, identifier)
                    .addEventListener(new SessionDataSourceEventListener(identifier));
            com.taobao.message.ripple.DataSourceManager.getInstance().get(MessageDatasource.class, identifier)
                    .addEventListener(new MessageDataSourceEventListener(identifier, Module.getInstance().get(MessageBoxTree.class, identifier)));
            // Marking ready and draining the queue happen in one locked block, matching the locked
            // enqueue in checkMessageDataInit. A listener is therefore either queued before this
            // point and called here, or it sees the flag already set. Callbacks run while the lock
            // is held and before MessageDataInit.init below; the lock is reentrant, so a callback
            // may call checkMessageDataInit.
            synchronized (lock) {
                MessageLog.d("IM_MessageInitializer", "MessageDataInit finish", identifier);
                initStatus.put(identifier, true);
                List<SoftReference<MessageInitListener>> list=initListener.get(identifier);
                if(list!=null&&list.size()>0){
                    for(SoftReference<MessageInitListener> iter:list){
                        MessageInitListener listener=iter.get();
                        if(listener!=null){
                            listener.onInitSuccess();
                        }
                    }
                }
                // The queue is dropped after notifying, so a queued listener is not called again
                // by a later start for the same identifier.
                initListener.remove(identifier);
            }
            // Runs after the ready flag is set; true goes into the same position as the manualInit
            // argument of the two-argument checkMessageDataInit.
            MessageDataInit.init(identifier, true);
            if(Env.isDebug()) {
                new DatabaseDump().packAndUpload(identifier);
            }

        }

        // Runs once per start call, however many identifiers were set up, and is skipped when no
        // platform provider was injected.
        if (mPlatformExternalProvider != null) {

            mPlatformExternalProvider.initExternal();
        }

        // Reports the milliseconds spent across all identifiers in this call.
        ImMonitorTrackUtil.trackIMSdkInit(System.currentTimeMillis()-startTime);

        return true;
    }



    /**
     * Queues an EXTENT_PRELOAD_SESSION task on the IM node, and does nothing when no TreeEngine is
     * registered for the identifier.
     */
    public static void preLoadSession(String identifier){

        MessageLog.d("IM_MessageInitializer", "pre load session:", identifier);

        TreeExecutor treeEngine=Module.getInstance().get(TreeEngine.class,identifier);
        if(treeEngine==null){
            return;
        }

        ListData listData = new ListData();
        listData.setCursor(-1L);
        listData.setFetchType(FetchType.FetchTypeNew);
        listData.setPageSize(Env.pageSize());
        listData.setPagingMode(0);
        // The task is executed with a null callback, so the caller gets no result back; the effect
        // depends only on the handlers configured for this task type.
        treeEngine.execute(Task.obtain(PlatformTaskType.EXTENT_PRELOAD_SESSION, NodeConstant.IM_NODE_CODE, listData),null, CallContext.obtain(identifier));
    }

    /**
     * Returns false until start has marked the identifier ready; after that it returns the result
     * of MessageDataInit.init for that identifier.
     */
    public static boolean checkMessageDataInit(String identifier){


        Boolean status=null;

        synchronized (lock){

            status=initStatus.get(identifier);
        }

        if(status==null||!status){
            return false;
        }

        return MessageDataInit.init(identifier);

    }

    /**
     * Same ready check as the overload above, but passes manualInit through to
     * MessageDataInit.init.
     */
    public static boolean checkMessageDataInit(String identifier,boolean manualInit) {


        Boolean status = null;

        synchronized (lock) {

            status = initStatus.get(identifier);
        }

        if (status == null||!status) {
            return false;
        }

        return MessageDataInit.init(identifier, manualInit);

    }

    /**
     * When the identifier is not ready, queues the listener and returns false, and start later
     * calls onInitSuccess on it. When the identifier is ready, nothing is queued,
     * MessageDataInit.init decides the result, and the listener is not called.
     */
    public static boolean checkMessageDataInit(String identifier,MessageInitListener listener) {

        MessageLog.d(TAG, "checkMessageDataInit:",identifier);

        boolean result=false;

        Boolean status = null;

        synchronized (lock) {

            status = initStatus.get(identifier);
        }

        if (status == null||!status) {

            // The flag is read again inside the lock because start may have marked the identifier
            // ready after the first read. Without this recheck, the listener could be queued after
            // the queue was drained and never be called.
            synchronized (lock) {

                status = initStatus.get(identifier);
                if (status == null || !status) {
                    List<SoftReference<MessageInitListener>> list = initListener.get(identifier);
                    if (list == null) {
                        list = new ArrayList<>();
                        initListener.put(identifier, list);
                    }

                    list.add(new SoftReference<MessageInitListener>(listener));
                }
            }
        }
        // When the second read ran, status holds its value, so a start that finished between the
        // two reads still leads to MessageDataInit.init.
        if (status != null && status) {

           result = MessageDataInit.init(identifier);
        }

        MessageLog.d(TAG, "checkMessageDataInit:",identifier," result:",result);
        return result;

    }

    /**
     * Callback fired once, when start finishes wiring the identifier it was queued for.
     */
    public interface MessageInitListener{

        void onInitSuccess();
    }

}
