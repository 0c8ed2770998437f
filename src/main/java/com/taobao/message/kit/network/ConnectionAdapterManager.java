/*
 * Process-wide registry that maps an integer channel type to its connection adapter: callers
 * register an adapter and later look it up by the same type. The single instance lives in the
 * holder class and is handed out through the base class's getLazy.
 */
package com.taobao.message.kit.network;

import com.taobao.message.kit.core.BaseLazySingleInstance;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConnectionAdapterManager extends  BaseLazySingleInstance<ConnectionAdapterManager>{

    public static ConnectionAdapterManager instance(){
        return SingletonHolder.instance.getLazy();
    }

    /**
     * A concurrent map, so registration and lookup may run on different threads. A later
     * registration for the same type replaces the earlier one, and a type never registered yields
     * null.
     */
    private Map<Integer, IBaseConnectionAdapter> mConnectionAdapterMap = new ConcurrentHashMap<>();

    /**
     * 注册通道
     * @param type
     * @param adapter
     */
    public void registerConnection(int type,IBaseConnectionAdapter adapter){
        mConnectionAdapterMap.put(type,adapter);


    }

    /**
     * 获取可用连接
     * @param type
     * @return
     */
    public IBaseConnectionAdapter getConnection(int type){
        return  mConnectionAdapterMap.get(type);

    }


    private static class SingletonHolder{
        private static ConnectionAdapterManager instance = new ConnectionAdapterManager();
    }


    @Override
    protected ConnectionAdapterManager costlyIdempotentOperation() {
        return this;
    }
}
