/*
 * Adapts the message kit's monitoring interface onto AppMonitor. Each forwarding method passes its
 * arguments unchanged to the matching AppMonitor register, Stat, Alarm or Counter call, converting
 * lists and maps into the library's set types where needed. It keeps no state of its own.
 */
package com.zalnotra.msg.msgcompat.provider;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.message.kit.provider.MonitorProvider;

import java.util.List;
import java.util.Map;

public class DefaulMonitorProvider implements MonitorProvider {

    @Override
    public void register(String module, String monitorPoint, List<String> dimensions, List<String> measures) {
        // The interface passes dimensions before measures, but AppMonitor.register takes the
        // MeasureSet first, so the order is swapped here. Both are plain string lists, so swapping
        // them back by mistake would still compile.
        AppMonitor.register(module, monitorPoint, MeasureSet.create(measures), DimensionSet.create(dimensions));
    }

    @Override
    public void commitStat(String module, String monitorPoint, Map<String, String> dimensions, Map<String, Double> measures) {
        // Dimension values arrive as a string map and measures as a name-to-double map. Each is
        // wrapped in AppMonitor's value-set type before the stat is committed under the module and
        // monitor point.
        AppMonitor.Stat.commit(module, monitorPoint, DimensionValueSet.fromStringMap(dimensions), MeasureValueSet.create(measures));

    }

    @Override
    public void commitSuccess(String module, String monitorPoint) {
        AppMonitor.Alarm.commitSuccess(module, monitorPoint);
    }

    @Override
    public void commitSuccess(String module, String monitorPoint, String message) {
        AppMonitor.Alarm.commitSuccess(module, monitorPoint, message);
    }

    @Override
    public void commitFail(String module, String monitorPoint, String errorCode, String errorMsg) {
        AppMonitor.Alarm.commitFail(module, monitorPoint, errorCode, errorMsg);
    }

    @Override
    public void commitFail(String module, String monitorPoint, String message, String errorCode, String errorMsg) {
        AppMonitor.Alarm.commitFail(module, monitorPoint, message, errorCode, errorMsg);
    }

    @Override
    public void commitCount(String module, String monitorPoint, double count) {
        AppMonitor.Counter.commit(module, monitorPoint, count);

    }

    @Override
    public void commitCount(String module, String monitorPoint, String dimension, double count) {
        AppMonitor.Counter.commit(module, monitorPoint, dimension, count);
    }

    @Override
    public void monitor(int type, Map<String, Object> data) {

    }

    @Override
    public void monitor(int type, Map<String, Object> data, long failStatistics, boolean needReport) {

    }
}
