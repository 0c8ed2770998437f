// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.compat.stat;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Logs non-critical image errors. */
public class TBNonCriticalErrorReporter implements NonCriticalErrorReporter {
    public TBNonCriticalErrorReporter(Context context) {
    }

    @Override
    public void onNonCriticalErrorHappen(String errorCode, Throwable cause, Map<String, Object> extra) {
        Log.w("Phenix", "non-critical error " + errorCode + " " + extra, cause);
    }
}
