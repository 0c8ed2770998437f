package com.taobao.message.kit.monitor;

import com.taobao.message.kit.constant.IMMonitorConstant;
import com.taobao.message.kit.util.MsgMonitor;

import java.util.HashMap;
import java.util.Map;

/**
 * Commits of the SDK's monitor points (module "im") through MsgMonitor.
 */
public class ImMonitorTrackUtil {

    /** Commits the rate point of a chain; a success or failure ends the chain's monitor info. */
    public static void trackChainSuccessOrFailRate(String chainName, boolean success, String errorCode, String errorMsg, String chainId) {
        IMMonitorCacheManager.getInstance().remove(chainId);
        if (success) {
            MsgMonitor.commitSuccess(IMMonitorConstant.IM_MONITOR_TAG, chainName);
        } else {
            MsgMonitor.commitFail(IMMonitorConstant.IM_MONITOR_TAG, chainName, errorCode, errorMsg);
        }
    }

    /** Commits the chain's total, mtop and db times and ends its monitor info. */
    public static void trackChainCostTime(String chainName, String chainId) {
        IMMonitorInfo info = IMMonitorCacheManager.getInstance().remove(chainId);
        if (info == null) {
            return;
        }
        Map<String, String> dimens = new HashMap<>();
        dimens.put(IMMonitorConstant.CHAIN_MONITOR_DIMENSION_NAME, chainName);
        Map<String, Double> measures = new HashMap<>();
        measures.put(IMMonitorConstant.CHAIN_MONITOR_MEASURE_TIME_COST, (double) (MsgKitTimeUtil.getCurrentTimeStamp() - info.getStartTime()));
        measures.put(IMMonitorConstant.CHAIN_MONITOR_MEASURE_MTOP_COST, (double) info.getMtopTime());
        measures.put(IMMonitorConstant.CHAIN_MONITOR_MEASURE_DB_COST, (double) info.getDbTime());
        MsgMonitor.commitStat(IMMonitorConstant.IM_MONITOR_TAG, IMMonitorConstant.CHAIN_MONITOR_POINTER_COST, dimens, measures);
    }

    public static void commitMonitorSuccess(String point) {
        MsgMonitor.commitSuccess(IMMonitorConstant.IM_MONITOR_TAG, point);
    }

    public static void commitMonitorFail(String point, String errorCode, String errorMsg) {
        MsgMonitor.commitFail(IMMonitorConstant.IM_MONITOR_TAG, point, errorCode, errorMsg);
    }

    public static void commitMonitorFailWithArg(String point, String arg, String errorCode, String errorMsg) {
        MsgMonitor.commitFail(IMMonitorConstant.IM_MONITOR_TAG, point, arg, errorCode, errorMsg);
    }

    public static void commitMonitorCount(String point, String arg) {
        MsgMonitor.commitCount(IMMonitorConstant.IM_MONITOR_TAG, point, arg, 1);
    }

    public static void commitMessageSuccess() {
        MsgMonitor.commitSuccess(IMMonitorConstant.IM_MONITOR_TAG, IMMonitorConstant.IM_MONITOR_POINT_MESSAGE_PULL);
    }

    public static void commitMessageFail(String errorCode, String errorMsg) {
        MsgMonitor.commitFail(IMMonitorConstant.IM_MONITOR_TAG, IMMonitorConstant.IM_MONITOR_POINT_MESSAGE_PULL, errorCode, errorMsg);
    }

    public static void trackIMSdkInit(long time) {
        commitTime(IMMonitorConstant.IM_MONITOR_POINT_IMSDK_INIT, IMMonitorConstant.IM_MONITOR_DIMEN_IMSDK_INIT,
                IMMonitorConstant.IM_MONITOR_MEASURE_IMSDK_INIT_TIME, time);
    }

    public static void trackIMSdkMessageUiInit(long time) {
        commitTime(IMMonitorConstant.IM_MONITOR_POINT_MESSAGE_UI_INIT, IMMonitorConstant.IM_MONITOR_DIMEN_MESSAGE_UI_INIT,
                IMMonitorConstant.IM_MONITOR_MEASURE_MESSAGE_UI_INIT, time);
    }

    /** dimension: which part of the pull (e.g. im_monitor_dimen_message_pull_mtop). */
    public static void trackIMSdkMessagePull(String dimension, long time) {
        commitTime(IMMonitorConstant.IM_MONITOR_POINT_MESSAGE_PULL, dimension,
                IMMonitorConstant.IM_MONITOR_MEASURE_MESSAGE_COST_TIME, time);
    }

    /** measure: which part of the load-more (e.g. im_monitor_measure_conversation_loadmore_db). */
    public static void trackIMSdkConversationLoadMore(String measure, long time) {
        commitTime(IMMonitorConstant.IM_MONITOR_POINT_CONVERSATION_LOADMORE, IMMonitorConstant.IM_MONITOR_DIMEN_CONVERSATION_LOADMORE,
                measure, time);
    }

    private static void commitTime(String point, String dimension, String measure, long time) {
        Map<String, String> dimens = new HashMap<>();
        dimens.put(dimension, dimension);
        Map<String, Double> measures = new HashMap<>();
        measures.put(measure, (double) time);
        MsgMonitor.commitStat(IMMonitorConstant.IM_MONITOR_TAG, point, dimens, measures);
    }
}
