/*
 * Packs a caught error, its optional detail and thread, and extra arguments into an exception
 * module, then hands it to the crash-report adapter as one report.
 */
package com.zalnotra.core.crash;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alibaba.motu.crashreportadapter.AdapterExceptionModule;
import com.alibaba.motu.crashreportadapter.MotuReportAdapteHandler;
import com.alibaba.motu.crashreportadapter.module.AggregationType;

import java.util.Map;

public class CrashReportUtil {

    /**
     * errorDetail and thread may be null, and args is attached to the module as-is without being
     * read here.
     */
    public static void submitNonFatalMessage(Context context, String errorCode, @Nullable String errorDetail, Throwable throwable, @Nullable Thread thread, Map<String, Object> args) {
        AdapterExceptionModule adapterExceptionModule = new AdapterExceptionModule();

        // The business type, aggregation type and version are fixed, so every report sent through
        // this method shares them.
        adapterExceptionModule.customizeBusinessType = "lazada_business";
        adapterExceptionModule.aggregationType = AggregationType.CONTENT;
        adapterExceptionModule.exceptionCode = errorCode;
        adapterExceptionModule.exceptionDetail = errorDetail;
        adapterExceptionModule.throwable = throwable;
        adapterExceptionModule.thread = thread;
        adapterExceptionModule.exceptionVersion = "1.0.0.0";
        adapterExceptionModule.exceptionArgs = args;
        // Sets the flag that closes sampling for these reports.
        adapterExceptionModule.isCloseSampling = true;
        // A new handler is created on each call, and nothing is kept between reports.
        new MotuReportAdapteHandler().adapter(context, adapterExceptionModule);
    }
}
