package com.taobao.message.kit.monitor;

import com.taobao.message.kit.constant.IMMonitorConstant;
import com.taobao.message.kit.util.MsgMonitor;

import java.util.UUID;

/**
 * Chain monitoring: a chain id gets a monitor info in the cache, the phases write their times into it,
 * and the chain ends with a success or fail commit. init() (the point registration) comes from kit.util.MsgKitMonitor.
 */
public class MsgKitMonitor extends com.taobao.message.kit.util.MsgKitMonitor {

    public static String getChainId() {
        return UUID.randomUUID().toString();
    }

    public static void putMonitorInCache(String chainId) {
        IMMonitorCacheManager.getInstance().put(chainId, new IMMonitorInfo(MsgKitTimeUtil.getCurrentTimeStamp()));
    }

    /** Records the mtop phase that started at mtopStartTime and ends now. */
    public static void putMonitorMtopTime(String chainId, long mtopStartTime) {
        IMMonitorInfo info = IMMonitorCacheManager.getInstance().getMonitor(chainId);
        if (info != null) {
            info.setMtopStartTime(mtopStartTime);
            info.setMtopTime(MsgKitTimeUtil.getCurrentTimeStamp() - mtopStartTime);
        }
    }

    /** Records the database phase that ends at dbEndTime (it starts at the chain's start or the recorded db start). */
    public static void putMonitorDBEndTime(String chainId, long dbEndTime) {
        IMMonitorInfo info = IMMonitorCacheManager.getInstance().getMonitor(chainId);
        if (info != null) {
            long start = info.getDbStartTime() > 0 ? info.getDbStartTime() : info.getStartTime();
            info.setDbTime(dbEndTime - start);
        }
    }

    public static void commitSuccess(String chainId, String point) {
        IMMonitorCacheManager.getInstance().remove(chainId);
        MsgMonitor.commitSuccess(IMMonitorConstant.IM_MONITOR_TAG, point);
    }

    public static void commitFail(String chainId, String point, String errorCode, String errorMsg) {
        IMMonitorCacheManager.getInstance().remove(chainId);
        MsgMonitor.commitFail(IMMonitorConstant.IM_MONITOR_TAG, point, errorCode, errorMsg);
    }
}
