/*
 * Forwards the image library's non-critical errors to a crash-report adapter, packing error code,
 * extra map and throwable into an exception module tagged for content aggregation and the
 * image-error business type. The context given at construction is held and passed with every
 * report through the one handler each reporter creates.
 */
package com.zalnotra.android.phenix;

import android.content.Context;

import com.alibaba.motu.crashreportadapter.AdapterExceptionModule;
import com.alibaba.motu.crashreportadapter.MotuReportAdapteHandler;
import com.alibaba.motu.crashreportadapter.module.AggregationType;
import com.alibaba.motu.crashreportadapter.module.BusinessType;
import com.taobao.phenix.compat.stat.NonCriticalErrorReporter;

import java.util.Map;

public class LazadaNonCriticalErrorReporter implements NonCriticalErrorReporter {
    private final Context mContext;
    private final MotuReportAdapteHandler mReportAdaptHandler;

    public LazadaNonCriticalErrorReporter(Context context) {
        mContext = context;
        mReportAdaptHandler = new MotuReportAdapteHandler();
    }

    @Override
    public void onNonCriticalErrorHappen(String errorCode, Throwable cause, Map<String, Object> extra) {
        // Errors reported without a cause are dropped silently, even when a code and extras are
        // given.
        if (cause != null) {
            AdapterExceptionModule exceptionModule = new AdapterExceptionModule();
            exceptionModule.aggregationType = AggregationType.CONTENT;
            exceptionModule.businessType = BusinessType.IMAGE_ERROR;
            exceptionModule.exceptionCode = errorCode;
            exceptionModule.exceptionArgs = extra;
            exceptionModule.throwable = cause;
            mReportAdaptHandler.adapter(mContext, exceptionModule);
        }
    }
}
