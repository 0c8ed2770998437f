/*
 * Shared names for request monitoring: the module tag, the rate and cost points, and the dimension
 * and measure keys used by MtopMonitor when registering and by MtopConnectionImpl when committing.
 */
package com.zalnotra.msg.msgcompat.connection;

public class MtopMonitorConstants {

    /**
     * Every point in this class is registered and committed under this module tag.
     */
    public static final String APP_MONITOR_TAG = "im";
    public static final String MTOP_MONITOR_POINT_MTOP_REQUEST_COST = "mtop_request_cost";
    public static final String MTOP_MONITOR_POINT_MTOP_REQUEST_RATE= "mtop_request_rate";
    public static final String MTOP_DIMENSION_API_NAME = "apiName";
    public static final String MTOP_DIMENSION_API_VERSION = "apiVersion";
    public static final String MTOP_MEASURE_TIME_COST = "timeCost";
    public static final String MTOP_MEASURE_SIZE = "size";
}
