// Stand-in for the crash-reporting SDK: writes a custom error report to android.util.Log; no upload.
package com.alibaba.motu.crashreportadapter;

import android.content.Context;
import android.util.Log;

public class MotuReportAdapteHandler {

    public void adapter(Context context, AdapterExceptionModule module) {
        if (module == null) {
            return;
        }
        String business = module.businessType != null ? module.businessType.name() : module.customizeBusinessType;
        Log.w("CrashReporter", "report " + business + " code=" + module.exceptionCode + " detail="
                + module.exceptionDetail + " args=" + module.exceptionArgs + " aggregation=" + module.aggregationType
                + (module.thread != null ? " thread=" + module.thread.getName() : ""), module.throwable);
    }
}
