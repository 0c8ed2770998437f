package com.taobao.message.kit.provider;

import java.util.List;
import java.util.Map;

/**
 * Monitoring points supplied by the host.
 */
public interface MonitorProvider {
    void register(String module, String monitorPoint, List<String> dimensions, List<String> measures);

    void commitStat(String module, String monitorPoint, Map<String, String> dimensions, Map<String, Double> measures);

    void commitSuccess(String module, String monitorPoint);

    void commitSuccess(String module, String monitorPoint, String message);

    void commitFail(String module, String monitorPoint, String errorCode, String errorMsg);

    void commitFail(String module, String monitorPoint, String message, String errorCode, String errorMsg);

    void commitCount(String module, String monitorPoint, double count);

    void commitCount(String module, String monitorPoint, String dimension, double count);

    void monitor(int type, Map<String, Object> data);

    void monitor(int type, Map<String, Object> data, long failStatistics, boolean needReport);
}
