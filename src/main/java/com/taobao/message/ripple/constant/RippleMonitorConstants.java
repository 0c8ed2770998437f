package com.taobao.message.ripple.constant;

public class RippleMonitorConstants {

    /** Kind of database operation that DBPerformanceMonitor times. */
    public enum CURDType {
        QUERY,
        INSERTBATCH,
        UPDATE,
        UPDATEBATCH,
        REPLACE,
        DELETE,
        DELETEBATCH
    }
}
