/*
 * Reports the fixed "mtop is null" message: debug builds (Config.DEBUG) throw a
 * NullPointerException with it, other builds submit it as a non-fatal crash report with an empty
 * map.
 */
package com.zalnotra.core.service.auth;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.core.Config;
import com.zalnotra.core.crash.CrashReportUtil;

import java.util.Collections;

public class MtopErrorReporter {
    private static final String CODE_ERROR = MtopAuthServiceImpl.class.getSimpleName() + ": mtop is null";

    public static void processError() {
        if (Config.DEBUG) {
            throw new NullPointerException(CODE_ERROR);
        } else {
            CrashReportUtil.submitNonFatalMessage(LazGlobal.sApplication, CODE_ERROR, null, null, null, Collections.emptyMap());
        }
    }
}
