// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.compat.stat;

import java.util.Map;

public interface NonCriticalErrorReporter {
    void onNonCriticalErrorHappen(String errorCode, Throwable cause, Map<String, Object> extra);
}
