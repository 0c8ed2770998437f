/*
 * Reports to AppMonitor. The first report for a module and monitor point pair registers a
 * dimension set built from that report's keys, and each report then commits one DimensionValueSet.
 * mapRegisterStats remembers which pairs are registered, so later reports for the same pair skip
 * registration. Failures are logged, not thrown.
 */
package com.zalnotra.android.report.core;

import android.util.Pair;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.zalnotra.android.utils.LLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppMonitorExecutor implements IReportExecutor {

    private static final String TAG = "AppMonitorExecutor";
    /**
     * Keyed by (module, monitor point); android.util.Pair compares by content, so a freshly built
     * Pair matches a stored one. The value is always 1, and only the presence of the key matters.
     */
    private ConcurrentHashMap<Pair<String, String>, Integer> mapRegisterStats;

    public AppMonitorExecutor() {
        mapRegisterStats = new ConcurrentHashMap<>();
    }

    /**
     * Nothing to set up; registration happens on the first report for each pair.
     */
    @Override
    public void init() {
    }

    @Deprecated
    @Override
    public void report(String moduleName, String monitorPoint, List<ReportParam> params) {
        try {
            // Registration uses only the keys of the first report for a pair; later reports with
            // other keys are committed against that first dimension set.
            if (!checkRegisted(moduleName, monitorPoint)) {
                register(moduleName, monitorPoint, params);
            }
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            for (ReportParam param : params) {
                dimensionValueSet.setValue(param.key, param.value);
            }
            // Measures are passed as null, so only dimension values are committed.
            AppMonitor.Stat.commit(moduleName, monitorPoint, dimensionValueSet, null);
        } catch (Throwable t) {
            LLog.e(TAG, "report error：", t);
        }
    }

    @Override
    public void report(String moduleName, String monitorPoint, ReportParams params) {
        try {
            if (!checkRegisted(moduleName, monitorPoint)) {
                register(moduleName, monitorPoint, params);
            }
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            for (Map.Entry<String, String> entry : params.getMap().entrySet()) {
                dimensionValueSet.setValue(entry.getKey(), entry.getValue());
            }
            AppMonitor.Stat.commit(moduleName, monitorPoint, dimensionValueSet, null);
        } catch (Throwable t) {
            LLog.e(TAG, "report error:", t);
        }
    }

    private boolean checkRegisted(String moduleName, String monitorPoint) {
        if (mapRegisterStats.containsKey(new Pair<>(moduleName, monitorPoint))) {
            return true;
        }
        return false;
    }

    /**
     * Each dimension is registered with its param's defaultValue; the map-based overload registers
     * names only.
     */
    private void register(String moduleName, String monitorPoint, List<ReportParam> params) {
        DimensionSet dimensionSet = DimensionSet.create();
        for (ReportParam param : params) {
            dimensionSet.addDimension(param.key, param.defaultValue);
        }
        AppMonitor.register(moduleName, monitorPoint, null, dimensionSet);
        // Recorded only after AppMonitor.register returns, so if register throws, the pair stays
        // unrecorded and the next report tries again.
        mapRegisterStats.put(new Pair<>(moduleName, monitorPoint), 1);
    }

    private void register(String moduleName, String monitorPoint, ReportParams params) {
        DimensionSet dimensionSet = DimensionSet.create();
        for (Map.Entry<String, String> entry : params.getMap().entrySet()) {
            dimensionSet.addDimension(entry.getKey());
        }
        AppMonitor.register(moduleName, monitorPoint, null, dimensionSet);
        mapRegisterStats.put(new Pair<>(moduleName, monitorPoint), 1);
    }
}
