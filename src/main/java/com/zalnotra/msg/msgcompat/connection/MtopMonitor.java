/*
 * Registers the request-cost point with the monitor, with API name and version as dimensions and
 * size and time cost as measures. MtopConnectionImpl commits its cost stats to this point under
 * the same names.
 */
package com.zalnotra.msg.msgcompat.connection;

import com.taobao.message.kit.util.MsgMonitor;

import java.util.ArrayList;
import java.util.List;

public class MtopMonitor {

    public static void init() {
        List<String> mtopDimensions = new ArrayList<>();
        mtopDimensions.add(MtopMonitorConstants.MTOP_DIMENSION_API_NAME);
        mtopDimensions.add(MtopMonitorConstants.MTOP_DIMENSION_API_VERSION);
        List<String> mtopMeasures = new ArrayList<>();
        mtopMeasures.add(MtopMonitorConstants.MTOP_MEASURE_SIZE);
        mtopMeasures.add(MtopMonitorConstants.MTOP_MEASURE_TIME_COST);

        // The rate point is not registered here; only the cost point gets dimensions and measures.
        MsgMonitor.register(MtopMonitorConstants.APP_MONITOR_TAG,
                MtopMonitorConstants.MTOP_MONITOR_POINT_MTOP_REQUEST_COST,
                mtopDimensions,
                mtopMeasures);
    }
}
