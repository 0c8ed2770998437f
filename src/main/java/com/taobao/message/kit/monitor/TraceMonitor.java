/*
 * Hands out Trace instances and holds shared error-code strings. create draws the next value from
 * a static atomic counter and builds a Trace with the given listener. main exercises a Trace by
 * recording two batches of nodes with a one-second pause between them.
 */
package com.taobao.message.kit.monitor;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * @ClassName: TraceMonitor
 * @Description: com.taobao.message.kit.monitor
 */
public class TraceMonitor {

    public static final String UNKNOW_ERROR_CODE = "0000";
    public static final String NET_ERROR_CODE = "1000";
    public static final String BIZ_ERROR_CODE = "2000";
    public static final String RUNTIME_ERROR_CODE = "3000";
    public static final String IO_ERROR_CODE = "4000";


    private static AtomicInteger autoId = new AtomicInteger();
    public static Trace create(Trace.TraceListener listener){
        // getAndAdd returns the value before incrementing, so the first call yields "0".
        String id = String.valueOf(autoId.getAndAdd(1));
        Trace trace = new Trace(listener);
        return trace;
    }

    public static void main(String[] args) {
        Trace trace = create(null);
        trace.record("2");
        trace.record("3");
        trace.record("4");
        trace.record("5");
        trace.record("6");
        try {
            // The pause leaves a gap of about 1000 ms between the start times of nodes "6" and
            // "7".
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        trace.record("7");
        trace.record("8");
        trace.record("9");
    }
}
