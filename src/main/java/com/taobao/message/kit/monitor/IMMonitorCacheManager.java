package com.taobao.message.kit.monitor;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * Monitor infos of the chains in progress, by chain (task) id.
 */
public class IMMonitorCacheManager {

    private static final IMMonitorCacheManager INSTANCE = new IMMonitorCacheManager();

    private final Map<String, IMMonitorInfo> mMonitors = new ConcurrentHashMap<>();

    public static IMMonitorCacheManager getInstance() {
        return INSTANCE;
    }

    public void put(String chainId, IMMonitorInfo info) {
        if (chainId != null && info != null) {
            mMonitors.put(chainId, info);
        }
    }

    public IMMonitorInfo getMonitor(String chainId) {
        return chainId == null ? null : mMonitors.get(chainId);
    }

    public IMMonitorInfo remove(String chainId) {
        return chainId == null ? null : mMonitors.remove(chainId);
    }
}
