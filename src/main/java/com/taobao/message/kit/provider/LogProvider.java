package com.taobao.message.kit.provider;

/**
 * Log output supplied by the host; level follows android.util.Log (VERBOSE 2 ... ERROR 6).
 */
public interface LogProvider {
    void log(int level, String tag, String content);
}
