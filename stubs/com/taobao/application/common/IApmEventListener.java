// Stand-in for the APM SDK: receives app-level events (foreground/background switches).
package com.taobao.application.common;

public interface IApmEventListener {

    /** 1 = to background, 2 = back to foreground, 50 = still in background. */
    void onEvent(int event);
}
