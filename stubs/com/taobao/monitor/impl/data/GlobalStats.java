// Stand-in for the APM SDK: process-wide launch facts, set by SimpleApmInitiator.
package com.taobao.monitor.impl.data;

public class GlobalStats {

    /** Whether the launch showed a splash page; nothing in this build shows one through APM. */
    public static volatile boolean hasSplash;
    public static volatile boolean isFirstInstall;
}
