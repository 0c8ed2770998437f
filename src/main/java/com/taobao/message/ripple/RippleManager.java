/*
 * Central setup point for the ripple layer. For one identifier, init registers a message, a
 * session and a config data source in DataSourceManager. It then registers the ripple body handler
 * and adds a message sync task factory for that identifier. It must run before those data sources
 * are looked up. The class also keeps a shared database change listener and model converter in
 * static fields that other code sets and reads.
 */
package com.taobao.message.ripple;

import com.taobao.message.kit.core.BaseLazySingleInstance;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.ripple.datasource.ConfigDatasource;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.impl.ConfigDatasourceImpl;
import com.taobao.message.ripple.datasource.impl.MessageDatasourceImpl;
import com.taobao.message.ripple.datasource.impl.SessionDatasourceImpl;
import com.taobao.message.ripple.listener.RippleDatabaseChangeListener;
import com.taobao.message.ripple.listener.RippleModelConverter;
import com.taobao.message.ripple.protocol.RippleProtocolRegister;
import com.taobao.message.ripple.sync.task.MessageSyncTaskFactory;
import com.taobao.message.sync.MessageSyncFacade;

public class RippleManager extends BaseLazySingleInstance<RippleManager> {
    public final static String TAG = "ripple_sdk:RippleManager";

    private static RippleModelConverter modelConverter;
    
    private static RippleDatabaseChangeListener databaseChangeListener;
    
    public static RippleManager instance() {
        return SingletonHolder.instance.getLazy();
    }

    @Override
    protected RippleManager costlyIdempotentOperation() {
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
            }
        });

        return this;
    }

    private static void injectDatasource(String identifier) {
        DataSourceManager.getInstance().register(MessageDatasource.class, identifier, new MessageDatasourceImpl(identifier));
        DataSourceManager.getInstance().register(SessionDatasource.class, identifier, new SessionDatasourceImpl(identifier));
        DataSourceManager.getInstance().register(ConfigDatasource.class, identifier, new ConfigDatasourceImpl(identifier, 0));
    }
    
    /**
     * Synchronized, so concurrent calls run one after another. Each call builds new data source
     * instances for the identifier.
     */
    public static synchronized void init(String identifier) {
        injectDatasource(identifier);
        RippleProtocolRegister.registerRippleBodyHandler();
        /**
         * 注册消息同步任务
         */
        MessageSyncFacade.getInstance().registerTaskFactory(new MessageSyncTaskFactory(identifier));
    }

    /**
     * These static setters are unsynchronized, so the listener and converter are shared by all
     * callers and the last set wins. The getters return null until something is set.
     */
    public static void setRippleDatabaseChangedListener(RippleDatabaseChangeListener listener){
        databaseChangeListener = listener;
    }
    
    public static void setRippleDatabaseModelConverter(RippleModelConverter converter){
        modelConverter = converter;
    }
    
    public static RippleDatabaseChangeListener getRippleDatabaseChangedListener(){
        return databaseChangeListener;
    }
    
    public static RippleModelConverter getRippleDatabaseModelConverter(){
        return modelConverter;
    }

    private static class SingletonHolder {
        private static RippleManager instance = new RippleManager();
    }

}
