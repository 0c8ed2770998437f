/*
 * Records message-center load timings through AppMonitor under one module and point name. init
 * registers that point with a method-name dimension and a cost measure. commitNetworkMonitor later
 * fills the same dimension and measure, so its commits line up with what init registered.
 */
package com.zalnotra.msg.track;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class MsgMonitorUtils {
    public static final String DRAW_MESSAGE_CENTER = "drawMessageCenter";
    public static final String LOAD_MESSAGE_DATA = "loadMessageData";
    public static final String LOAD_TABSESSION_DATA = "loadTabSessionData";

    private static String MODULE_NAME = "laz_message_main";
    private static String POINT_NAME = "load_message_cost";

    private static String METHOD_NAME = "method_name";
    private static String NETWORK_COST = "cost";

    public static void init() {

        DimensionSet dimensionSet = DimensionSet.create().addDimension(METHOD_NAME);

        MeasureSet measureSet = MeasureSet.create().addMeasure(NETWORK_COST);
        AppMonitor.register(MODULE_NAME, POINT_NAME, measureSet, dimensionSet);

    }

    /**
     * The tag, such as LOAD_MESSAGE_DATA, fills the method_name dimension, and cost fills the cost
     * measure.
     */
    public static void commitNetworkMonitor(String tag, double cost) {
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue(METHOD_NAME, tag);
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue(NETWORK_COST, cost);
        AppMonitor.Stat.commit(MODULE_NAME, POINT_NAME, dimensionValueSet, measureValueSet);
    }

    /**
     * Elapsed milliseconds as a double: a start of 1000 with the clock at 1250 gives 250.0.
     */
    public static double calculateCost(long startTime) {
        return System.currentTimeMillis() - startTime;

    }
}
