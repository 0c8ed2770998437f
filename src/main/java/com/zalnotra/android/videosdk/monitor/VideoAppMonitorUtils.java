/*
 * Reports video content-creation steps to AppMonitor. init registers each step point under one
 * module, with a shared set of measures and a ratio dimension, and only then turns reporting on.
 * commitSuccess and commitFail send alarm results, either under the fixed creation module or under
 * a module the caller names. commit sends one statistics record of timing and sizes for a step.
 * Every report method reads the static flag that init sets, so init must run first: calls made
 * before it finishes are dropped without any report.
 */
package com.zalnotra.android.videosdk.monitor;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class VideoAppMonitorUtils {

    public static final String CREATE_COVER = "CreateCover";
    public static final String COMPRESS_VIDEO = "CompressVideo";
    public static final String COMPRESS_COVER = "CompressCover";
    public static final String UPLOAD_COVER = "UploadCover";
    public static final String UPLOAD_VIDEO = "UploadVideo";
    public static final String SUBMIT_VIDEO = "SubmitVideo";
    public static final String VIDEO_LIST_REQ = "VIDEO_LIST_REQ";
    public static final String VIDEO_PRELOAD = "PRELOAD";
    private static final String VIDEO_MONITOR_MODULE = "LAVideo_CreateContent";
    public static final String VIDEO_PRELOAD_MONITOR_MODULE = "LAVideo_PreLoad";

    /**
     * Set true only as init's last step, so if any registration throws, the flag stays false and
     * every commit method returns without reporting.
     */
    private static boolean isAppMonitorEnabled;

    public static void init() {
        // Cleared first, so reporting stays off while a repeated init redoes registration.
        isAppMonitorEnabled = false;

        MeasureSet measures = MeasureSet.create();
        measures.addMeasure("consume");     // time consume
        measures.addMeasure("time");     // file time
        measures.addMeasure("size");     // before file size
        measures.addMeasure("afterSize");     // after file size
        // Registered for each point, although commit never fills it.
        measures.addMeasure("extraInfo");

        DimensionSet dimensions = DimensionSet.create();
        dimensions.addDimension("ratio");

        // The same measure and dimension sets serve all six points, so a stat commit to any of
        // them must use exactly these names.
        AppMonitor.register(VIDEO_MONITOR_MODULE, CREATE_COVER, measures, dimensions);
        AppMonitor.register(VIDEO_MONITOR_MODULE, COMPRESS_VIDEO, measures, dimensions);
        AppMonitor.register(VIDEO_MONITOR_MODULE, COMPRESS_COVER, measures, dimensions);
        AppMonitor.register(VIDEO_MONITOR_MODULE, UPLOAD_COVER, measures, dimensions);
        AppMonitor.register(VIDEO_MONITOR_MODULE, UPLOAD_VIDEO, measures, dimensions);
        AppMonitor.register(VIDEO_MONITOR_MODULE, SUBMIT_VIDEO, measures, dimensions);

        isAppMonitorEnabled = true;
    }

    public static void commitFail(String monitorPoint, int errorCode, String errorMsg, String extraInfo) {
        if (!isAppMonitorEnabled) {
            return;
        }
        // The extra info goes into the alarm's argument slot before the code, and the code is sent
        // as text, e.g. 404 becomes "404".
        AppMonitor.Alarm.commitFail(VIDEO_MONITOR_MODULE,
                monitorPoint,
                extraInfo,
                Integer.toString(errorCode),
                errorMsg);
    }

    /**
     * Works like the overload above, but reports under the given module instead of the creation
     * module.
     */
    public static void commitFail(String monitorModule, String monitorPoint, int errorCode, String errorMsg, String extraInfo) {
        if (!isAppMonitorEnabled) {
            return;
        }
        AppMonitor.Alarm.commitFail(monitorModule,
                monitorPoint,
                extraInfo,
                Integer.toString(errorCode),
                errorMsg);
    }

    public static void commitSuccess(String monitorPoint, String extraInfo) {
        if (!isAppMonitorEnabled) {
            return;
        }
        AppMonitor.Alarm.commitSuccess(VIDEO_MONITOR_MODULE,
                monitorPoint,
                extraInfo);
    }

    /**
     * Reports under whatever module name the caller passes, which need not be one that init
     * registered.
     */
    public static void commitSuccess(String monitorModule, String monitorPoint, String extraInfo) {
        if (!isAppMonitorEnabled) {
            return;
        }
        AppMonitor.Alarm.commitSuccess(monitorModule,
                monitorPoint,
                extraInfo);
    }

    /**
     * Sends one stat record to a point registered in init. The ratio becomes the dimension text,
     * e.g. 2 gives "2", and the four doubles fill the measures of the same names.
     */
    public static void commit(String monitorPoint, int ratio, double consume, double time, double size, double afterSize) {
        if (!isAppMonitorEnabled) {
            return;
        }

        DimensionValueSet dimensionSet = DimensionValueSet.create();
        dimensionSet.setValue("ratio", String.valueOf(ratio));

        MeasureValueSet measureSet = MeasureValueSet.create();
        measureSet.setValue("consume", consume);
        measureSet.setValue("time", time);
        measureSet.setValue("size", size);
        measureSet.setValue("afterSize", afterSize);

        AppMonitor.Stat.commit(VIDEO_MONITOR_MODULE, monitorPoint, dimensionSet, measureSet);
    }
}
