// Stand-in for the Phenix common utils (tcommon), not served by any registry.
package com.taobao.tcommon.log;

/** The log level gate of the image stack: levels below the minimum are dropped. */
public class FLog {
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;

    private static volatile int sMinLevel = INFO;

    public static void setMinLevel(int level) {
        sMinLevel = level;
    }

    public static boolean isLoggable(int level) {
        return level >= sMinLevel;
    }
}
