/*
 * Collects message-center load steps and timings and reports them as one APM event per
 * registration. register creates a page listener and schedules a fallback report 11 seconds later.
 * The listener measures visible and interactive times from its own creation, and it reports as
 * soon as the interactive event arrives. updateStep adds steps, and they are summed into one code.
 * reportFlag lets only the first of the two report paths send. Calls from LazMsgCenterActivity are
 * ignored by both register and updateStep.
 */
package com.zalnotra.android.fastinbox.monitor;

import android.app.Activity;
import android.content.Context;

import com.zalnotra.android.apm.LazAPMEventSys;
import com.zalnotra.android.apm.PageEventListener;
import com.zalnotra.android.fastinbox.msg.LazMsgCenterActivity;
import com.zalnotra.android.report.core.LazReportSys;
import com.zalnotra.android.report.core.ReportParams;
import com.zalnotra.android.threadpool.TaskExecutor;
import com.zalnotra.android.utils.LLog;

import java.util.HashSet;
import java.util.Iterator;

/**
 * 消息中心 APM 输出
 */

public class LazMsgApmTrack {

    // Step values are summed in getApmStep, so each one keeps its own digit position.
    public static final int APM_STEP_INIT = 1;

    public static final int APM_STEP_VIEW_CREATE = 10;
    public static final int APM_STEP_VIEW_CREATE_REFRESH = 20;

    public static final int APM_STEP_INIT_DATA  = 40;

    // im 列表刷新
    public static final int APM_STEP_REFRESH_IM = 100;
    public static final int APM_STEP_REFRESH_IM_SUCCESS = 200;
    public static final int APM_STEP_REFRESH_IM_ERROR = 400;

    public static final int APM_STEP_REFRESH_INBOX_CACHE = 1000;
    public static final int APM_STEP_REFRESH_INBOX_CACHE_SESSION = 2000;
    public static final int APM_STEP_REFRESH_INBOX_CACHE_MESSAGE = 4000;

    public static final int APM_STEP_REFRESH_INBOX_REMOTE = 10000;
    public static final int APM_STEP_REFRESH_INBOX_REMOTE_SUCCESS = 20000;
    public static final int APM_STEP_REFRESH_INBOX_REMOTE_ERROR = 40000;

    private static final String MAIN_PAGE_NAME = "com.zalnotra.android.fastinbox.msg.LazMsgCenterFragment";
    private static final String MSG_APM_POINT_NAME = "laz_msg_apm_data";
    private static final String MSG_APM_MODULE_NAME = "laz_msg_apm";

    private static String TAG = "LazMsgApmTrack";


    /**
     * Set to true on each register and cleared by the first reportMsgApm, so a second report for
     * the same registration is dropped.
     */
    private static boolean reportFlag = true;
    private static MsgPageEventListener msgPageListener;

    public static void register(Activity activity){
        if(activity instanceof LazMsgCenterActivity){
            LLog.d(TAG,"register return");
            return;
        }
        // A new registration replaces the previous listener, so later updateStep calls and the
        // delayed report use only the newest one.
        msgPageListener = new MsgPageEventListener();
        LazAPMEventSys.getInstance().registerPageListener(MAIN_PAGE_NAME,msgPageListener);
        reportFlag = true;
        TaskExecutor.postUIDelay(new Runnable() {
            @Override
            public void run() {
                // This reads the static field when it runs, not when it is scheduled. If the page
                // never became interactive, interactiveTime is still -1 and is reported as "0".
                reportMsgApm(msgPageListener);
            }
        },11 * 1000); // 已经按照 1-11 分区间
    }

    public static void updateStep(Context activity, int step){
        try {
            // Steps coming from the standalone message activity are not tracked. Steps sent before
            // register are also lost, because the listener is still null.
            if(activity instanceof LazMsgCenterActivity){
                return;
            }
            if(msgPageListener != null){
                msgPageListener.updateStep(step);
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    public static void reportMsgApm(final MsgPageEventListener msgPageListener){

        if(msgPageListener == null){
            return;
        }

        try {
            if(!reportFlag){
                LLog.d(TAG,"report stop");
                return;
            }
            // The flag is cleared before the params are built, so a report that throws is not
            // tried again.
            reportFlag = false;
            ReportParams params = ReportParams.create();
            params.set("apmStep",String.valueOf(msgPageListener.getApmStep()));
            params.set("visibleTime", getTimeRange(msgPageListener.visibleTime));
            params.set("interactiveTime", getTimeRange(msgPageListener.interactiveTime));
            LazReportSys.getDefaultExecutor().report(MSG_APM_MODULE_NAME,MSG_APM_POINT_NAME,params);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }


    /**
     * Buckets are inclusive at their upper bound. For example, 2500 ms maps to "3", exactly 1000
     * ms maps to "1", and -1 (no event received) maps to "0".
     */
    private static String getTimeRange(long timeCost){

        if(timeCost == -1){
            return "0";
        }else if(timeCost <= 1000){
            return "1";
        }else if(timeCost <= 3000){
            return "3";
        }else if(timeCost <= 5000){
            return "5";
        }else if(timeCost <= 7000){
            return "7";
        }else if(timeCost <= 10000){
            return "10";
        }else {
            // large 10S
            return "11";
        }
    }

    private static class MsgPageEventListener implements PageEventListener {

        /**
         * -1 means the matching page event has not arrived yet.
         */
        private long visibleTime = -1;
        private long interactiveTime = -1;
        private final long startTime;
        private HashSet<Integer> stepSet = new HashSet<>();

        public MsgPageEventListener(){
            this.startTime = System.currentTimeMillis();
        }


        @Override
        public void onPageEvent(int event, long duration) {
            // Event 2 sets visibleTime. Event 3 sets interactiveTime and triggers the report.
            // Other events are ignored.
            if(event == 2){
                visibleTime = System.currentTimeMillis() - startTime;
                LLog.d(TAG,"visibleTime " + visibleTime);
            }else if(event == 3){
                interactiveTime = System.currentTimeMillis() - startTime;
                LLog.d(TAG,"interactiveTime " + interactiveTime);
                reportMsgApm(this);
            }
        }

        public void updateStep(int step) {
            try {
                // Duplicates are skipped so each step is counted only once in the sum.
                if (stepSet.contains(step)) {
                    return;
                }
                stepSet.add(step);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        /**
         * For example, steps {1, 10, 200} give 211. Any failure while iterating returns 0.
         */
        public int getApmStep() {
            try {
                int apmStep = 0;
                Iterator<Integer> its = stepSet.iterator();
                while (its.hasNext()) {
                    int step = its.next();
                    apmStep += step;
                }
                return apmStep;
            } catch (Throwable t) {

            }
            return 0;
        }


    }
}
